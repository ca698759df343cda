/*
 * Gives typed access to the four views of a favourite plan card, so callers set its image, name,
 * spot count and time through fields instead of looking views up by id; a subclass supplies the
 * views already found.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one favourite plan card: image, name, spot count and time.
 */
public abstract class ItemFavoritePlanListBinding extends ViewDataBinding {
    public final ImageView planImage;
    public final TextView planNameText;
    public final TextView planSpotNumText;
    public final TextView planTimeText;

    /**
     * Only stores the views in the order given; no lookup happens here.
     */
    protected ItemFavoritePlanListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView planImage
        , TextView planNameText
        , TextView planSpotNumText
        , TextView planTimeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.planImage = planImage;
        this.planNameText = planNameText;
        this.planSpotNumText = planSpotNumText;
        this.planTimeText = planTimeText;
    }
}
