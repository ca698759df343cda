/*
 * Exposes the home stories layout as public final fields, each set once in the constructor. The
 * views are the app bar, toolbar, interest container, an ad view inside its own frame, the stories
 * title, the list, and the no-data and progress views. There are also two included layouts, a
 * connection error and a message bar, whose bindings are linked as children so they follow this
 * binding's invalidate and bind calls.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityHomeStoriesBinding extends ViewDataBinding {

    public final PublisherAdView adView;
    public final AppBarLayout appbar;
    public final ContentConnectionErrorBinding connectionError;
    public final LinearLayout interestContainer;
    public final FrameLayout layoutAdView;
    public final ContentMikoMessageBarBinding miko;
    public final TextView noData;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;
    public final TextView storiesTitle;
    public final Toolbar toolbar;

    /**
     * The parameters follow alphabetical field order, not layout order; the subclass casts each
     * slot to match this list.
     */
    protected ActivityHomeStoriesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PublisherAdView adView
        , AppBarLayout appbar
        , ContentConnectionErrorBinding connectionError
        , LinearLayout interestContainer
        , FrameLayout layoutAdView
        , ContentMikoMessageBarBinding miko
        , TextView noData
        , ProgressBar progressBar
        , RecyclerView recycler
        , TextView storiesTitle
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.appbar = appbar;
        this.connectionError = connectionError;
        // Links the included binding to this one right after it is stored; the same is done for
        // miko below.
        setContainedBinding(this.connectionError);
        this.interestContainer = interestContainer;
        this.layoutAdView = layoutAdView;
        this.miko = miko;
        setContainedBinding(this.miko);
        this.noData = noData;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.storiesTitle = storiesTitle;
        this.toolbar = toolbar;
    }


}
