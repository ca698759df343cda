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
 * plus a no-data include and the title, subtitle, action button and footer views.
 */
public abstract class FragmentCreatePlanSelectSpotsBinding extends ViewDataBinding {
    @NonNull
    public final ContentConnectionErrorBinding connectionError;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ContentNodataBinding noData;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ContentConnectionErrorBinding secondConnectionError;
    @NonNull
    public final ProgressBar secondProgressBar;
    @NonNull
    public final RecyclerView secondRecycler;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView footerText;

    protected FragmentCreatePlanSelectSpotsBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, ContentConnectionErrorBinding connectionError,
            RecyclerView recycler, FrameLayout frame, ContentNodataBinding noData,
            ProgressBar progressBar, ContentConnectionErrorBinding secondConnectionError,
            ProgressBar secondProgressBar, RecyclerView secondRecycler, FrameLayout secondFrame,
            TextView titleText, TextView subtitleText, Button actionButton, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        // The three includes, connectionError, noData and secondConnectionError, are each
        // registered as contained right after assignment so their rebind requests go through this
        // binding; plain views need no registration.
        this.connectionError = connectionError;
        setContainedBinding(this.connectionError);
        this.recycler = recycler;
        this.frame = frame;
        this.noData = noData;
        setContainedBinding(this.noData);
        this.progressBar = progressBar;
        this.secondConnectionError = secondConnectionError;
        setContainedBinding(this.secondConnectionError);
        this.secondProgressBar = secondProgressBar;
        this.secondRecycler = secondRecycler;
        this.secondFrame = secondFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }
}
