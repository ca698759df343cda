/*
 * Holds final references to the route result screen's views, passed in by a subclass and assigned
 * once. They include an AppBarLayout header, a TabLayout with a ViewPager, text views for the
 * totals and the buttons, and a FrameLayout for the progress area. None comes from an included
 * layout, so no contained binding is registered.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Route result screen: the map header with the totals, one page per route and the done button.
 */
public abstract class ActivityRouteResultBinding extends ViewDataBinding {
  public final TextView alert;

  public final TextView doneButton;

  public final AppBarLayout headerArea;

  public final TextView optimizeButton;

  public final ViewPager pager;

  public final FrameLayout progressBarArea;

  public final TabLayout tabs;

  public final Toolbar toolbar;

  public final TextView totalDistance;

  public final TextView totalTime;

  /**
   * The ten views follow the three ViewDataBinding arguments in alphabetical order, alert first
   * and totalTime last; that is not slot order, so a subclass must match each argument by name.
   */
  protected ActivityRouteResultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView alert, TextView doneButton, AppBarLayout headerArea, TextView optimizeButton, ViewPager pager, FrameLayout progressBarArea, TabLayout tabs, Toolbar toolbar, TextView totalDistance, TextView totalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.doneButton = doneButton;
    this.headerArea = headerArea;
    this.optimizeButton = optimizeButton;
    this.pager = pager;
    this.progressBarArea = progressBarArea;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.totalDistance = totalDistance;
    this.totalTime = totalTime;
  }
}
