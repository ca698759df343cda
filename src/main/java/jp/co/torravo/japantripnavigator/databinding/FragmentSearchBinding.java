package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Field names differ from the layout ids mapped in the Impl: adContainer comes from
 * layout_ad_view, popularAreas from spot_search_popular_areas, and categoryList from
 * search_category_list.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    public final com.google.android.gms.ads.doubleclick.PublisherAdView adView;
    public final jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError;
    public final android.widget.FrameLayout adContainer;
    public final android.widget.Button otherAreasButton;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView categoryList;
    public final android.widget.LinearLayout spotSearchContainer;
    public final androidx.recyclerview.widget.RecyclerView popularAreas;
    protected FragmentSearchBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.doubleclick.PublisherAdView adView
        , jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError
        , android.widget.FrameLayout adContainer
        , android.widget.Button otherAreasButton
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView categoryList
        , android.widget.LinearLayout spotSearchContainer
        , androidx.recyclerview.widget.RecyclerView popularAreas
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.connectionError = connectionError;
        // Only connectionError is an included binding; the ad view is held as a plain view.
        setContainedBinding(this.connectionError);
        this.adContainer = adContainer;
        this.otherAreasButton = otherAreasButton;
        this.progressBar = progressBar;
        this.categoryList = categoryList;
        this.spotSearchContainer = spotSearchContainer;
        this.popularAreas = popularAreas;
    }

}
