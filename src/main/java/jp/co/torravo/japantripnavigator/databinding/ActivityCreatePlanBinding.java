/*
 * Holds typed references to the plan creation screen's views. These are the app bar and toolbar, a
 * map button with its icon and text, the plan name field, the delete and show-route buttons, and a
 * progress layout with its bar. The included layout is kept as a nested binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the typed views of the plan creation screen. content is its only included
 * layout.
 */
public abstract class ActivityCreatePlanBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  /**
   * Binding of the included layout, stored here and then registered as a child in the constructor.
   */
  public final ContentCreatePlanBinding content;

  public final CardView mapButton;

  public final TextView mapButtonText;

  public final ImageView mapIcon;

  public final CardView planDeleteButton;

  public final EditText planNameText;

  public final ProgressBar progressBar;

  public final FrameLayout progressLayout;

  public final CardView showRouteButton;

  public final Toolbar toolbar;

  protected ActivityCreatePlanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ContentCreatePlanBinding content, CardView mapButton,
      TextView mapButtonText, ImageView mapIcon, CardView planDeleteButton, EditText planNameText,
      ProgressBar progressBar, FrameLayout progressLayout, CardView showRouteButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.content = content;
    // Registers content as a child of this binding, so the subclass can drive its invalidation and
    // execution; the field must be assigned first.
    setContainedBinding(this.content);
    this.mapButton = mapButton;
    this.mapButtonText = mapButtonText;
    this.mapIcon = mapIcon;
    this.planDeleteButton = planDeleteButton;
    this.planNameText = planNameText;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.showRouteButton = showRouteButton;
    this.toolbar = toolbar;
  }
}
