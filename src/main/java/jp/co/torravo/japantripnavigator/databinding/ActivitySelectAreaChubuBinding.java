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
 * Base for one area-selection screen: a RelativeLayout, one image, a toolbar, thirteen text views
 * and sixteen Guideline positions, A to P. All of them are plain views and none is an included
 * binding, so no setContainedBinding call is made.
 */
public abstract class ActivitySelectAreaChubuBinding extends ViewDataBinding {
    public final TextView chubuText1;
    public final RelativeLayout chubuLayout;
    public final TextView chubuText2;
    public final TextView chubuText3;
    public final TextView chubuText4;
    public final TextView chubuText5;
    public final Guideline guidelineA;
    public final Guideline guidelineB;
    public final Guideline guidelineC;
    public final Guideline guidelineD;
    public final Guideline guidelineE;
    public final Guideline guidelineF;
    public final Guideline guidelineG;
    public final Guideline guidelineH;
    public final Guideline guidelineI;
    public final TextView chubuText6;
    public final TextView chubuText7;
    public final TextView chubuText8;
    public final TextView chubuText9;
    public final TextView chubuText10;
    public final ImageView chubuImage;
    public final TextView chubuText11;
    public final Toolbar toolbar;
    public final TextView chubuText12;
    public final Guideline guidelineJ;
    public final Guideline guidelineK;
    public final Guideline guidelineL;
    public final Guideline guidelineM;
    public final Guideline guidelineN;
    public final Guideline guidelineO;
    public final Guideline guidelineP;
    public final TextView chubuText13;

    /**
     * Parameters fill the fields in the order listed. Many neighbouring parameters share a type
     * (TextView or Guideline), so a caller that swaps two of them still compiles but binds the
     * wrong view.
     */
    protected ActivitySelectAreaChubuBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , TextView chubuText1
        , RelativeLayout chubuLayout
        , TextView chubuText2
        , TextView chubuText3
        , TextView chubuText4
        , TextView chubuText5
        , Guideline guidelineA
        , Guideline guidelineB
        , Guideline guidelineC
        , Guideline guidelineD
        , Guideline guidelineE
        , Guideline guidelineF
        , Guideline guidelineG
        , Guideline guidelineH
        , Guideline guidelineI
        , TextView chubuText6
        , TextView chubuText7
        , TextView chubuText8
        , TextView chubuText9
        , TextView chubuText10
        , ImageView chubuImage
        , TextView chubuText11
        , Toolbar toolbar
        , TextView chubuText12
        , Guideline guidelineJ
        , Guideline guidelineK
        , Guideline guidelineL
        , Guideline guidelineM
        , Guideline guidelineN
        , Guideline guidelineO
        , Guideline guidelineP
        , TextView chubuText13
    ) {
        // Each field is assigned once here and, being final, never replaced.
        super(bindingComponent, root_, localFieldCount);
        this.chubuText1 = chubuText1;
        this.chubuLayout = chubuLayout;
        this.chubuText2 = chubuText2;
        this.chubuText3 = chubuText3;
        this.chubuText4 = chubuText4;
        this.chubuText5 = chubuText5;
        this.guidelineA = guidelineA;
        this.guidelineB = guidelineB;
        this.guidelineC = guidelineC;
        this.guidelineD = guidelineD;
        this.guidelineE = guidelineE;
        this.guidelineF = guidelineF;
        this.guidelineG = guidelineG;
        this.guidelineH = guidelineH;
        this.guidelineI = guidelineI;
        this.chubuText6 = chubuText6;
        this.chubuText7 = chubuText7;
        this.chubuText8 = chubuText8;
        this.chubuText9 = chubuText9;
        this.chubuText10 = chubuText10;
        this.chubuImage = chubuImage;
        this.chubuText11 = chubuText11;
        this.toolbar = toolbar;
        this.chubuText12 = chubuText12;
        this.guidelineJ = guidelineJ;
        this.guidelineK = guidelineK;
        this.guidelineL = guidelineL;
        this.guidelineM = guidelineM;
        this.guidelineN = guidelineN;
        this.guidelineO = guidelineO;
        this.guidelineP = guidelineP;
        this.chubuText13 = chubuText13;
    }
}
