/*
 * Exposes the spot-detail screen's views as public final fields, including four nested bindings
 * for the summary, action, main-info and related-info sections. The constructor stores each
 * reference. For each nested binding it calls setContainedBinding right after the assignment,
 * which links the child to this parent so that the child's rebind requests go through the parent.
 * A subclass finds the views and supplies them; this class has no binding logic of its own.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentSpotDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView aboutCloseButton;
    @NonNull
    public final LinearLayout aboutContainer;
    @NonNull
    public final TextView aboutMoreButton;
    @NonNull
    public final TextView aboutText;
    @NonNull
    public final TextView aboutTitle;
    /**
     * This field holds the binding of an included layout, not a view.
     */
    @NonNull
    public final ContentSpotDetailActionBinding actionLayout;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final LinearLayout dayTripsContainer;
    @NonNull
    public final RecyclerView dayTripsImageList;
    @NonNull
    public final TextView dayTripsTitle;
    @NonNull
    public final ContentSpotDetailMainInfoBinding mainInfoLayout;
    @NonNull
    public final TextView moreButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout photosContainer;
    @NonNull
    public final RecyclerView photosImageList;
    @NonNull
    public final TextView photosTitle;
    @NonNull
    public final ContentSpotDetailRelatedInfoBinding relatedInfoLayout;
    @NonNull
    public final LinearLayout relatedTourContainer;
    @NonNull
    public final RecyclerView relatedTourRecycler;
    @NonNull
    public final LinearLayout spotsNearbyContainer;
    @NonNull
    public final RecyclerView spotsNearbyImageList;
    @NonNull
    public final TextView spotsNearbyTitle;
    @NonNull
    public final ContentSpotDetailSummaryBinding summaryLayout;
    @NonNull
    public final TextView titleText;
    /**
     * Declared last, but passed as the 21st constructor argument, between relatedTourRecycler and
     * spotsNearbyContainer.
     */
    @NonNull
    public final LinearLayout contentContainer;
    /**
     * The parameter order is the contract with the subclass, which passes its casts in exactly
     * this order. Changing the order on one side only assigns same-typed views to the wrong fields
     * without a compile error.
     */
    protected ContentSpotDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView aboutCloseButton, LinearLayout aboutContainer, TextView aboutMoreButton,
        TextView aboutText, TextView aboutTitle, ContentSpotDetailActionBinding actionLayout,
        TextView categoryText, TextView closeButton, LinearLayout dayTripsContainer,
        RecyclerView dayTripsImageList, TextView dayTripsTitle,
        ContentSpotDetailMainInfoBinding mainInfoLayout, TextView moreButton,
        NestedScrollView scrollView, LinearLayout photosContainer, RecyclerView photosImageList,
        TextView photosTitle, ContentSpotDetailRelatedInfoBinding relatedInfoLayout,
        LinearLayout relatedTourContainer, RecyclerView relatedTourRecycler,
        LinearLayout contentContainer, LinearLayout spotsNearbyContainer,
        RecyclerView spotsNearbyImageList, TextView spotsNearbyTitle,
        ContentSpotDetailSummaryBinding summaryLayout, TextView titleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.aboutCloseButton = aboutCloseButton;
      this.aboutContainer = aboutContainer;
      this.aboutMoreButton = aboutMoreButton;
      this.aboutText = aboutText;
      this.aboutTitle = aboutTitle;
      this.actionLayout = actionLayout;
      // Needs the field to be assigned first; calling it before the assignment would pass null.
      setContainedBinding(this.actionLayout);
      this.categoryText = categoryText;
      this.closeButton = closeButton;
      this.dayTripsContainer = dayTripsContainer;
      this.dayTripsImageList = dayTripsImageList;
      this.dayTripsTitle = dayTripsTitle;
      this.mainInfoLayout = mainInfoLayout;
      // The same link for the main-info include. The other two includes follow the same pattern,
      // each linked right after its own assignment.
      setContainedBinding(this.mainInfoLayout);
      this.moreButton = moreButton;
      this.scrollView = scrollView;
      this.photosContainer = photosContainer;
      this.photosImageList = photosImageList;
      this.photosTitle = photosTitle;
      this.relatedInfoLayout = relatedInfoLayout;
      setContainedBinding(this.relatedInfoLayout);
      this.relatedTourContainer = relatedTourContainer;
      this.relatedTourRecycler = relatedTourRecycler;
      this.contentContainer = contentContainer;
      this.spotsNearbyContainer = spotsNearbyContainer;
      this.spotsNearbyImageList = spotsNearbyImageList;
      this.spotsNearbyTitle = spotsNearbyTitle;
      this.summaryLayout = summaryLayout;
      setContainedBinding(this.summaryLayout);
      this.titleText = titleText;
    }
}
