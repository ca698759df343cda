/*
 * Holds the tutorial screen's pager, page indicator and three buttons as final fields. A subclass
 * maps the layout and hands the views to the protected constructor, which passes the root and
 * local field count to ViewDataBinding before storing them. There are no includes and no bound
 * values.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityTutorialBinding extends ViewDataBinding {
    @NonNull
    public final Button gotItButton;
    @NonNull
    public final me.relex.circleindicator.CircleIndicator indicator;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final Button skipButton;
    /**
     * The parameters are in alphabetical order, and the subclass's casts must follow it.
     */
    protected ActivityTutorialBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button gotItButton, me.relex.circleindicator.CircleIndicator indicator
        , ImageButton nextButton, ViewPager pager, Button skipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gotItButton = gotItButton;
        this.indicator = indicator;
        this.nextButton = nextButton;
        this.pager = pager;
        this.skipButton = skipButton;
    }
}
