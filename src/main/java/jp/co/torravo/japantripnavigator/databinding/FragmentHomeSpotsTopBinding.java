/*
 * Declares the view handles for the home spots top layout: an ad view inside its frame, two
 * recycler lists and an included popular-cities binding, all stored once as public finals by the
 * constructor. A subclass maps the layout and passes each view in. The static bind() overloads
 * instead look up or create the binding for an already inflated root and cast it to this type. The
 * included binding is registered with the base class, so its rebind requests go through this
 * binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public abstract class FragmentHomeSpotsTopBinding extends ViewDataBinding {
    public final PublisherAdView adView;
    public final RecyclerView destinationAreaList;
    public final RecyclerView homeMenuRecycler;
    public final FrameLayout layoutAdView;
    public final ContentPopularCitiesBinding contentPopularCities;
    protected FragmentHomeSpotsTopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PublisherAdView adView
        , RecyclerView destinationAreaList
        , RecyclerView homeMenuRecycler
        , FrameLayout layoutAdView
        , ContentPopularCitiesBinding contentPopularCities
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.destinationAreaList = destinationAreaList;
        this.homeMenuRecycler = homeMenuRecycler;
        this.layoutAdView = layoutAdView;
        this.contentPopularCities = contentPopularCities;
        // The include goes to setContainedBinding() as soon as it is stored, before the constructor returns.
        setContainedBinding(this.contentPopularCities);
    }

    /**
     * Uses the default component from DataBindingUtil, which stays null unless one has been set.
     */
    public static FragmentHomeSpotsTopBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeSpotsTopBinding bind(View root, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if bind() yields a binding of another class for root.
        return (FragmentHomeSpotsTopBinding)bind(bindingComponent, root, jp.co.torravo.japantripnavigator.R.layout.fragment_home_spots_top);
    }
}
