/*
 * Stores the history screen's views and the included message bar's binding as public final fields,
 * each set once in the constructor. The miko binding is registered as contained right after it is
 * assigned. The nested binding for the no-history content is held by the subclass; this class
 * keeps only its FrameLayout container, noHistory.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * History screen: app bar, toolbar, a recycler, a FrameLayout noHistory and the included message
 * bar.
 */
public abstract class ActivitySpotHistoryBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    /**
     * A binding of the included message bar layout, not a view.
     */
    public final ContentMikoMessageBarBinding miko;
    public final FrameLayout noHistory;
    public final RecyclerView recycler;
    public final Toolbar toolbar;

    protected ActivitySpotHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appbar
        , ContentMikoMessageBarBinding miko
        , FrameLayout noHistory
        , RecyclerView recycler
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.miko = miko;
        setContainedBinding(this.miko);
        this.noHistory = noHistory;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
