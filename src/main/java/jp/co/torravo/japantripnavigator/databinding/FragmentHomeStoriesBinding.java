/*
 * Holds the views of the home stories layout as public finals: an ad frame and ad view, an
 * interest container, a title, a recycler with its loading and empty-state views, and an included
 * connection error binding. A subclass supplies each view after mapping the layout. The
 * constructor sets the fields once and registers the include with the base class as soon as it is
 * stored, so the include's rebind requests go through this binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public abstract class FragmentHomeStoriesBinding extends ViewDataBinding {
    public final PublisherAdView adView;
    public final ContentConnectionErrorBinding connectionError;
    public final LinearLayout interestContainer;
    public final FrameLayout layoutAdView;
    public final TextView storiesTitle;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;
    public final TextView noData;
    /**
     * Parameters are in alphabetical order of name, not the order of the fields above, so a
     * subclass passes noData before progressBar.
     */
    protected FragmentHomeStoriesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PublisherAdView adView
        , ContentConnectionErrorBinding connectionError
        , LinearLayout interestContainer
        , FrameLayout layoutAdView
        , TextView noData
        , ProgressBar progressBar
        , RecyclerView recycler
        , TextView storiesTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.connectionError = connectionError;
        // When setContainedBinding() runs, the fields assigned below are still null.
        setContainedBinding(this.connectionError);
        this.interestContainer = interestContainer;
        this.layoutAdView = layoutAdView;
        this.storiesTitle = storiesTitle;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.noData = noData;
    }
}
