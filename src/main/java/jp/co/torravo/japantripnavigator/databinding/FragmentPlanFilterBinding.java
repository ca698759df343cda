/*
 * Holds the plan filter layout's views as public finals: a recycler, a progress bar and an
 * included connection error binding. The constructor stores them once and registers the include
 * with the base class, so its rebind requests go through this binding. A subclass supplies the
 * views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentPlanFilterBinding extends ViewDataBinding {
    public final ContentConnectionErrorBinding connectionError;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;
    protected FragmentPlanFilterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ContentConnectionErrorBinding connectionError
        , ProgressBar progressBar
        , RecyclerView recycler
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        // While setContainedBinding() runs, progressBar and recycler are still null.
        setContainedBinding(this.connectionError);
        this.progressBar = progressBar;
        this.recycler = recycler;
    }
}
