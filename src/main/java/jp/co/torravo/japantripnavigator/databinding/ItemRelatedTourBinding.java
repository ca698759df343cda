/*
 * Exposes the related tour row's views as final fields: the card, tour image, name and three
 * source badges. ItemRelatedTourBindingImpl passes the root itself as card. Parameters follow
 * alphabetical field order, so ticket comes before voyagin.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A related tour row: image, name and the badge of the tour's source.
 */
public abstract class ItemRelatedTourBinding extends ViewDataBinding {
    /**
     * Holds the layout root, which the impl takes from slot 0.
     */
    public final CardView card;
    public final ImageView tourImage;
    public final TextView tourName;
    /**
     * The three badge texts, of which the fields alone don't say which one shows.
     */
    public final TextView tourSunrise;
    public final TextView tourTicket;
    public final TextView tourVoyagin;

    protected ItemRelatedTourBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CardView card
        , ImageView tourImage
        , TextView tourName
        , TextView tourSunrise
        , TextView tourTicket
        , TextView tourVoyagin
    ) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.tourImage = tourImage;
        this.tourName = tourName;
        this.tourSunrise = tourSunrise;
        this.tourTicket = tourTicket;
        this.tourVoyagin = tourVoyagin;
    }
}
