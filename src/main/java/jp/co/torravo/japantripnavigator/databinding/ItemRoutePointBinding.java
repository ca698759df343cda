/*
 * Keeps typed references to the four views of one route item: two text views and two plain views
 * at its start and end. The subclass finds them in the inflated layout, and the protected
 * constructor stores each in a public final field after handing the component, root and field
 * count to ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A stop between two legs.
 */
public abstract class ItemRoutePointBinding extends ViewDataBinding {
  public final TextView busStopLabel;

  public final View pointLineEnd;

  public final View pointLineStart;

  public final TextView pointName;

  /**
   * Both line ends are plain Views, so their layout slots may hold any view type.
   */
  protected ItemRoutePointBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView busStopLabel, View pointLineEnd, View pointLineStart, TextView pointName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busStopLabel = busStopLabel;
    this.pointLineEnd = pointLineEnd;
    this.pointLineStart = pointLineStart;
    this.pointName = pointName;
  }
}
