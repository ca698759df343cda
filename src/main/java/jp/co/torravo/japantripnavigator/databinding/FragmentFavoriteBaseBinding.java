/*
 * Gives typed access to two views of the fragment_favorite_base layout. A subclass resolves them
 * by slot and passes them to the protected constructor, and bind() attaches a binding to a view
 * that is already inflated from that layout.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab strip and pager of the favorites screen. There are no included bindings, so
 * nothing goes through setContainedBinding().
 */
public abstract class FragmentFavoriteBaseBinding extends ViewDataBinding {

    // bindings
    public final ViewPager pager;
    public final TabLayout tabLayout;

    // Bind Methods
    public static FragmentFavoriteBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFavoriteBaseBinding bind(View view, DataBindingComponent component) {
        return (FragmentFavoriteBaseBinding)bind(component, view, jp.co.torravo.japantripnavigator.R.layout.fragment_favorite_base);
    }
    /**
     * The pager comes before the tab layout, the reverse of slot order (tab_layout is slot 1,
     * pager is slot 2). The subclass therefore passes bindings[2] first, and a swap would fail its
     * casts.
     */
    protected FragmentFavoriteBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ViewPager pager
        , TabLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
