/*
 * Declares the route footer binding with no view fields; all of its layout lives under the root.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The end of a plan's route list.
 */
public abstract class ItemRouteFooterBinding extends ViewDataBinding {
  protected ItemRouteFooterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
