/*
 * Holds typed references to the eight views of one route-leg item, so callers can fill them
 * without repeated view lookups. The subclass finds each view in the inflated layout and passes
 * them all to the protected constructor. That constructor hands the component, root and
 * observed-field count to ViewDataBinding and keeps each view in a public final field that is
 * fixed after construction.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A leg by car.
 */
public abstract class ItemRouteMoveCarBinding extends ViewDataBinding {
  public final CardView card;

  public final LinearLayout japanTaxiArea;

  public final TextView moveDistance;

  public final TextView moveName;

  public final TextView moveTime;

  public final ImageView rentalCarAd;

  public final SwitchCompat walkSwitch;

  public final LinearLayout walkSwitchArea;

  /**
   * Views arrive in alphabetical order of field name, not in layout order, so the subclass must
   * map each argument to the right slot of its lookup array.
   */
  protected ItemRouteMoveCarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CardView card, LinearLayout japanTaxiArea, TextView moveDistance, TextView moveName, TextView moveTime, ImageView rentalCarAd, SwitchCompat walkSwitch, LinearLayout walkSwitchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.japanTaxiArea = japanTaxiArea;
    this.moveDistance = moveDistance;
    this.moveName = moveName;
    this.moveTime = moveTime;
    this.rentalCarAd = rentalCarAd;
    this.walkSwitch = walkSwitch;
    this.walkSwitchArea = walkSwitchArea;
  }
}
