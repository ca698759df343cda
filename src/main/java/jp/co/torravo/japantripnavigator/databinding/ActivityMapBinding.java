package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Spot map screen: the map, its buttons and the spot cards.
 */
public abstract class ActivityMapBinding extends ViewDataBinding {
  public final AppbarBinding appbar;

  public final TextView copyrightText;

  public final FloatingActionButton currentFab;

  public final LinearLayout fabPinBack;

  public final ViewPager pager;

  protected ActivityMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppbarBinding appbar, TextView copyrightText, FloatingActionButton currentFab, LinearLayout fabPinBack, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    setContainedBinding(this.appbar);
    this.copyrightText = copyrightText;
    this.currentFab = currentFab;
    this.fabPinBack = fabPinBack;
    this.pager = pager;
  }
}
