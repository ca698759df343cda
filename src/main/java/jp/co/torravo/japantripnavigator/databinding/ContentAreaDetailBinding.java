/*
 * Gives callers typed access to the area detail views and to the nested weather binding. The
 * subclass maps each view and passes them to the constructor in field-name order. The constructor
 * then registers the weather binding as a child of this one.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the content of the area detail screen: feature pager, titles, the weather include, the ad frame, the area text and image, and the child areas.
 */
public abstract class ContentAreaDetailBinding extends ViewDataBinding {
    public final TextView areaAboutTitle;
    public final TextView areaExplain;
    public final ImageView areaImage;
    public final TextView areaTitle;
    public final LinearLayout childAreaContainer;
    public final RecyclerView childAreaList;
    public final TextView childAreaTitle;
    /**
     * featureViewpager and featureViewpagerSkeleton are separate views, a ViewPager and an
     * ImageView. indicator is a CircleIndicator from the circleindicator library.
     */
    public final ViewPager featureViewpager;
    public final ImageView featureViewpagerSkeleton;
    public final CircleIndicator indicator;
    public final FrameLayout layoutAdView;
    public final Button otherSpotsButton;
    public final TextView subarea;
    /**
     * A child binding rather than a view; the weather layout's own views are reached through it.
     */
    public final ContentWeatherBinding weatherContent;

    protected ContentAreaDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView areaAboutTitle
        , TextView areaExplain
        , ImageView areaImage
        , TextView areaTitle
        , LinearLayout childAreaContainer
        , RecyclerView childAreaList
        , TextView childAreaTitle
        , ViewPager featureViewpager
        , ImageView featureViewpagerSkeleton
        , CircleIndicator indicator
        , FrameLayout layoutAdView
        , Button otherSpotsButton
        , TextView subarea
        , ContentWeatherBinding weatherContent
    ) {
        // localFieldCount sizes the table of observed fields kept by the base class; the subclass
        // passes 1.
        super(bindingComponent, root, localFieldCount);
        this.areaAboutTitle = areaAboutTitle;
        this.areaExplain = areaExplain;
        this.areaImage = areaImage;
        this.areaTitle = areaTitle;
        this.childAreaContainer = childAreaContainer;
        this.childAreaList = childAreaList;
        this.childAreaTitle = childAreaTitle;
        this.featureViewpager = featureViewpager;
        this.featureViewpagerSkeleton = featureViewpagerSkeleton;
        this.indicator = indicator;
        this.layoutAdView = layoutAdView;
        this.otherSpotsButton = otherSpotsButton;
        this.subarea = subarea;
        this.weatherContent = weatherContent;
        // Registers the weather binding as contained in this one, so its rebind requests are
        // routed to this binding instead of being scheduled on their own.
        setContainedBinding(this.weatherContent);
    }
}
