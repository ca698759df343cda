/*
 * Exposes the slide show screen's views as public final fields: a close ImageView, a ViewPager
 * with its CircleIndicator, and a LinearLayout used as a toolbar with its title TextView. The
 * constructor stores the views the subclass found once the base binding is initialized, and no
 * data is bound to them here.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public abstract class ActivitySlideShowBinding extends ViewDataBinding {
    public final ImageView close;
    public final CircleIndicator indicator;
    public final ViewPager pager;
    /**
     * A plain LinearLayout, not a Toolbar widget.
     */
    public final LinearLayout toolbar;
    public final TextView toolbarTitle;

    protected ActivitySlideShowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView close
        , CircleIndicator indicator
        , ViewPager pager
        , LinearLayout toolbar
        , TextView toolbarTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.close = close;
        this.indicator = indicator;
        this.pager = pager;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
