/*
 * Declares typed references to 30 views of one screen: a RelativeLayout, an ImageView, an androidx
 * Toolbar, eleven TextViews, and eight horizontal and eight vertical Guidelines. Every field is
 * public and final and is set once by the protected constructor. For that reason the class is
 * abstract: only a subclass that has located the views can supply them, and it must pass them in
 * parameter order. Each reference then stays fixed for the life of the binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySelectAreaChugokuBinding extends ViewDataBinding {
  /**
   * Container reference; this class only keeps it and sets no property on it.
   */
  public final RelativeLayout areaMap;

  /**
   * Numbered names such as hiroshima1 and hiroshima2 are separate TextViews, each with its own id;
   * nothing here links them.
   */
  public final TextView hiroshima1;

  public final TextView hiroshima2;

  /**
   * The first of eight horizontal Guideline references, with eight vertical ones further down;
   * nothing in this class reads or moves them.
   */
  public final Guideline horizontalGuideline08;

  public final Guideline horizontalGuideline17;

  public final Guideline horizontalGuideline21;

  public final Guideline horizontalGuideline28;

  public final Guideline horizontalGuideline36;

  public final Guideline horizontalGuideline40;

  public final Guideline horizontalGuideline43;

  public final Guideline horizontalGuideline51;

  public final TextView okayama;

  /**
   * The only ImageView reference in this binding.
   */
  public final ImageView selectAreaMap;

  public final TextView shimane1;

  public final TextView shimane2;

  public final TextView shimane3;

  /**
   * This is the androidx Toolbar, not android.widget.Toolbar, so a subclass must cast to this
   * class.
   */
  public final Toolbar toolbar;

  public final TextView tottori1;

  public final TextView tottori2;

  public final Guideline verticalGuideline06;

  public final Guideline verticalGuideline27;

  public final Guideline verticalGuideline34;

  public final Guideline verticalGuideline40;

  public final Guideline verticalGuideline49;

  public final Guideline verticalGuideline62;

  public final Guideline verticalGuideline66;

  public final Guideline verticalGuideline93;

  public final TextView yamaguchi1;

  public final TextView yamaguchi2;

  public final TextView yamaguchi3;

  /**
   * Parameters run in alphabetical order of field name, the same order as the fields. A subclass
   * therefore passes areaMap, then hiroshima1 and hiroshima2, then horizontalGuideline08 through
   * horizontalGuideline51, and so on. Swapping two views of one type still compiles, but stores
   * each view under the other's name.
   */
  protected ActivitySelectAreaChugokuBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout areaMap, TextView hiroshima1, TextView hiroshima2,
      Guideline horizontalGuideline08, Guideline horizontalGuideline17,
      Guideline horizontalGuideline21, Guideline horizontalGuideline28,
      Guideline horizontalGuideline36, Guideline horizontalGuideline40,
      Guideline horizontalGuideline43, Guideline horizontalGuideline51, TextView okayama,
      ImageView selectAreaMap, TextView shimane1, TextView shimane2, TextView shimane3,
      Toolbar toolbar, TextView tottori1, TextView tottori2, Guideline verticalGuideline06,
      Guideline verticalGuideline27, Guideline verticalGuideline34, Guideline verticalGuideline40,
      Guideline verticalGuideline49, Guideline verticalGuideline62, Guideline verticalGuideline66,
      Guideline verticalGuideline93, TextView yamaguchi1, TextView yamaguchi2,
      TextView yamaguchi3) {
    // The superclass is set up with the component, root and observed-field count first; each final
    // field below is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaMap = areaMap;
    this.hiroshima1 = hiroshima1;
    this.hiroshima2 = hiroshima2;
    this.horizontalGuideline08 = horizontalGuideline08;
    this.horizontalGuideline17 = horizontalGuideline17;
    this.horizontalGuideline21 = horizontalGuideline21;
    this.horizontalGuideline28 = horizontalGuideline28;
    this.horizontalGuideline36 = horizontalGuideline36;
    this.horizontalGuideline40 = horizontalGuideline40;
    this.horizontalGuideline43 = horizontalGuideline43;
    this.horizontalGuideline51 = horizontalGuideline51;
    this.okayama = okayama;
    this.selectAreaMap = selectAreaMap;
    this.shimane1 = shimane1;
    this.shimane2 = shimane2;
    this.shimane3 = shimane3;
    this.toolbar = toolbar;
    this.tottori1 = tottori1;
    this.tottori2 = tottori2;
    this.verticalGuideline06 = verticalGuideline06;
    this.verticalGuideline27 = verticalGuideline27;
    this.verticalGuideline34 = verticalGuideline34;
    this.verticalGuideline40 = verticalGuideline40;
    this.verticalGuideline49 = verticalGuideline49;
    this.verticalGuideline62 = verticalGuideline62;
    this.verticalGuideline66 = verticalGuideline66;
    this.verticalGuideline93 = verticalGuideline93;
    this.yamaguchi1 = yamaguchi1;
    this.yamaguchi2 = yamaguchi2;
    this.yamaguchi3 = yamaguchi3;
  }
}
