/*
 * Gives callers typed access to the plan detail views. Each field is public and final, set once by
 * the constructor from the views a subclass maps, and the parameters come in the same order as the
 * fields. None of the fields is a nested binding, so the constructor registers no contained
 * binding. No data is bound here; callers fill and show the views themselves.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.torravo.japantripnavigator.ui.widget.MyNachoTextView;

/**
 * The plan detail body: title, season and time, location, my-plan header, map button, related keywords and tours, spot list, edit area and other plans of the same area.
 */
public abstract class ContentPlanDetailBinding extends ViewDataBinding {
    /**
     * Typed as a TextView, not a Button; only TextView methods are available on it without a cast.
     */
    public final TextView closeButton;
    /**
     * createPlanButton and spotListMapButton are CardViews, each with its own matching TextView
     * field, createPlanText and mapButtonText.
     */
    public final CardView createPlanButton;
    public final TextView createPlanText;
    /**
     * Plain View fields, so only generic View methods such as setVisibility apply to the two
     * dividers.
     */
    public final View dividerFooter;
    public final View dividerHeader;
    public final ImageView editIcon;
    /**
     * A ConstraintLayout; editIcon and editPlanTitle are held as separate fields, not reached
     * through it.
     */
    public final ConstraintLayout editPlanArea;
    public final TextView editPlanTitle;
    public final TextView keywordText;
    public final LinearLayout locationArea;
    public final TextView locationText;
    public final TextView locationTitle;
    public final TextView mapButtonText;
    public final FrameLayout mapContainer;
    public final ImageView mapIcon;
    public final TextView moreButton;
    public final TextView myPlanAttention;
    /**
     * The my-plan header has its own location and total trip time title and value views, distinct
     * from locationTitle, locationText, timeTitle and timeText.
     */
    public final LinearLayout myPlanHeaderLayout;
    public final TextView myPlanLocationText;
    public final TextView myPlanLocationTitle;
    public final TextView myPlanTotalTripTimeText;
    public final TextView myPlanTotalTripTimeTitle;
    /**
     * Held as a NestedScrollView, so callers can scroll it directly, for example with
     * smoothScrollTo.
     */
    public final NestedScrollView scrollView;
    /**
     * This is one of three RecyclerViews, with recycler and relatedTourList. Each needs its own
     * adapter and layout manager before it shows items.
     */
    public final RecyclerView otherPlanList;
    public final LinearLayout otherPlanSameArea;
    public final RecyclerView recycler;
    /**
     * Typed as the app's own MyNachoTextView widget, so its own methods are available without a
     * cast.
     */
    public final MyNachoTextView relatedKeywords;
    public final TextView relatedKeywordsTitle;
    /**
     * relatedTour is a LinearLayout, while relatedTourLabel and relatedTourList are held as
     * separate fields.
     */
    public final LinearLayout relatedTour;
    public final TextView relatedTourLabel;
    public final RecyclerView relatedTourList;
    public final LinearLayout spotAndTimeLayout;
    public final CardView spotListMapButton;
    public final TextView targetSeasonText;
    public final TextView targetSeasonTitle;
    public final TextView timeText;
    public final TextView timeTitle;
    public final TextView titleText;

    /**
     * Parameters match the field order one to one. Passing two same-typed views in swapped
     * positions still compiles but binds each field to the other's view.
     */
    protected ContentPlanDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView closeButton
        , CardView createPlanButton
        , TextView createPlanText
        , View dividerFooter
        , View dividerHeader
        , ImageView editIcon
        , ConstraintLayout editPlanArea
        , TextView editPlanTitle
        , TextView keywordText
        , LinearLayout locationArea
        , TextView locationText
        , TextView locationTitle
        , TextView mapButtonText
        , FrameLayout mapContainer
        , ImageView mapIcon
        , TextView moreButton
        , TextView myPlanAttention
        , LinearLayout myPlanHeaderLayout
        , TextView myPlanLocationText
        , TextView myPlanLocationTitle
        , TextView myPlanTotalTripTimeText
        , TextView myPlanTotalTripTimeTitle
        , NestedScrollView scrollView
        , RecyclerView otherPlanList
        , LinearLayout otherPlanSameArea
        , RecyclerView recycler
        , MyNachoTextView relatedKeywords
        , TextView relatedKeywordsTitle
        , LinearLayout relatedTour
        , TextView relatedTourLabel
        , RecyclerView relatedTourList
        , LinearLayout spotAndTimeLayout
        , CardView spotListMapButton
        , TextView targetSeasonText
        , TextView targetSeasonTitle
        , TextView timeText
        , TextView timeTitle
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.createPlanButton = createPlanButton;
        this.createPlanText = createPlanText;
        this.dividerFooter = dividerFooter;
        this.dividerHeader = dividerHeader;
        this.editIcon = editIcon;
        this.editPlanArea = editPlanArea;
        this.editPlanTitle = editPlanTitle;
        this.keywordText = keywordText;
        this.locationArea = locationArea;
        this.locationText = locationText;
        this.locationTitle = locationTitle;
        this.mapButtonText = mapButtonText;
        this.mapContainer = mapContainer;
        this.mapIcon = mapIcon;
        this.moreButton = moreButton;
        this.myPlanAttention = myPlanAttention;
        this.myPlanHeaderLayout = myPlanHeaderLayout;
        this.myPlanLocationText = myPlanLocationText;
        this.myPlanLocationTitle = myPlanLocationTitle;
        this.myPlanTotalTripTimeText = myPlanTotalTripTimeText;
        this.myPlanTotalTripTimeTitle = myPlanTotalTripTimeTitle;
        this.scrollView = scrollView;
        this.otherPlanList = otherPlanList;
        this.otherPlanSameArea = otherPlanSameArea;
        this.recycler = recycler;
        this.relatedKeywords = relatedKeywords;
        this.relatedKeywordsTitle = relatedKeywordsTitle;
        this.relatedTour = relatedTour;
        this.relatedTourLabel = relatedTourLabel;
        this.relatedTourList = relatedTourList;
        this.spotAndTimeLayout = spotAndTimeLayout;
        this.spotListMapButton = spotListMapButton;
        this.targetSeasonText = targetSeasonText;
        this.targetSeasonTitle = targetSeasonTitle;
        this.timeText = timeText;
        this.timeTitle = timeTitle;
        this.titleText = titleText;
    }
}
