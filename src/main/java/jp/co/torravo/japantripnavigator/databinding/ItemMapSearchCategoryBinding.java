/*
 * Exposes the three views of a map search category row, an icon, a label and a check box, as
 * public final fields assigned once in the constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMapSearchCategoryBinding extends ViewDataBinding {
  public final CheckBox categoryCheck;

  public final TextView categoryLabel;

  public final ImageView icon;

  /**
   * _localFieldCount is passed through to ViewDataBinding unchanged.
   */
  protected ItemMapSearchCategoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox categoryCheck, TextView categoryLabel, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryCheck = categoryCheck;
    this.categoryLabel = categoryLabel;
    this.icon = icon;
  }
}
