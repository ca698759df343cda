/*
 * Exposes the ten views of a spot search result row as final fields, so adapters can fill the
 * image, texts and favorite state directly.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A spot row of a search result: image, name, area, category, stay time, distance and the favorite toggle with its count.
 */
public abstract class ItemSearchSpotResultBinding extends ViewDataBinding {
    /**
     * Each view is assigned once in the constructor and stays the same for the life of the
     * binding.
     */
    public final TextView distance;
    public final ImageView favorite;
    public final FrameLayout favoriteContainer;
    public final TextView favoriteCount;
    public final ImageView image;
    public final TextView searchSpotResultArea;
    public final TextView searchSpotResultCategory;
    public final TextView searchSpotResultName;
    public final TextView searchSpotResultStayTime;
    /**
     * The root of the row, filled from slot 0 of the mapped view array rather than from an
     * id-mapped child.
     */
    public final LinearLayout spotContainer;

    /**
     * Parameters arrive in alphabetical field order, not layout order. The subclass must cast and
     * pass each mapped view in exactly this sequence, because adjacent TextView parameters would
     * accept a wrong view without any error.
     */
    protected ItemSearchSpotResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView distance
        , ImageView favorite
        , FrameLayout favoriteContainer
        , TextView favoriteCount
        , ImageView image
        , TextView searchSpotResultArea
        , TextView searchSpotResultCategory
        , TextView searchSpotResultName
        , TextView searchSpotResultStayTime
        , LinearLayout spotContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.distance = distance;
        this.favorite = favorite;
        this.favoriteContainer = favoriteContainer;
        this.favoriteCount = favoriteCount;
        this.image = image;
        this.searchSpotResultArea = searchSpotResultArea;
        this.searchSpotResultCategory = searchSpotResultCategory;
        this.searchSpotResultName = searchSpotResultName;
        this.searchSpotResultStayTime = searchSpotResultStayTime;
        this.spotContainer = spotContainer;
    }
}
