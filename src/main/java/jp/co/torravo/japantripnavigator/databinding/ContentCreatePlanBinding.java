/*
 * Gives callers typed access to the plan-building views: a group of fields for the start spot, the
 * spot list with its add button, and a matching group for the goal spot. The subclass maps each
 * view by id and passes them to the constructor in field-name order. As a result, the goal fields
 * arrive before the start ones.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The start spot, the plan's own spots and the goal spot of the plan being made. Each end shows
 * either its add button or its card.
 */
public abstract class ContentCreatePlanBinding extends ViewDataBinding {
  /**
   * Typed as a TextView, not a Button; only TextView methods are available on it without a cast.
   */
  public final TextView addSpotButton;

  public final TextView goalSpotArrow;

  public final TextView goalSpotButton;

  public final TextView goalSpotCategoryText;

  public final LinearLayout goalSpotContainer;

  public final TextView goalSpotDeleteButton;

  public final ImageView goalSpotImage;

  public final TextView goalSpotNameText;

  public final TextView goalSpotPlaceText;

  /**
   * The only list view in this binding; it sits between the start and goal groups, at slot 9 in
   * the subclass.
   */
  public final RecyclerView spotRecyclerView;

  public final TextView startSpotArrow;

  public final TextView startSpotButton;

  public final TextView startSpotCategoryText;

  public final LinearLayout startSpotContainer;

  public final TextView startSpotDeleteButton;

  public final ImageView startSpotImage;

  public final TextView startSpotNameText;

  public final TextView startSpotPlaceText;

  /**
   * All eighteen views are stored as given. None of the fields is a binding, so unlike the area
   * detail binding nothing is registered as contained.
   */
  protected ContentCreatePlanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView addSpotButton, TextView goalSpotArrow, TextView goalSpotButton, TextView goalSpotCategoryText, LinearLayout goalSpotContainer, TextView goalSpotDeleteButton, ImageView goalSpotImage, TextView goalSpotNameText, TextView goalSpotPlaceText, RecyclerView spotRecyclerView, TextView startSpotArrow, TextView startSpotButton, TextView startSpotCategoryText, LinearLayout startSpotContainer, TextView startSpotDeleteButton, ImageView startSpotImage, TextView startSpotNameText, TextView startSpotPlaceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSpotButton = addSpotButton;
    this.goalSpotArrow = goalSpotArrow;
    this.goalSpotButton = goalSpotButton;
    this.goalSpotCategoryText = goalSpotCategoryText;
    this.goalSpotContainer = goalSpotContainer;
    this.goalSpotDeleteButton = goalSpotDeleteButton;
    this.goalSpotImage = goalSpotImage;
    this.goalSpotNameText = goalSpotNameText;
    this.goalSpotPlaceText = goalSpotPlaceText;
    this.spotRecyclerView = spotRecyclerView;
    this.startSpotArrow = startSpotArrow;
    this.startSpotButton = startSpotButton;
    this.startSpotCategoryText = startSpotCategoryText;
    this.startSpotContainer = startSpotContainer;
    this.startSpotDeleteButton = startSpotDeleteButton;
    this.startSpotImage = startSpotImage;
    this.startSpotNameText = startSpotNameText;
    this.startSpotPlaceText = startSpotPlaceText;
  }
}
