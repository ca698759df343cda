/*
 * Declares typed references to 31 views of one screen: a RelativeLayout, an ImageView, an androidx
 * Toolbar, ten TextViews, and nine horizontal and nine vertical Guidelines. All fields are public
 * and final and are assigned only in the protected constructor. A subclass that has located the
 * views must pass every one of them, in parameter order, in a single call, and the references stay
 * fixed after that.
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

public abstract class ActivitySelectAreaKantoBinding extends ViewDataBinding {
  /**
   * Container reference, stored as given.
   */
  public final RelativeLayout areaMap;

  /**
   * Each TextView has its own id; numbered pairs such as gunma1 and gunma2 are distinct views with
   * nothing here tying them together.
   */
  public final TextView chiba;

  public final TextView gunma1;

  public final TextView gunma2;

  /**
   * Nine horizontal Guideline fields, sorted by name as text rather than by number.
   */
  public final Guideline horizontalGuideline10;

  public final Guideline horizontalGuideline15;

  public final Guideline horizontalGuideline34;

  public final Guideline horizontalGuideline43;

  public final Guideline horizontalGuideline50;

  public final Guideline horizontalGuideline59;

  /**
   * Because names compare as text, horizontalGuideline6 sorts between horizontalGuideline59 and
   * horizontalGuideline73, both here and in the constructor.
   */
  public final Guideline horizontalGuideline6;

  public final Guideline horizontalGuideline73;

  public final Guideline horizontalGuideline80;

  public final TextView ibaraki1;

  public final TextView ibaraki2;

  public final TextView kanagawa;

  public final TextView saitama1;

  public final TextView saitama2;

  public final ImageView selectAreaMap;

  public final TextView tochigi;

  public final TextView tokyo;

  /**
   * androidx Toolbar, so the view passed in must be that class rather than android.widget.Toolbar.
   */
  public final Toolbar toolbar;

  /**
   * Nine vertical Guideline fields; nothing in this class reads or moves any Guideline.
   */
  public final Guideline verticalGuideline10;

  public final Guideline verticalGuideline21;

  public final Guideline verticalGuideline28;

  public final Guideline verticalGuideline32;

  public final Guideline verticalGuideline43;

  public final Guideline verticalGuideline55;

  public final Guideline verticalGuideline57;

  public final Guideline verticalGuideline70;

  public final Guideline verticalGuideline90;

  /**
   * Parameters match the field order. A subclass passes areaMap, chiba, gunma1, gunma2, then the
   * horizontal guidelines with horizontalGuideline6 as the eleventh argument overall. Swapping two
   * views of one type still compiles, but files each view under the other's name.
   */
  protected ActivitySelectAreaKantoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout areaMap, TextView chiba, TextView gunma1,
      TextView gunma2, Guideline horizontalGuideline10, Guideline horizontalGuideline15,
      Guideline horizontalGuideline34, Guideline horizontalGuideline43,
      Guideline horizontalGuideline50, Guideline horizontalGuideline59,
      Guideline horizontalGuideline6, Guideline horizontalGuideline73,
      Guideline horizontalGuideline80, TextView ibaraki1, TextView ibaraki2, TextView kanagawa,
      TextView saitama1, TextView saitama2, ImageView selectAreaMap, TextView tochigi,
      TextView tokyo, Toolbar toolbar, Guideline verticalGuideline10, Guideline verticalGuideline21,
      Guideline verticalGuideline28, Guideline verticalGuideline32, Guideline verticalGuideline43,
      Guideline verticalGuideline55, Guideline verticalGuideline57, Guideline verticalGuideline70,
      Guideline verticalGuideline90) {
    // The superclass receives the component, root and observed-field count before any view field
    // is assigned; each final field below gets its only value here.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaMap = areaMap;
    this.chiba = chiba;
    this.gunma1 = gunma1;
    this.gunma2 = gunma2;
    this.horizontalGuideline10 = horizontalGuideline10;
    this.horizontalGuideline15 = horizontalGuideline15;
    this.horizontalGuideline34 = horizontalGuideline34;
    this.horizontalGuideline43 = horizontalGuideline43;
    this.horizontalGuideline50 = horizontalGuideline50;
    this.horizontalGuideline59 = horizontalGuideline59;
    this.horizontalGuideline6 = horizontalGuideline6;
    this.horizontalGuideline73 = horizontalGuideline73;
    this.horizontalGuideline80 = horizontalGuideline80;
    this.ibaraki1 = ibaraki1;
    this.ibaraki2 = ibaraki2;
    this.kanagawa = kanagawa;
    this.saitama1 = saitama1;
    this.saitama2 = saitama2;
    this.selectAreaMap = selectAreaMap;
    this.tochigi = tochigi;
    this.tokyo = tokyo;
    this.toolbar = toolbar;
    this.verticalGuideline10 = verticalGuideline10;
    this.verticalGuideline21 = verticalGuideline21;
    this.verticalGuideline28 = verticalGuideline28;
    this.verticalGuideline32 = verticalGuideline32;
    this.verticalGuideline43 = verticalGuideline43;
    this.verticalGuideline55 = verticalGuideline55;
    this.verticalGuideline57 = verticalGuideline57;
    this.verticalGuideline70 = verticalGuideline70;
    this.verticalGuideline90 = verticalGuideline90;
  }
}
