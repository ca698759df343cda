/*
 * Declares the three views of a spot card: sub text, title and image.
 * ItemHorizontalListLargeSubTextBindingImpl passes them to this constructor in this order, and the
 * constructor stores them after the ViewDataBinding setup.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A card of a horizontal spot list: image, title and a sub text.
 */
public abstract class ItemHorizontalListLargeSubTextBinding extends ViewDataBinding {
    /**
     * Receives bindings[3], the view with id horizontal_list_large_item_sub_text.
     */
    public final TextView horizontalListLargeItemSubText;
    public final TextView horizontalListLargeItemTitle;
    public final ImageView image;

    protected ItemHorizontalListLargeSubTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView horizontalListLargeItemSubText
        , TextView horizontalListLargeItemTitle
        , ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.horizontalListLargeItemSubText = horizontalListLargeItemSubText;
        this.horizontalListLargeItemTitle = horizontalListLargeItemTitle;
        this.image = image;
    }
}
