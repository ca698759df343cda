/*
 * Exposes the day-trip plan row's views as final fields for the list code to fill: an ad view in
 * its frame, four spot images and four texts. ItemPlanListBindingImpl locates all ten views by id
 * and passes them through the protected constructor. The constructor's parameters follow the
 * alphabetical order of the field names, not the layout order.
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
 * Holds one day-trip plan row: the ad frame, up to four spot images, name, start place, spot count and time.
 */
public abstract class ItemPlanListBinding extends ViewDataBinding {
    /**
     * Sits inside layoutAdView. The impl takes it from slot 2 and the frame from slot 1, yet
     * passes it first.
     */
    public final PublisherAdView adView;
    public final ImageView imageSpotA;
    public final ImageView imageSpotB;
    public final ImageView imageSpotC;
    public final ImageView imageSpotD;
    public final FrameLayout layoutAdView;
    public final TextView planNameText;
    public final TextView planPlaceText;
    public final TextView planSpotNumText;
    public final TextView planTimeText;

    /**
     * All ten views must be supplied in this order; a mismatch surfaces as a wrong field or a
     * failed cast in the subclass.
     */
    protected ItemPlanListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PublisherAdView adView
        , ImageView imageSpotA
        , ImageView imageSpotB
        , ImageView imageSpotC
        , ImageView imageSpotD
        , FrameLayout layoutAdView
        , TextView planNameText
        , TextView planPlaceText
        , TextView planSpotNumText
        , TextView planTimeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.imageSpotA = imageSpotA;
        this.imageSpotB = imageSpotB;
        this.imageSpotC = imageSpotC;
        this.imageSpotD = imageSpotD;
        this.layoutAdView = layoutAdView;
        this.planNameText = planNameText;
        this.planPlaceText = planPlaceText;
        this.planSpotNumText = planSpotNumText;
        this.planTimeText = planTimeText;
    }
}
