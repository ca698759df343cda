/*
 * Declares the title, image and explanation views for one part of a story as public final fields.
 * A binding subclass passes them in explain, image, title order. The constructor first hands
 * bindingComponent, root and localFieldCount to ViewDataBinding, then stores each view.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one part of a story: title, image and text.
 */
public abstract class ItemInterestDetailBinding extends ViewDataBinding {
    public final TextView interestDetailExplain;
    public final ImageView interestDetailImage;
    public final TextView interestDetailTitle;

    /**
     * Each view is stored exactly as given, with no null check.
     */
    protected ItemInterestDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView interestDetailExplain
        , ImageView interestDetailImage
        , TextView interestDetailTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.interestDetailExplain = interestDetailExplain;
        this.interestDetailImage = interestDetailImage;
        this.interestDetailTitle = interestDetailTitle;
    }
}
