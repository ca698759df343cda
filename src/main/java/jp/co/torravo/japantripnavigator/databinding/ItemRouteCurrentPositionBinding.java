package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The user's current position at the head of a route.
 */
public abstract class ItemRouteCurrentPositionBinding extends ViewDataBinding {
  protected ItemRouteCurrentPositionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
