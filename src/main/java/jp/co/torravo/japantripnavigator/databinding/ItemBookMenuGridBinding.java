/*
 * Holds a grid cell's container, icon and title as final fields that a subclass fills once through
 * the protected constructor, in that parameter order.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A cell of the book tab menu grid: icon and title.
 */
public abstract class ItemBookMenuGridBinding extends ViewDataBinding {
    public final LinearLayout menuContainer;
    public final ImageView menuIcon;
    public final TextView menuTitle;

    protected ItemBookMenuGridBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout menuContainer
        , ImageView menuIcon
        , TextView menuTitle
    ) {
        // The base constructor runs before the assignments, so the view fields are still unset
        // while it executes.
        super(bindingComponent, root, localFieldCount);
        this.menuContainer = menuContainer;
        this.menuIcon = menuIcon;
        this.menuTitle = menuTitle;
    }
}
