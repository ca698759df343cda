/*
 * Holds typed references to the spot selection screen's app bar, toolbar and a FrameLayout named
 * container. The layout includes no other layouts, so the constructor only passes the field count
 * to the superclass and stores the three views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityCreatePlanSelectSpotsBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final FrameLayout container;

  public final Toolbar toolbar;

  protected ActivityCreatePlanSelectSpotsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, FrameLayout container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.container = container;
    this.toolbar = toolbar;
  }
}
