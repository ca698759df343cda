/*
 * Exposes the app bar's toolbar view to callers. The concrete subclass finds the view and passes
 * it to the constructor below.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the shared app bar include: an AppBarLayout with the toolbar.
 */
public abstract class AppbarBinding extends ViewDataBinding {
    /**
     * Final, so it holds the one toolbar view found at bind time.
     */
    public final Toolbar toolbar;

    protected AppbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
