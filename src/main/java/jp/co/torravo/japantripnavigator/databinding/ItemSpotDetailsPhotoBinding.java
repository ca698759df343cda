/*
 * Holds the single image view of a spot-detail photo item, which the subclass finds by id and
 * passes to the constructor so callers can load an image into it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A photo in the spot detail photo list.
 */
public abstract class ItemSpotDetailsPhotoBinding extends ViewDataBinding {
    public final ImageView largeItemImage;

    protected ItemSpotDetailsPhotoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView largeItemImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.largeItemImage = largeItemImage;
    }
}
