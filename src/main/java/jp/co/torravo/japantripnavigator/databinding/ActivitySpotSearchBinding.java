package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Search screen with an ad view, a search field, two recyclers, a progress bar, message text and a
 * button, plus included connection-error and message-bar bindings.
 */
public abstract class ActivitySpotSearchBinding extends ViewDataBinding {
    public final PublisherAdView adView;
    public final AppBarLayout appBar;
    public final ContentConnectionErrorBinding connectionError;
    public final SearchView searchView;
    public final FrameLayout frameLayout;
    public final ContentMikoMessageBarBinding mikoMessageBar;
    public final Button button;
    public final TextView messageText;
    public final ProgressBar progressBar;
    /**
     * rootLayout is a public ConstraintLayout field here, unlike the private root fields kept by
     * the implementations above.
     */
    public final ConstraintLayout rootLayout;
    public final RecyclerView recycler;
    public final LinearLayout linearLayout;
    /**
     * recycler and resultRecycler share one type, so passing them in swapped order would compile
     * and bind the wrong lists.
     */
    public final RecyclerView resultRecycler;
    public final Toolbar toolbar;

    protected ActivitySpotSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PublisherAdView adView
        , AppBarLayout appBar
        , ContentConnectionErrorBinding connectionError
        , SearchView searchView
        , FrameLayout frameLayout
        , ContentMikoMessageBarBinding mikoMessageBar
        , Button button
        , TextView messageText
        , ProgressBar progressBar
        , ConstraintLayout rootLayout
        , RecyclerView recycler
        , LinearLayout linearLayout
        , RecyclerView resultRecycler
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.connectionError = connectionError;
        // Registered as a child as soon as it is assigned, as is the message bar below.
        setContainedBinding(this.connectionError);
        this.searchView = searchView;
        this.frameLayout = frameLayout;
        this.mikoMessageBar = mikoMessageBar;
        setContainedBinding(this.mikoMessageBar);
        this.button = button;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.recycler = recycler;
        this.linearLayout = linearLayout;
        this.resultRecycler = resultRecycler;
        this.toolbar = toolbar;
    }
}
