package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab strip and pager of the favorites screen. There are no included bindings, so
 * nothing goes through b().
 */
public abstract class FragmentFavoriteBaseBinding extends ViewDataBinding {

    // bindings
    public final ViewPager viewPager;
    public final TabLayout tabLayout;

    // Bind Methods
    public static FragmentFavoriteBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.a());
    }
    public static FragmentFavoriteBaseBinding bind(View view, DataBindingComponent component) {
        return (FragmentFavoriteBaseBinding)a(component, view, 2131427461);
    }
    protected FragmentFavoriteBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ViewPager viewPager
        , TabLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        // viewPager comes from id pager and tabLayout from id tabs, as set in the Impl's id table.
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
