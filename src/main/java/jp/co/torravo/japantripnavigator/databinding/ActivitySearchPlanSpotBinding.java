/*
 * Holds final references to the spot search screen's views. Three of them are bindings of included
 * layouts rather than plain views, and each of those is registered as a contained binding right
 * after it is stored. The remaining references are plain views and need no such step.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Spot search that adds to a plan: the toolbar or the free word bar, the spot list and its states.
 */
public abstract class ActivitySearchPlanSpotBinding extends ViewDataBinding {
  public final AppbarBinding appbar;

  public final ContentConnectionErrorBinding connectionError;

  public final TextView input;

  public final TextView noData;

  public final ProgressBar progressBar;

  public final ContentSpotListBinding searchSpotList;

  public final LinearLayout searchableToolbar;

  public final ImageView upButton;

  /**
   * Parameters follow the alphabetical order of the field names, from appbar to upButton, so a
   * subclass must match each argument by name.
   */
  protected ActivitySearchPlanSpotBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppbarBinding appbar, ContentConnectionErrorBinding connectionError, TextView input, TextView noData, ProgressBar progressBar, ContentSpotListBinding searchSpotList, LinearLayout searchableToolbar, ImageView upButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    // Each setContainedBinding call reads the field set just before it, so it must come after that
    // assignment.
    setContainedBinding(this.appbar);
    this.connectionError = connectionError;
    setContainedBinding(this.connectionError);
    this.input = input;
    this.noData = noData;
    this.progressBar = progressBar;
    this.searchSpotList = searchSpotList;
    // searchSpotList is the third and last include registered; searchableToolbar and upButton
    // below are plain views.
    setContainedBinding(this.searchSpotList);
    this.searchableToolbar = searchableToolbar;
    this.upButton = upButton;
  }
}
