/*
 * Holds typed references to the main screen's tab pager and bottom navigation bar, plus the
 * bindings of its two includes, the app bar and the Miko bar. Each include binding is registered
 * with setContainedBinding as soon as it is stored, so both are invalidated, checked and bound
 * through this binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the main screen: the app bar and Miko bar includes, the tab pager and the bottom bar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final AppbarBinding appbar;
    public final BottomNavigationView bottomBar;
    public final ContentMikoMessageBarBinding miko;
    public final ViewPager pager;

    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , BottomNavigationView bottomBar
        , ContentMikoMessageBarBinding miko
        , ViewPager pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        setContainedBinding(this.appbar);
        this.bottomBar = bottomBar;
        this.miko = miko;
        setContainedBinding(this.miko);
        this.pager = pager;
    }
}
