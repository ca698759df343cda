/*
 * Gives typed access to a free word row: its name text and the LinearLayout that forms the row's
 * root.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A suggestion or history word of the free word screen.
 */
public abstract class ItemFreewordListBinding extends ViewDataBinding {
    public final TextView name;
    public final LinearLayout rootLayout;

    /**
     * Stores the views as given; rootLayout is also the binding's root view, so no separate root
     * field is kept.
     */
    protected ItemFreewordListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView name
        , LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.rootLayout = rootLayout;
    }
}
