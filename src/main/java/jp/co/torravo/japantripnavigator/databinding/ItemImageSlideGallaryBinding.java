/*
 * Declares the views of one gallery page: the image credit text, left and right rotate buttons,
 * and a PhotoView for the zoomable image. ItemImageSlideGallaryBindingImpl passes them to this
 * constructor. After ViewDataBinding is set up, each view is stored in a public final field.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * A gallery page: the zoomable image, two rotate buttons and the image credit.
 */
public abstract class ItemImageSlideGallaryBinding extends ViewDataBinding {
    public final TextView copyRightView;
    public final Button rotateLeft;
    public final Button rotateRight;
    /**
     * Typed as PhotoView rather than ImageView, so the subclass cast of bindings[1] must find a
     * PhotoView in the layout.
     */
    public final PhotoView slideImageGalleryImage;

    protected ItemImageSlideGallaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView copyRightView
        , Button rotateLeft
        , Button rotateRight
        , PhotoView slideImageGalleryImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.copyRightView = copyRightView;
        this.rotateLeft = rotateLeft;
        this.rotateRight = rotateRight;
        this.slideImageGalleryImage = slideImageGalleryImage;
    }
}
