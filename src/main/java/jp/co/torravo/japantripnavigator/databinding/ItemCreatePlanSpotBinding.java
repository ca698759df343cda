/*
 * Holds a plan spot row's delete control, category, name and place texts and its image as final
 * fields; the delete control is a TextView, and the constructor takes the views in name order.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One draggable spot row of the plan being made.
 */
public abstract class ItemCreatePlanSpotBinding extends ViewDataBinding {
  public final TextView listDeleteButton;

  public final TextView spotCategoryText;

  public final ImageView spotImage;

  public final TextView spotNameText;

  public final TextView spotPlaceText;

  protected ItemCreatePlanSpotBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView listDeleteButton, TextView spotCategoryText, ImageView spotImage, TextView spotNameText, TextView spotPlaceText) {
    // The base constructor runs before any view field is assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.listDeleteButton = listDeleteButton;
    this.spotCategoryText = spotCategoryText;
    this.spotImage = spotImage;
    this.spotNameText = spotNameText;
    this.spotPlaceText = spotPlaceText;
  }
}
