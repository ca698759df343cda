/*
 * Exposes the views of the story detail screen as final fields, set once by a subclass through the
 * protected constructor. Besides plain views it holds miko, the binding of an included layout. The
 * constructor attaches miko as a contained binding, so it is driven by this binding's rebind
 * cycle. Lists for the story's items, its spots and other stories are separate RecyclerViews, each
 * with its own container or heading field where one is declared.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import jp.co.torravo.japantripnavigator.ui.widget.AspectRatioImageView;
import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the story detail screen: the collapsing bar with back and title, the feature pager, the story text and children, its spots, the other stories, and the Miko bar include.
 */
public abstract class ActivityStoriesDetailBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ImageView back;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * A FrameLayout field, kept separate from the pager and the skeleton image that are also
     * declared below.
     */
    public final FrameLayout featureView;
    public final ViewPager featureViewpager;
    /**
     * An app-specific image view type, used here only as the field type for this view.
     */
    public final AspectRatioImageView featureViewpagerSkeleton;
    public final TextView homeOtherStories;
    public final TextView homeStoriesDetailSpotsOfThisStory;
    public final CircleIndicator indicator;
    public final RecyclerView interestDetailList;
    public final TextView interestExplain;
    public final TextView interestTitle;
    /**
     * A binding, not a View: its views are reached through its own fields, and its root through
     * getRoot().
     */
    public final ContentMikoMessageBarBinding miko;
    public final NestedScrollView nestedScroll;
    public final Button otherSpotsButton;
    public final LinearLayout otherStoriesContainer;
    public final RecyclerView otherStoriesList;
    public final ProgressBar progressBar;
    public final LinearLayout spotsOfThisStoriesContainer;
    public final RecyclerView storySpotsList;
    /**
     * A LinearLayout rather than a Toolbar widget, so Toolbar methods cannot be called on it
     * without a cast that would fail.
     */
    public final LinearLayout toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView toolbarTitle;

    /**
     * Parameters follow field-name order. The included binding is passed in like any view and then
     * attached separately in the body.
     */
    protected ActivityStoriesDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , ImageView back
        , CoordinatorLayout coordinatorLayout
        , FrameLayout featureView
        , ViewPager featureViewpager
        , AspectRatioImageView featureViewpagerSkeleton
        , TextView homeOtherStories
        , TextView homeStoriesDetailSpotsOfThisStory
        , CircleIndicator indicator
        , RecyclerView interestDetailList
        , TextView interestExplain
        , TextView interestTitle
        , ContentMikoMessageBarBinding miko
        , NestedScrollView nestedScroll
        , Button otherSpotsButton
        , LinearLayout otherStoriesContainer
        , RecyclerView otherStoriesList
        , ProgressBar progressBar
        , LinearLayout spotsOfThisStoriesContainer
        , RecyclerView storySpotsList
        , LinearLayout toolbar
        , CollapsingToolbarLayout toolbarLayout
        , TextView toolbarTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.back = back;
        this.coordinatorLayout = coordinatorLayout;
        this.featureView = featureView;
        this.featureViewpager = featureViewpager;
        this.featureViewpagerSkeleton = featureViewpagerSkeleton;
        this.homeOtherStories = homeOtherStories;
        this.homeStoriesDetailSpotsOfThisStory = homeStoriesDetailSpotsOfThisStory;
        this.indicator = indicator;
        this.interestDetailList = interestDetailList;
        this.interestExplain = interestExplain;
        this.interestTitle = interestTitle;
        this.miko = miko;
        // Runs after miko is assigned so the included binding is the one attached. This lets
        // passes on this binding also execute miko's pending bindings.
        setContainedBinding(this.miko);
        this.nestedScroll = nestedScroll;
        this.otherSpotsButton = otherSpotsButton;
        this.otherStoriesContainer = otherStoriesContainer;
        this.otherStoriesList = otherStoriesList;
        this.progressBar = progressBar;
        this.spotsOfThisStoriesContainer = spotsOfThisStoriesContainer;
        this.storySpotsList = storySpotsList;
        // Stored as the LinearLayout declared above, not as a Toolbar.
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
    }
}
