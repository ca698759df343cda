/*
 * Exposes the views of a row for picking a start or goal spot: the spot and place name texts and
 * the inner LinearLayout. The subclass finds these by id and passes them to the constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A spot that can be chosen as the start or the goal of a plan.
 */
public abstract class ItemStartSpotListBinding extends ViewDataBinding {
  public final TextView placeName;

  /**
   * An inner layout, not the root; the root of this row is a separate view held by the subclass.
   */
  public final LinearLayout rootLayout;

  public final TextView spotName;

  protected ItemStartSpotListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView placeName, LinearLayout rootLayout, TextView spotName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeName = placeName;
    this.rootLayout = rootLayout;
    this.spotName = spotName;
  }
}
