/*
 * Exposes the four views of a favourite spot row as final fields: image, credit text, name and
 * area. ItemPlanSpotListBindingImpl finds them by id and passes them through this constructor in
 * alphabetical field order.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one favourite spot row: image with its credit, name and area.
 */
public abstract class ItemPlanSpotListBinding extends ViewDataBinding {
    /**
     * Passed first even though the impl registers it last, in slot 4.
     */
    public final TextView spotAreaText;
    public final ImageView spotImage;
    public final TextView spotImageCredit;
    public final TextView spotNameText;

    protected ItemPlanSpotListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView spotAreaText
        , ImageView spotImage
        , TextView spotImageCredit
        , TextView spotNameText
    ) {
        // localFieldCount is the number of observed fields; the impl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.spotAreaText = spotAreaText;
        this.spotImage = spotImage;
        this.spotImageCredit = spotImageCredit;
        this.spotNameText = spotNameText;
    }
}
