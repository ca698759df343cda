/*
 * Keeps typed references to the six views of one route-leg item: two text views, a line segment,
 * an icon and two further images. The subclass looks them up in the inflated layout and passes
 * them to the protected constructor. That constructor forwards the component, root and field count
 * to ViewDataBinding and stores each view in a public final field set only once.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A leg by train, bus, ferry or plane.
 */
public abstract class ItemRouteMoveTransportBinding extends ViewDataBinding {
  public final ImageView jalAd;

  public final ImageView moveIcon;

  public final View moveLineStart;

  public final TextView moveName;

  public final TextView moveTime;

  public final ImageView rentalCarBanner;

  /**
   * moveLineStart is typed as a plain View, so any view type in its layout slot is accepted
   * without a cast failing.
   */
  protected ItemRouteMoveTransportBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView jalAd, ImageView moveIcon, View moveLineStart, TextView moveName, TextView moveTime, ImageView rentalCarBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jalAd = jalAd;
    this.moveIcon = moveIcon;
    this.moveLineStart = moveLineStart;
    this.moveName = moveName;
    this.moveTime = moveTime;
    this.rentalCarBanner = rentalCarBanner;
  }
}
