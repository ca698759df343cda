/*
 * Keeps typed references to the five views of one route-spot item: three text views and two
 * images. The subclass resolves them from the inflated layout and passes them to the protected
 * constructor. It forwards the component, root and field count to ViewDataBinding and stores each
 * view in a public final field set once.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A spot on the route.
 */
public abstract class ItemRouteSpotBinding extends ViewDataBinding {
  public final TextView spotArea;

  public final TextView spotCategory;

  public final ImageView spotIndex;

  public final ImageView spotMarker;

  public final TextView spotName;

  /**
   * spotIndex is an ImageView, so the index is shown as an image rather than text.
   */
  protected ItemRouteSpotBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView spotArea, TextView spotCategory, ImageView spotIndex, ImageView spotMarker, TextView spotName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spotArea = spotArea;
    this.spotCategory = spotCategory;
    this.spotIndex = spotIndex;
    this.spotMarker = spotMarker;
    this.spotName = spotName;
  }
}
