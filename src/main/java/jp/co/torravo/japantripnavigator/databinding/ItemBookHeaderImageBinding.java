/*
 * Holds the banner's ImageView as a final field and builds the binding by inflating
 * item_book_header_image through DataBindingUtil, which infers this class as the return type.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.torravo.japantripnavigator.R;

/**
 * A banner page of the book tab header.
 */
public abstract class ItemBookHeaderImageBinding extends ViewDataBinding {
    public final ImageView image;

    protected ItemBookHeaderImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public static ItemBookHeaderImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters, and root may then be null.
        return DataBindingUtil.inflate(inflater, R.layout.item_book_header_image, root, attachToRoot);
    }
}
