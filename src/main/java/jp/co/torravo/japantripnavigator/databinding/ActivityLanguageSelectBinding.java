/*
 * Holds typed references to the language screen's included app bar binding, progress overlay and
 * language list. The app bar binding is registered with setContainedBinding right after it is
 * stored, making it a child that is invalidated and bound together with this binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the language screen: the app bar include, the language list and the progress overlay.
 */
public abstract class ActivityLanguageSelectBinding extends ViewDataBinding {
    public final AppbarBinding appbar;
    public final FrameLayout progressBarArea;
    public final RecyclerView recyclerView;

    protected ActivityLanguageSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , FrameLayout progressBarArea
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        setContainedBinding(this.appbar);
        this.progressBarArea = progressBarArea;
        this.recyclerView = recyclerView;
    }
}
