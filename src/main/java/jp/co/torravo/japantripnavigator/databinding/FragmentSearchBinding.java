/*
 * Exposes the search screen's views as public final fields: an ad view inside its own frame, the
 * included connection-error binding, a button for other areas and a progress bar. It also holds a
 * container layout and two recyclers, one for search categories and one for popular areas. The
 * constructor stores each reference once the base class is set up and links the included binding
 * to this one; it does not touch the views themselves.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    public final com.google.android.gms.ads.doubleclick.PublisherAdView adView;
    public final jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError;
    public final android.widget.FrameLayout layoutAdView;
    public final android.widget.Button otherAreasButton;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView searchCategoryList;
    public final android.widget.LinearLayout spotSearchContainer;
    public final androidx.recyclerview.widget.RecyclerView spotSearchPopularAreas;
    protected FragmentSearchBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.doubleclick.PublisherAdView adView
        , jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError
        , android.widget.FrameLayout layoutAdView
        , android.widget.Button otherAreasButton
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView searchCategoryList
        , android.widget.LinearLayout spotSearchContainer
        , androidx.recyclerview.widget.RecyclerView spotSearchPopularAreas
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.connectionError = connectionError;
        // Marks the included binding as contained by this one, which is why the subclass handles
        // its invalidation and pending state from here.
        setContainedBinding(this.connectionError);
        this.layoutAdView = layoutAdView;
        this.otherAreasButton = otherAreasButton;
        this.progressBar = progressBar;
        this.searchCategoryList = searchCategoryList;
        this.spotSearchContainer = spotSearchContainer;
        this.spotSearchPopularAreas = spotSearchPopularAreas;
    }

}
