/*
 * Exposes the six views of the free-word input layout: app bar, toolbar, search area, search
 * input, cancel text and result list. Each is a public final field, assigned once in the
 * constructor. No included layouts are involved, so nothing is registered as a contained binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of the free-word input screen.
 */
public abstract class ActivityFreewordInputBinding extends ViewDataBinding {

    public final AppBarLayout appbar;
    public final TextView cancelButton;
    public final SearchView input;
    public final RecyclerView recycler;
    public final ConstraintLayout searchArea;
    public final Toolbar toolbar;

    /**
     * The parameters follow alphabetical field order, not layout order. For example cancelButton
     * is second here, but the subclass reads it from slot 5.
     */
    protected ActivityFreewordInputBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appbar
        , TextView cancelButton
        , SearchView input
        , RecyclerView recycler
        , ConstraintLayout searchArea
        , Toolbar toolbar
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; the subclass in this document passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.cancelButton = cancelButton;
        this.input = input;
        this.recycler = recycler;
        this.searchArea = searchArea;
        this.toolbar = toolbar;
    }


}
