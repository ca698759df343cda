package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of the home map screen. All are plain views with no includes, so nothing is
 * registered as contained.
 * fabPinBack is a LinearLayout, unlike the two FloatingActionButton fields.
 */
public abstract class ActivityHomeMapBinding extends ViewDataBinding {

    public final RelativeLayout content;
    public final TextView copyrightText;
    public final FloatingActionButton fabCurrent;
    public final LinearLayout fabPinBack;
    public final FloatingActionButton fabSearchGenre;
    public final ViewPager pager;
    public final ProgressBar progressBar;
    public final FrameLayout progressBarArea;
    public final Toolbar toolbar;

    /**
     * The parameter order is alphabetical by field name, not the order of the views in the layout,
     * so a caller passing views by position must follow this list.
     */
    protected ActivityHomeMapBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout content
        , TextView copyrightText
        , FloatingActionButton fabCurrent
        , LinearLayout fabPinBack
        , FloatingActionButton fabSearchGenre
        , ViewPager pager
        , ProgressBar progressBar
        , FrameLayout progressBarArea
        , Toolbar toolbar
    ) {
        // localFieldCount comes from the subclass, which passes 0 in this document.
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.copyrightText = copyrightText;
        this.fabCurrent = fabCurrent;
        this.fabPinBack = fabPinBack;
        this.fabSearchGenre = fabSearchGenre;
        this.pager = pager;
        this.progressBar = progressBar;
        this.progressBarArea = progressBarArea;
        this.toolbar = toolbar;
    }


}
