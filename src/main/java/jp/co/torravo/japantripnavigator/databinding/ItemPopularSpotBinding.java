package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one spot card of a story: image and name; the root takes the tap.
 */
public abstract class ItemPopularSpotBinding extends ViewDataBinding {
    public final ImageView spotImage;
    public final TextView spotName;

    protected ItemPopularSpotBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView spotImage
        , TextView spotName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.spotImage = spotImage;
        this.spotName = spotName;
    }
}
