/*
 * Wraps a single TextView, the filter content row's only view, as a public final field set by the
 * constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPlanFilterContentBinding extends ViewDataBinding {
  public final TextView text;

  protected ItemPlanFilterContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
