/*
 * Holds typed references to the views of a search result list screen, taking them as constructor
 * arguments in a fixed order and storing them as public final fields. Five of the nine fields are
 * bindings for included layouts. The constructor registers each of those with setContainedBinding,
 * which makes this binding their parent for rebinds. The four plain views are only stored.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySearchResultListBinding extends ViewDataBinding {
    public final AppbarBinding appbar;
    public final ContentConnectionErrorBinding connectionError;
    public final TextView input;
    public final ContentMikoMessageBarBinding miko;
    public final ContentNodataBinding noData;
    public final ProgressBar progressBar;
    public final ContentSpotListBinding searchSpotList;
    public final LinearLayout searchableToolbar;
    public final ImageView upButton;

    /**
     * The parameters follow alphabetical field order, not screen order. Swapping two arguments of
     * the same type would still compile but wire the wrong view.
     */
    protected ActivitySearchResultListBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , AppbarBinding appbar
        , ContentConnectionErrorBinding connectionError
        , TextView input
        , ContentMikoMessageBarBinding miko
        , ContentNodataBinding noData
        , ProgressBar progressBar
        , ContentSpotListBinding searchSpotList
        , LinearLayout searchableToolbar
        , ImageView upButton
    ) {
        // localFieldCount is passed straight to ViewDataBinding; the concrete subclass passes 5,
        // one per contained binding registered below.
        super(bindingComponent, root_, localFieldCount);
        this.appbar = appbar;
        // Only included bindings are registered. The TextView, ProgressBar, LinearLayout and
        // ImageView fields are plain views and skip this step.
        setContainedBinding(this.appbar);
        this.connectionError = connectionError;
        setContainedBinding(this.connectionError);
        this.input = input;
        this.miko = miko;
        setContainedBinding(this.miko);
        this.noData = noData;
        setContainedBinding(this.noData);
        this.progressBar = progressBar;
        this.searchSpotList = searchSpotList;
        setContainedBinding(this.searchSpotList);
        this.searchableToolbar = searchableToolbar;
        this.upButton = upButton;
    }
}
