/*
 * Exposes the route result list screen's views as public final fields: two nested scroll views,
 * the outer frame layout, a recycler and two included bindings. One included binding is for a
 * connection error and the other for an empty result. The constructor stores each reference and
 * links both included bindings to this one.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentRouteResultListBinding extends ViewDataBinding {
    public final jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.FrameLayout frameLayout;
    public final jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding noDataView;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    protected FragmentRouteResultListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.FrameLayout frameLayout
        , jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding noDataView
        , androidx.core.widget.NestedScrollView nestedScrollView
        , androidx.recyclerview.widget.RecyclerView recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        // Each included binding is registered as contained right after it is stored, so both
        // connectionError and noDataView are tied to this binding.
        setContainedBinding(this.connectionError);
        this.scrollView = scrollView;
        this.frameLayout = frameLayout;
        this.noDataView = noDataView;
        setContainedBinding(this.noDataView);
        this.nestedScrollView = nestedScrollView;
        this.recycler = recycler;
    }

}
