/*
 * Exposes a thumbnail item's FrameLayout and its ImageView, which a subclass finds by id and hands
 * up through the constructor so callers can load the image and handle the frame directly.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A thumbnail image.
 */
public abstract class ItemThumbnailImageBinding extends ViewDataBinding {
    public final FrameLayout rootFrame;
    public final ImageView thumbImage;

    protected ItemThumbnailImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout rootFrame
        , ImageView thumbImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.thumbImage = thumbImage;
    }
}
