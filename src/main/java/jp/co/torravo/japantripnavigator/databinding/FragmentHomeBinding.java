package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the home screen's app bar, its list and the scrolling content. There are no includes.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    // bindings
    public final AppBarLayout appBar;
    public final RecyclerView recycler;
    public final NestedScrollView content;

    // Bind Methods
    public static FragmentHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.a());
    }
    public static FragmentHomeBinding bind(View view, DataBindingComponent component) {
        return (FragmentHomeBinding)a(component, view, 2131427464);
    }
    protected FragmentHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , RecyclerView recycler
        , NestedScrollView content
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        // recycler is bound from id appbar_recycler and content from id fragment_container, not
        // from ids named after the fields.
        this.recycler = recycler;
        this.content = content;
    }
}
