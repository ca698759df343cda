/*
 * Gives typed access to the views of the large first plan item: an ad frame and a PublisherAdView,
 * the plan image and name, and texts for start place, spot count and time.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Holds the first day-trip plan, shown large: the ad frame, image, name, start place, spot count and time.
 */
public abstract class ItemHomePlanTopBinding extends ViewDataBinding {
    /**
     * A PublisherAdView from Google Mobile Ads, kept apart from the FrameLayout field below.
     */
    public final PublisherAdView adView;
    public final ImageView homeplanTopImage;
    public final TextView homeplanTopName;
    public final FrameLayout layoutAdView;
    public final TextView planPlaceText;
    public final TextView planSpotNumText;
    public final TextView planTimeText;

    /**
     * Stores all seven views in parameter order; the subclass maps them from layout slots that
     * follow a different order, so both lists must change together.
     */
    protected ItemHomePlanTopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PublisherAdView adView
        , ImageView homeplanTopImage
        , TextView homeplanTopName
        , FrameLayout layoutAdView
        , TextView planPlaceText
        , TextView planSpotNumText
        , TextView planTimeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.homeplanTopImage = homeplanTopImage;
        this.homeplanTopName = homeplanTopName;
        this.layoutAdView = layoutAdView;
        this.planPlaceText = planPlaceText;
        this.planSpotNumText = planSpotNumText;
        this.planTimeText = planTimeText;
    }
}
