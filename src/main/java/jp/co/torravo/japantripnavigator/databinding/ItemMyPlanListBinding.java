package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a plan card: a CardView root, an image and three TextViews for name, spot
 * count and time.
 */
public abstract class ItemMyPlanListBinding extends ViewDataBinding {
  public final ImageView planImage;

  public final TextView planName;

  public final TextView planSpotNum;

  public final TextView planTime;

  public final CardView root;

  protected ItemMyPlanListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView root, ImageView planImage, TextView planName, TextView planSpotNum,
      TextView planTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.planImage = planImage;
    this.planName = planName;
    this.planSpotNum = planSpotNum;
    this.planTime = planTime;
  }
}
