package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the Kinki area-selection layout: 13 horizontal guidelines (guidelineFirst to
 * guidelineThirteenth), 10 vertical guidelines and 17 text views. The fields are not sorted by
 * name.
 */
public abstract class ActivitySelectAreaKinkiBinding extends ViewDataBinding {
  public final RelativeLayout areaMap;

  public final Guideline guidelineFirst;

  public final Guideline guidelineSecond;

  public final Guideline guidelineThird;

  public final Guideline guidelineFourth;

  public final Guideline guidelineFifth;

  public final Guideline guidelineSixth;

  public final Guideline guidelineSeventh;

  public final Guideline guidelineEighth;

  public final Guideline guidelineNinth;

  public final Guideline guidelineTenth;

  public final Guideline guidelineEleventh;

  public final Guideline guidelineTwelfth;

  public final Guideline guidelineThirteenth;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView textThird;

  public final TextView textFourth;

  public final TextView textFifth;

  public final TextView textSixth;

  public final TextView textSeventh;

  public final TextView textEighth;

  public final TextView textNinth;

  public final TextView textTenth;

  public final TextView textEleventh;

  public final TextView textTwelfth;

  public final TextView textThirteenth;

  public final ImageView selectAreaMap;

  /**
   * textFourteenth sits between selectAreaMap and toolbar, apart from the other text fields. The
   * constructor keeps this same position, so a caller that passes the text views in numeric order
   * would bind the wrong views.
   */
  public final TextView textFourteenth;

  public final Toolbar toolbar;

  public final Guideline verticalGuidelineFirst;

  public final Guideline verticalGuidelineSecond;

  public final Guideline verticalGuidelineThird;

  public final Guideline verticalGuidelineFourth;

  public final Guideline verticalGuidelineFifth;

  public final Guideline verticalGuidelineSixth;

  public final Guideline verticalGuidelineSeventh;

  public final Guideline verticalGuidelineEighth;

  public final Guideline verticalGuidelineNinth;

  public final Guideline verticalGuidelineTenth;

  /**
   * textFifteenth to textSeventeenth come after the vertical guidelines, again matching the
   * constructor's parameter order.
   */
  public final TextView textFifteenth;

  public final TextView textSixteenth;

  public final TextView textSeventeenth;

  /**
   * A caller must pass views in exactly this order. Long runs of same-typed Guideline and TextView
   * parameters mean a misordered call still compiles but binds the wrong views. _localFieldCount
   * is the count of observed fields.
   */
  protected ActivitySelectAreaKinkiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout areaMap, Guideline guidelineFirst,
      Guideline guidelineSecond, Guideline guidelineThird, Guideline guidelineFourth,
      Guideline guidelineFifth, Guideline guidelineSixth, Guideline guidelineSeventh,
      Guideline guidelineEighth, Guideline guidelineNinth, Guideline guidelineTenth,
      Guideline guidelineEleventh, Guideline guidelineTwelfth, Guideline guidelineThirteenth,
      TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth,
      TextView textFifth, TextView textSixth, TextView textSeventh, TextView textEighth,
      TextView textNinth, TextView textTenth, TextView textEleventh, TextView textTwelfth,
      TextView textThirteenth, ImageView selectAreaMap, TextView textFourteenth, Toolbar toolbar,
      Guideline verticalGuidelineFirst, Guideline verticalGuidelineSecond,
      Guideline verticalGuidelineThird, Guideline verticalGuidelineFourth,
      Guideline verticalGuidelineFifth, Guideline verticalGuidelineSixth,
      Guideline verticalGuidelineSeventh, Guideline verticalGuidelineEighth,
      Guideline verticalGuidelineNinth, Guideline verticalGuidelineTenth, TextView textFifteenth,
      TextView textSixteenth, TextView textSeventeenth) {
    // The parent constructor must run before the fields are set. Each field is assigned once, so
    // the references stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaMap = areaMap;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.guidelineFourth = guidelineFourth;
    this.guidelineFifth = guidelineFifth;
    this.guidelineSixth = guidelineSixth;
    this.guidelineSeventh = guidelineSeventh;
    this.guidelineEighth = guidelineEighth;
    this.guidelineNinth = guidelineNinth;
    this.guidelineTenth = guidelineTenth;
    this.guidelineEleventh = guidelineEleventh;
    this.guidelineTwelfth = guidelineTwelfth;
    this.guidelineThirteenth = guidelineThirteenth;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
    this.textEleventh = textEleventh;
    this.textTwelfth = textTwelfth;
    this.textThirteenth = textThirteenth;
    this.selectAreaMap = selectAreaMap;
    this.textFourteenth = textFourteenth;
    this.toolbar = toolbar;
    this.verticalGuidelineFirst = verticalGuidelineFirst;
    this.verticalGuidelineSecond = verticalGuidelineSecond;
    this.verticalGuidelineThird = verticalGuidelineThird;
    this.verticalGuidelineFourth = verticalGuidelineFourth;
    this.verticalGuidelineFifth = verticalGuidelineFifth;
    this.verticalGuidelineSixth = verticalGuidelineSixth;
    this.verticalGuidelineSeventh = verticalGuidelineSeventh;
    this.verticalGuidelineEighth = verticalGuidelineEighth;
    this.verticalGuidelineNinth = verticalGuidelineNinth;
    this.verticalGuidelineTenth = verticalGuidelineTenth;
    this.textFifteenth = textFifteenth;
    this.textSixteenth = textSixteenth;
    this.textSeventeenth = textSeventeenth;
  }
}
