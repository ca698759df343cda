/*
 * Exposes the views of one spot card on the map as public finals: the card, name, category,
 * distance, image and credit, and a favorite icon with its count and container. A subclass maps
 * the layout and passes each view in once. The static bind() overloads obtain the binding for an
 * inflated root and cast it. The constructor only stores the views and forwards component, root
 * and field count to the base binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a map spot card: nine plain views and no includes, so setContainedBinding() is never called here.
 */
public abstract class FragmentMapSpotBinding extends ViewDataBinding {
    public final CardView cardView;
    public final TextView distance;
    public final ImageView favorite;
    public final LinearLayout favoriteContainer;
    public final TextView favoriteCount;
    public final TextView spotCategoryText;
    public final ImageView spotImage;
    public final TextView spotImageCredit;
    public final TextView spotNameText;
    /**
     * Parameters come in alphabetical order of name, and a subclass passes each view from its
     * mapped slot in this order.
     */
    protected FragmentMapSpotBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextView distance
        , ImageView favorite
        , LinearLayout favoriteContainer
        , TextView favoriteCount
        , TextView spotCategoryText
        , ImageView spotImage
        , TextView spotImageCredit
        , TextView spotNameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.distance = distance;
        this.favorite = favorite;
        this.favoriteContainer = favoriteContainer;
        this.favoriteCount = favoriteCount;
        this.spotCategoryText = spotCategoryText;
        this.spotImage = spotImage;
        this.spotImageCredit = spotImageCredit;
        this.spotNameText = spotNameText;
    }

    /**
     * Passes DataBindingUtil's default component, which is null unless one was set.
     */
    public static FragmentMapSpotBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMapSpotBinding bind(View root, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if bind() yields another binding class for root.
        return (FragmentMapSpotBinding)bind(bindingComponent, root, jp.co.torravo.japantripnavigator.R.layout.fragment_map_spot);
    }
}
