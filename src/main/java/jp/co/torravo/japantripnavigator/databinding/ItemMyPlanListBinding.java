/*
 * Carries the views of one saved plan row, a card, an image and three text views for name, spot
 * count and time, as public final fields filled once by the constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMyPlanListBinding extends ViewDataBinding {
  public final ImageView planImage;

  public final TextView planNameText;

  public final TextView planSpotNumText;

  public final TextView planTimeText;

  /**
   * The implementing class fills this field from slot 0, which is the layout's root view.
   */
  public final CardView root;

  protected ItemMyPlanListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView root, ImageView planImage, TextView planNameText, TextView planSpotNumText,
      TextView planTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.planImage = planImage;
    this.planNameText = planNameText;
    this.planSpotNumText = planSpotNumText;
    this.planTimeText = planTimeText;
  }
}
