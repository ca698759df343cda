/*
 * Gives typed access to the fragment_favorite_spots layout: an ad view in its frame, a scrolling
 * area with a list, a progress bar, a create-plan button and two included bindings for the empty
 * and error states. A concrete subclass maps the views by slot into the protected constructor.
 * bind() attaches a binding to a view that is already inflated from that layout and casts the base
 * result to this type.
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

/**
 * Same fields and order as FragmentFavoritePlansBinding. Only the class and the int passed to bind()
 * on bind differ.
 */
public abstract class FragmentFavoriteSpotsBinding extends ViewDataBinding {

    // bindings
    public final PublisherAdView adView;
    public final ContentConnectionErrorBinding connectionError;
    public final NestedScrollView content;
    public final LinearLayout createPlanButton;
    public final TextView createPlanButtonText;
    /**
     * layoutAdView is the FrameLayout slot that is separate from adView. The subclass reads them
     * from slots 5 and 6.
     */
    public final FrameLayout layoutAdView;
    public final ContentNodataBinding noData;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;

    // Bind Methods
    public static FragmentFavoriteSpotsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFavoriteSpotsBinding bind(View view, DataBindingComponent component) {
        // The layout id fragment_favorite_spots selects the generated binding for the view, and
        // the cast narrows the return type.
        return (FragmentFavoriteSpotsBinding)bind(component, view, jp.co.torravo.japantripnavigator.R.layout.fragment_favorite_spots);
    }
    /**
     * The subclass's super call must keep this order. Because several parameters share a type, two
     * LinearLayouts or two FrameLayout-derived views swapped there would compile but bind the
     * wrong views. localFieldCount sizes the base class's table of observed fields.
     */
    protected FragmentFavoriteSpotsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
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
        // Only included bindings go through setContainedBinding(), each right after assignment.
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
