package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivitySearchResultMapBinding extends ViewDataBinding {
    public final AppbarBinding appbar;
    public final TextView copyrightText;
    public final FloatingActionButton fabCurrent;
    public final ViewPager pager;

    protected ActivitySearchResultMapBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , AppbarBinding appbar
        , TextView copyrightText
        , FloatingActionButton fabCurrent
        , ViewPager pager
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.appbar = appbar;
        // Only appbar is an included layout, so it alone is registered as a contained binding.
        // That matches the local field count of 1 passed by the subclass.
        setContainedBinding(this.appbar);
        this.copyrightText = copyrightText;
        this.fabCurrent = fabCurrent;
        this.pager = pager;
    }
}
