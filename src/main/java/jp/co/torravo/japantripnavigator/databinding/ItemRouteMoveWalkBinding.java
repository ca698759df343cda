/*
 * Keeps typed references to the four views of one route-leg item, three text views and an image.
 * The subclass resolves them from the inflated layout and passes them to the protected
 * constructor, which stores each in a public final field after forwarding the component, root and
 * field count to ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A leg on foot.
 */
public abstract class ItemRouteMoveWalkBinding extends ViewDataBinding {
  public final TextView moveDistance;

  public final TextView moveName;

  public final TextView moveTime;

  public final ImageView rentalCarAd;

  /**
   * Argument order is alphabetical by field, which differs from the order of the views in the
   * layout.
   */
  protected ItemRouteMoveWalkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView moveDistance, TextView moveName, TextView moveTime, ImageView rentalCarAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moveDistance = moveDistance;
    this.moveName = moveName;
    this.moveTime = moveTime;
    this.rentalCarAd = rentalCarAd;
  }
}
