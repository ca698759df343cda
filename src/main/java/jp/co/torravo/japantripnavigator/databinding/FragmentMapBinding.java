package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the map layout: six plain views and no included binding, so nothing is handed to setContainedBinding().
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
    public final TextView copyrightText;
    public final FloatingActionButton fabCurrent;
    public final LinearLayout fabPinBack;
    public final FloatingActionButton fabSearchGenre;
    public final ViewPager pager;
    public final ProgressBar progressBar;
    /**
     * The argument order must match the casts in the subclass. A mismatch throws
     * ClassCastException at construction.
     */
    protected FragmentMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView copyrightText
        , FloatingActionButton fabCurrent
        , LinearLayout fabPinBack
        , FloatingActionButton fabSearchGenre
        , ViewPager pager
        , ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyrightText = copyrightText;
        this.fabCurrent = fabCurrent;
        this.fabPinBack = fabPinBack;
        this.fabSearchGenre = fabSearchGenre;
        this.pager = pager;
        this.progressBar = progressBar;
    }
}
