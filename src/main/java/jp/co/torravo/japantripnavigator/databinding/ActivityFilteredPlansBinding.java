/*
 * Holds four public final fields for the filtered plans layout, all assigned once in the
 * constructor. The two binding-typed fields are linked as children before the constructor returns,
 * so they take part in this binding's invalidate, pending-check and bind calls.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the filtered plans screen. appbar and miko come from included
 * layouts and are registered as contained bindings.
 */
public abstract class ActivityFilteredPlansBinding extends ViewDataBinding {

    public final AppbarBinding appbar;
    public final FrameLayout container;
    public final TextView filteredText;
    public final ContentMikoMessageBarBinding miko;

    protected ActivityFilteredPlansBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , FrameLayout container
        , TextView filteredText
        , ContentMikoMessageBarBinding miko
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        // Takes the field just assigned, so it must stay after the assignment; before it the field
        // is still null.
        setContainedBinding(this.appbar);
        this.container = container;
        this.filteredText = filteredText;
        this.miko = miko;
        setContainedBinding(this.miko);
    }


}
