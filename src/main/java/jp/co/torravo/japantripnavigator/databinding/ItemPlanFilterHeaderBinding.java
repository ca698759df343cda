/*
 * Exposes the header row's TextView as a public final field, assigned once in the constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPlanFilterHeaderBinding extends ViewDataBinding {
  public final TextView header;

  /**
   * The implementing class fills header from slot 1.
   */
  protected ItemPlanFilterHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }
}
