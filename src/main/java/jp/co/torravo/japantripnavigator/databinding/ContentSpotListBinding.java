/*
 * Holds the views of a spot list screen: a search condition bar with area, category and sort
 * texts, a RecyclerView, and a map button card with an icon and a label. It has no included
 * layouts, so the constructor only stores each view and registers no contained binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentSpotListBinding extends ViewDataBinding {
    /**
     * mapButton is the CardView from slot 6; mapIcon and mapButtonText come from slots 7 and 8.
     */
    @NonNull
    public final CardView mapButton;
    @NonNull
    public final TextView mapButtonText;
    @NonNull
    public final ImageView mapIcon;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final LinearLayout searchSpotCondition;
    @NonNull
    public final TextView searchSpotConditionArea;
    @NonNull
    public final TextView searchSpotConditionCategory;
    @NonNull
    public final TextView searchSpotConditionSort;

    /**
     * The arguments arrive already cast by ContentSpotListBindingImpl, which passes slots 1 to 8
     * in this parameter order rather than in slot order.
     */
    protected ContentSpotListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CardView mapButton, TextView mapButtonText, ImageView mapIcon,
            RecyclerView recycler, LinearLayout searchSpotCondition,
            TextView searchSpotConditionArea, TextView searchSpotConditionCategory,
            TextView searchSpotConditionSort) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapButton = mapButton;
        this.mapButtonText = mapButtonText;
        this.mapIcon = mapIcon;
        this.recycler = recycler;
        this.searchSpotCondition = searchSpotCondition;
        this.searchSpotConditionArea = searchSpotConditionArea;
        this.searchSpotConditionCategory = searchSpotConditionCategory;
        this.searchSpotConditionSort = searchSpotConditionSort;
    }
}
