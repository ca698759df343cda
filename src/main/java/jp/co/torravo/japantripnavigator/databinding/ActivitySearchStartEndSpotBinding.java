/*
 * Holds typed references to a start and end spot search screen. These are an AppBarLayout and
 * Toolbar, a search area ConstraintLayout, a SearchView with a cancel TextView, tabs with a
 * ViewPager, a no-data TextView, a ProgressBar and an included connection-error binding. All of
 * them are stored as public final fields from constructor arguments.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivitySearchStartEndSpotBinding extends ViewDataBinding {
    /**
     * Here appbar is a plain AppBarLayout view, unlike the screens where appbar is an included
     * AppbarBinding.
     */
    public final AppBarLayout appbar;
    public final TextView cancelButton;
    public final ContentConnectionErrorBinding connectionError;
    public final SearchView input;
    public final TextView noData;
    public final ViewPager pager;
    public final ProgressBar progressBar;
    public final ConstraintLayout searchArea;
    public final TabLayout tabs;
    public final Toolbar toolbar;

    /**
     * The arguments follow alphabetical field order. Same-typed ones, such as the two TextViews,
     * must not be swapped, because a swap still compiles.
     */
    protected ActivitySearchStartEndSpotBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , AppBarLayout appbar
        , TextView cancelButton
        , ContentConnectionErrorBinding connectionError
        , SearchView input
        , TextView noData
        , ViewPager pager
        , ProgressBar progressBar
        , ConstraintLayout searchArea
        , TabLayout tabs
        , Toolbar toolbar
    ) {
        // localFieldCount is handed to ViewDataBinding unchanged.
        super(bindingComponent, root_, localFieldCount);
        this.appbar = appbar;
        this.cancelButton = cancelButton;
        this.connectionError = connectionError;
        // connectionError is the only included layout, so it alone is registered; the subclass
        // passes 1 local field to match.
        setContainedBinding(this.connectionError);
        this.input = input;
        this.noData = noData;
        this.pager = pager;
        this.progressBar = progressBar;
        this.searchArea = searchArea;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }
}
