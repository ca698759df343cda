/*
 * Exposes the no-data views: an image, a text, two buttons and their FrameLayout root. The
 * subclass passes them in field-name order, which differs from their slot order.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the no-data include. The root is noDataLayout; callers set its image, text and buttons.
 */
public abstract class ContentNodataBinding extends ViewDataBinding {
    /**
     * noDataButton and noDataButtonFloating are distinct Button instances, so a handler or text
     * set on one leaves the other unchanged.
     */
    public final Button noDataButton;
    public final Button noDataButtonFloating;
    public final ImageView noDataImage;
    public final FrameLayout noDataLayout;
    public final TextView noDataText;

    protected ContentNodataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button noDataButton
        , Button noDataButtonFloating
        , ImageView noDataImage
        , FrameLayout noDataLayout
        , TextView noDataText
    ) {
        // No field is a child binding, so nothing is registered as contained.
        super(bindingComponent, root, localFieldCount);
        this.noDataButton = noDataButton;
        this.noDataButtonFloating = noDataButtonFloating;
        this.noDataImage = noDataImage;
        this.noDataLayout = noDataLayout;
        this.noDataText = noDataText;
    }
}
