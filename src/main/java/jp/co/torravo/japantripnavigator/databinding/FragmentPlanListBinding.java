/*
 * Holds the plan list screen's views as public final fields so callers reach them directly: the
 * included connection-error binding, two text views, a progress bar and a recycler. The
 * constructor only stores what a subclass passes in, once the base class is set up.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPlanListBinding extends ViewDataBinding {
    public final jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError;
    public final android.widget.TextView homeplanConditionArea;
    public final android.widget.TextView noData;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    protected FragmentPlanListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError
        , android.widget.TextView homeplanConditionArea
        , android.widget.TextView noData
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        // Registers the included binding as contained in this one, so it is handled as part of
        // this binding rather than on its own.
        setContainedBinding(this.connectionError);
        this.homeplanConditionArea = homeplanConditionArea;
        this.noData = noData;
        this.progressBar = progressBar;
        this.recycler = recycler;
    }

}
