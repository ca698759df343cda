/*
 * Gives the route map layout a binding with three final view fields, stored once by the protected
 * constructor and never reassigned. None is an included layout, so no contained binding is
 * registered.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Route map screen: the map with the route and, when asked for, the spot cards.
 */
public abstract class ActivityRouteMapBinding extends ViewDataBinding {
  public final TextView copyrightText;

  public final ViewPager pager;

  public final Toolbar toolbar;

  protected ActivityRouteMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView copyrightText, ViewPager pager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyrightText = copyrightText;
    this.pager = pager;
    this.toolbar = toolbar;
  }
}
