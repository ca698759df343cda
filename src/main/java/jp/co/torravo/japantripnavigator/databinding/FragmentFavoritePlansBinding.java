/*
 * Gives typed access to the fragment_favorite_plans layout: an ad view inside a frame, a scrolling
 * content area with a list, a progress bar, a create-plan button with its label, and two included
 * bindings for the empty and connection-error states. A concrete subclass resolves these by slot
 * and passes them to the protected constructor. bind() attaches a binding to a view that is
 * already inflated from that layout.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public abstract class FragmentFavoritePlansBinding extends ViewDataBinding {

    // bindings
    public final PublisherAdView adView;
    public final ContentConnectionErrorBinding connectionError;
    public final NestedScrollView content;
    public final LinearLayout createPlanButton;
    public final TextView createPlanButtonText;
    /**
     * layoutAdView and adView are separate slots in the subclass, 5 and 6, so the frame and the ad
     * view inside it are reached independently.
     */
    public final FrameLayout layoutAdView;
    public final ContentNodataBinding noData;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;

    // Bind Methods
    public static FragmentFavoritePlansBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id selects the generated binding built for the view, and the cast narrows the
     * return type.
     */
    public static FragmentFavoritePlansBinding bind(View view, DataBindingComponent component) {
        return (FragmentFavoritePlansBinding)bind(component, view, jp.co.torravo.japantripnavigator.R.layout.fragment_favorite_plans);
    }
    /**
     * Arguments must arrive in this order, and the subclass's super call lists them the same way.
     * Mixing up two arguments of the same type, such as the two LinearLayout and FrameLayout
     * slots, would compile but bind the wrong view.
     */
    protected FragmentFavoritePlansBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PublisherAdView adView
        , ContentConnectionErrorBinding connectionError
        , NestedScrollView content
        , LinearLayout createPlanButton
        , TextView createPlanButtonText
        , FrameLayout layoutAdView
        , ContentNodataBinding noData
        , ProgressBar progressBar
        , RecyclerView recycler
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.connectionError = connectionError;
        // setContainedBinding() runs only for the two included bindings, each right after its field is set.
        setContainedBinding(this.connectionError);
        this.content = content;
        this.createPlanButton = createPlanButton;
        this.createPlanButtonText = createPlanButtonText;
        this.layoutAdView = layoutAdView;
        this.noData = noData;
        setContainedBinding(this.noData);
        this.progressBar = progressBar;
        this.recycler = recycler;
    }
}
