/*
 * Gives callers the four views of a viewed-spot card: the button, image, name and the card itself.
 * The card is the layout's root, so rootCard and the binding's root view are the same view.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one viewed spot: image, name and the route button; the card takes the tap.
 */
public abstract class ItemSpotHistoryListBinding extends ViewDataBinding {
    public final Button directionButton;
    public final ImageView image;
    public final TextView name;
    /**
     * Taken from slot 0 of the mapped views, which is the root of the layout.
     */
    public final CardView rootCard;

    protected ItemSpotHistoryListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button directionButton
        , ImageView image
        , TextView name
        , CardView rootCard
    ) {
        super(bindingComponent, root, localFieldCount);
        this.directionButton = directionButton;
        this.image = image;
        this.name = name;
        this.rootCard = rootCard;
    }
}
