/*
 * Declares the title and image views of a large horizontal-list card. The subclass constructor
 * passes them to ViewDataBinding and then stores them.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one large card of a horizontal list: image and title.
 */
public abstract class ItemHorizontalListLargeBinding extends ViewDataBinding {
    /**
     * Receives bindings[2], the view with id horizontal_list_large_item_title.
     */
    public final TextView horizontalListLargeItemTitle;
    public final ImageView image;

    protected ItemHorizontalListLargeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView horizontalListLargeItemTitle
        , ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.horizontalListLargeItemTitle = horizontalListLargeItemTitle;
        this.image = image;
    }
}
