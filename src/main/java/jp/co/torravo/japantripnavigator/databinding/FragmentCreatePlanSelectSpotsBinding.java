/*
 * Only stores views: thirteen fields, passed in declaration order. The three includes,
 * connectionError, noData and secondConnectionError, are registered as contained, so their rebinds
 * follow this binding. The other ten fields are plain views that are stored once and never
 * registered.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a first and a second set of recycler, frame, progress bar and connection error include,
 * plus a no-data include and the title, recommendation title, search text and search button views.
 */
public abstract class FragmentCreatePlanSelectSpotsBinding extends ViewDataBinding {
    /**
     * Belongs to the first section, together with favoriteSpotsRecycler, frame and progressBar.
     */
    @NonNull
    public final ContentConnectionErrorBinding connectionError;
    @NonNull
    public final RecyclerView favoriteSpotsRecycler;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ContentNodataBinding noData;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Belongs to the second section, together with recommendationRecycler, secondFrame and
     * recommendationProgressBar, and is a separate binding object from connectionError.
     */
    @NonNull
    public final ContentConnectionErrorBinding secondConnectionError;
    @NonNull
    public final ProgressBar recommendationProgressBar;
    @NonNull
    public final RecyclerView recommendationRecycler;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final TextView recommendationTitle;
    @NonNull
    public final TextView searchANewSpotText;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final TextView title;

    /**
     * Each parameter is stored unchanged in the field of the same name; per the annotations, none
     * may be null.
     */
    protected FragmentCreatePlanSelectSpotsBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, ContentConnectionErrorBinding connectionError,
            RecyclerView favoriteSpotsRecycler, FrameLayout frame, ContentNodataBinding noData,
            ProgressBar progressBar, ContentConnectionErrorBinding secondConnectionError,
            ProgressBar recommendationProgressBar, RecyclerView recommendationRecycler, FrameLayout secondFrame,
            TextView recommendationTitle, TextView searchANewSpotText, Button searchButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        setContainedBinding(this.connectionError);
        this.favoriteSpotsRecycler = favoriteSpotsRecycler;
        this.frame = frame;
        this.noData = noData;
        setContainedBinding(this.noData);
        this.progressBar = progressBar;
        this.secondConnectionError = secondConnectionError;
        setContainedBinding(this.secondConnectionError);
        this.recommendationProgressBar = recommendationProgressBar;
        this.recommendationRecycler = recommendationRecycler;
        this.secondFrame = secondFrame;
        this.recommendationTitle = recommendationTitle;
        this.searchANewSpotText = searchANewSpotText;
        // searchButton and the three text views are stored without registration because they are
        // plain views, not includes.
        this.searchButton = searchButton;
        this.title = title;
    }
}
