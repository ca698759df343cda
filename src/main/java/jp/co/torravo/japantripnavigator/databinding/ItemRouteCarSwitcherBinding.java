/*
 * Exposes the car switch and the layout that holds it as final fields.
 * ItemRouteCarSwitcherBindingImpl finds both by id and passes the switch first, in alphabetical
 * field order.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Offers a car instead of a long walk.
 */
public abstract class ItemRouteCarSwitcherBinding extends ViewDataBinding {
  public final SwitchCompat carSwitch;

  public final LinearLayout carSwitchArea;

  /**
   * Both views come from slots the impl maps; localFieldCount is 0 there.
   */
  protected ItemRouteCarSwitcherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SwitchCompat carSwitch, LinearLayout carSwitchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carSwitch = carSwitch;
    this.carSwitchArea = carSwitchArea;
  }
}
