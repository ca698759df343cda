/*
 * Holds non-null references to the views of the spot-detail action row: a horizontal container,
 * three buttons with their text and icon views, and an ad view inside a FrameLayout. A subclass
 * finds the views and passes them in. This class only stores them and forwards the component, root
 * and local field count to ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public abstract class ContentSpotDetailActionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionHorizontalContainer;
    @NonNull
    public final PublisherAdView adView;
    @NonNull
    public final CardView bookNowButton;
    @NonNull
    public final TextView bookNowButtonText;
    @NonNull
    public final ImageView bookNowIcon;
    @NonNull
    public final LinearLayout createPlanButton;
    @NonNull
    public final TextView createPlanButtonText;
    @NonNull
    public final LinearLayout getDirectionButton;
    @NonNull
    public final TextView getDirectionButtonText;
    @NonNull
    public final FrameLayout layoutAdView;
    /**
     * The parameters come in a fixed order that the subclass's casts must match. Views of the same
     * type, such as the four TextViews and LinearLayouts, can be swapped without a compile error.
     */
    protected ContentSpotDetailActionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        LinearLayout actionHorizontalContainer, PublisherAdView adView, CardView bookNowButton,
        TextView bookNowButtonText, ImageView bookNowIcon, LinearLayout createPlanButton,
        TextView createPlanButtonText, LinearLayout getDirectionButton,
        TextView getDirectionButtonText, FrameLayout layoutAdView) {
      // Must run first; each field below is final and is assigned exactly once.
      super(_bindingComponent, _root, _localFieldCount);
      this.actionHorizontalContainer = actionHorizontalContainer;
      this.adView = adView;
      this.bookNowButton = bookNowButton;
      this.bookNowButtonText = bookNowButtonText;
      this.bookNowIcon = bookNowIcon;
      this.createPlanButton = createPlanButton;
      this.createPlanButtonText = createPlanButtonText;
      this.getDirectionButton = getDirectionButton;
      this.getDirectionButtonText = getDirectionButtonText;
      this.layoutAdView = layoutAdView;
    }
}
