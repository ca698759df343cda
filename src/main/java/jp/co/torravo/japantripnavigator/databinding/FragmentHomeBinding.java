/*
 * Gives typed access to three views of the fragment_home layout: an AppBarLayout, a RecyclerView
 * and a NestedScrollView. A generated subclass passes them in by slot, and bind() attaches a
 * binding to a view that is already inflated from that layout.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    // bindings
    public final AppBarLayout appbar;
    public final RecyclerView appbarRecycler;
    public final NestedScrollView fragmentContainer;

    // Bind Methods
    public static FragmentHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id selects which generated binding is built, and the cast narrows the base return
     * type.
     */
    public static FragmentHomeBinding bind(View view, DataBindingComponent component) {
        return (FragmentHomeBinding)bind(component, view, jp.co.torravo.japantripnavigator.R.layout.fragment_home);
    }
    /**
     * There are no included bindings, so none of these fields goes through setContainedBinding().
     * The subclass passes appbar, appbarRecycler and fragmentContainer as slots 1, 2 and 3.
     */
    protected FragmentHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appbar
        , RecyclerView appbarRecycler
        , NestedScrollView fragmentContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.appbarRecycler = appbarRecycler;
        this.fragmentContainer = fragmentContainer;
    }
}
