/*
 * Declares 43 public final view references for one screen: a RelativeLayout, an ImageView, an
 * androidx Toolbar, 17 TextViews, 13 Guidelines named with the guideline prefix and 10 named with
 * verticalGuideline. The class is abstract, and its protected constructor is the only place the
 * fields are set. A subclass that has found the views must therefore pass them all in one call, in
 * parameter order, and the references stay fixed for the life of the binding.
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

/**
 * The Kinki region screen: its prefectures on the region map.
 */
public abstract class ActivitySelectAreaKinkiBinding extends ViewDataBinding {
    /**
     * Container reference, stored exactly as passed in.
     */
    public final RelativeLayout areaMap;
    /**
     * Thirteen Guideline fields share the guideline prefix. Their ordinal suffixes are sorted as
     * spelled words, so guidelineEighth and guidelineEleventh come before guidelineFirst.
     */
    public final Guideline guidelineEighth;
    public final Guideline guidelineEleventh;
    public final Guideline guidelineFifth;
    /**
     * guidelineFirst is the fourth Guideline field, after Eighth, Eleventh and Fifth.
     */
    public final Guideline guidelineFirst;
    public final Guideline guidelineFourth;
    public final Guideline guidelineNinth;
    public final Guideline guidelineSecond;
    public final Guideline guidelineSeventh;
    public final Guideline guidelineSixth;
    public final Guideline guidelineTenth;
    public final Guideline guidelineThird;
    public final Guideline guidelineThirteenth;
    public final Guideline guidelineTwelfth;
    /**
     * Sits between the Guideline and TextView groups because fields run in alphabetical order of
     * name.
     */
    public final ImageView selectAreaMap;
    /**
     * Seventeen TextView fields, again listed by spelling: textFifteenth precedes textFifth, and
     * textFirst is the fifth field of the group.
     */
    public final TextView textEighth;
    public final TextView textEleventh;
    public final TextView textFifteenth;
    public final TextView textFifth;
    public final TextView textFirst;
    public final TextView textFourteenth;
    public final TextView textFourth;
    public final TextView textNinth;
    public final TextView textSecond;
    public final TextView textSeventeenth;
    public final TextView textSeventh;
    public final TextView textSixteenth;
    public final TextView textSixth;
    public final TextView textTenth;
    public final TextView textThird;
    public final TextView textThirteenth;
    public final TextView textTwelfth;
    /**
     * androidx Toolbar, so the caller must supply that class rather than android.widget.Toolbar.
     */
    public final Toolbar toolbar;
    /**
     * Ten vertical Guideline fields, with no eleventh to thirteenth as the other Guideline group
     * has; the same spelled ordering puts verticalGuidelineEighth first.
     */
    public final Guideline verticalGuidelineEighth;
    public final Guideline verticalGuidelineFifth;
    public final Guideline verticalGuidelineFirst;
    public final Guideline verticalGuidelineFourth;
    public final Guideline verticalGuidelineNinth;
    public final Guideline verticalGuidelineSecond;
    public final Guideline verticalGuidelineSeventh;
    public final Guideline verticalGuidelineSixth;
    public final Guideline verticalGuidelineTenth;
    public final Guideline verticalGuidelineThird;

    /**
     * A subclass must pass the arguments in exactly this order: after the component, root and
     * observed-field count come areaMap, then guidelineEighth, guidelineEleventh and so on. Two
     * views of one type can be swapped without a compile error, which would store each under the
     * other's name, so ordinal order cannot be assumed.
     */
    protected ActivitySelectAreaKinkiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout areaMap
        , Guideline guidelineEighth
        , Guideline guidelineEleventh
        , Guideline guidelineFifth
        , Guideline guidelineFirst
        , Guideline guidelineFourth
        , Guideline guidelineNinth
        , Guideline guidelineSecond
        , Guideline guidelineSeventh
        , Guideline guidelineSixth
        , Guideline guidelineTenth
        , Guideline guidelineThird
        , Guideline guidelineThirteenth
        , Guideline guidelineTwelfth
        , ImageView selectAreaMap
        , TextView textEighth
        , TextView textEleventh
        , TextView textFifteenth
        , TextView textFifth
        , TextView textFirst
        , TextView textFourteenth
        , TextView textFourth
        , TextView textNinth
        , TextView textSecond
        , TextView textSeventeenth
        , TextView textSeventh
        , TextView textSixteenth
        , TextView textSixth
        , TextView textTenth
        , TextView textThird
        , TextView textThirteenth
        , TextView textTwelfth
        , Toolbar toolbar
        , Guideline verticalGuidelineEighth
        , Guideline verticalGuidelineFifth
        , Guideline verticalGuidelineFirst
        , Guideline verticalGuidelineFourth
        , Guideline verticalGuidelineNinth
        , Guideline verticalGuidelineSecond
        , Guideline verticalGuidelineSeventh
        , Guideline verticalGuidelineSixth
        , Guideline verticalGuidelineTenth
        , Guideline verticalGuidelineThird
    ) {
        // The superclass is initialised with the component, root and observed local field count
        // before any view field is assigned; each final field below receives its only value here.
        super(bindingComponent, root, localFieldCount);
        this.areaMap = areaMap;
        this.guidelineEighth = guidelineEighth;
        this.guidelineEleventh = guidelineEleventh;
        this.guidelineFifth = guidelineFifth;
        this.guidelineFirst = guidelineFirst;
        this.guidelineFourth = guidelineFourth;
        this.guidelineNinth = guidelineNinth;
        this.guidelineSecond = guidelineSecond;
        this.guidelineSeventh = guidelineSeventh;
        this.guidelineSixth = guidelineSixth;
        this.guidelineTenth = guidelineTenth;
        this.guidelineThird = guidelineThird;
        this.guidelineThirteenth = guidelineThirteenth;
        this.guidelineTwelfth = guidelineTwelfth;
        this.selectAreaMap = selectAreaMap;
        this.textEighth = textEighth;
        this.textEleventh = textEleventh;
        this.textFifteenth = textFifteenth;
        this.textFifth = textFifth;
        this.textFirst = textFirst;
        this.textFourteenth = textFourteenth;
        this.textFourth = textFourth;
        this.textNinth = textNinth;
        this.textSecond = textSecond;
        this.textSeventeenth = textSeventeenth;
        this.textSeventh = textSeventh;
        this.textSixteenth = textSixteenth;
        this.textSixth = textSixth;
        this.textTenth = textTenth;
        this.textThird = textThird;
        this.textThirteenth = textThirteenth;
        this.textTwelfth = textTwelfth;
        this.toolbar = toolbar;
        this.verticalGuidelineEighth = verticalGuidelineEighth;
        this.verticalGuidelineFifth = verticalGuidelineFifth;
        this.verticalGuidelineFirst = verticalGuidelineFirst;
        this.verticalGuidelineFourth = verticalGuidelineFourth;
        this.verticalGuidelineNinth = verticalGuidelineNinth;
        this.verticalGuidelineSecond = verticalGuidelineSecond;
        this.verticalGuidelineSeventh = verticalGuidelineSeventh;
        this.verticalGuidelineSixth = verticalGuidelineSixth;
        this.verticalGuidelineTenth = verticalGuidelineTenth;
        this.verticalGuidelineThird = verticalGuidelineThird;
    }
}
