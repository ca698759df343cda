/*
 * Holds final references to five views of one screen (an ImageView, a RecyclerView, a Button, a
 * TextView and an androidx Toolbar), set once by the protected constructor for a subclass to
 * supply.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySelectAreaDetailBinding extends ViewDataBinding {
  public final ImageView areaImage;

  public final RecyclerView areaList;

  public final Button doneButton;

  public final TextView selectAreaText;

  public final Toolbar toolbar;

  /**
   * Parameters are in alphabetical order of field name, so a subclass passes the ImageView first
   * and the Toolbar last.
   */
  protected ActivitySelectAreaDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView areaImage, RecyclerView areaList, Button doneButton,
      TextView selectAreaText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaImage = areaImage;
    this.areaList = areaList;
    this.doneButton = doneButton;
    this.selectAreaText = selectAreaText;
    this.toolbar = toolbar;
  }
}
