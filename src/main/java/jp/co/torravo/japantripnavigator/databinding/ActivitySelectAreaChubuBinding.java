/*
 * Holds typed references to one area selection screen's views, taken as constructor arguments and
 * stored as public final fields for callers to read directly. The class adds no binding logic;
 * ViewDataBinding provides it, and localFieldCount is forwarded unchanged. The fields are in
 * alphabetical order of name, and the constructor's parameter list follows that same order.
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
 * Base for one area-selection screen: a RelativeLayout, one image, a toolbar, thirteen text views
 * and sixteen Guideline positions. All of them are plain views and none is an included
 * binding, so no setContainedBinding call is made.
 */
public abstract class ActivitySelectAreaChubuBinding extends ViewDataBinding {
    public final TextView aichi;
    /**
     * areaMap is a RelativeLayout container, separate from the selectAreaMap ImageView.
     */
    public final RelativeLayout areaMap;
    /**
     * fukui1 and fukui2 are two distinct TextViews, as are the other numbered pairs, so each needs
     * its own view passed in.
     */
    public final TextView fukui1;
    public final TextView fukui2;
    public final TextView gifu1;
    public final TextView gifu2;
    /**
     * Guidelines are ConstraintLayout positioning helpers with no visible content; they are kept
     * here so callers can reach them.
     */
    public final Guideline horizontalGuideline21;
    public final Guideline horizontalGuideline33;
    public final Guideline horizontalGuideline36;
    public final Guideline horizontalGuideline45;
    public final Guideline horizontalGuideline50;
    public final Guideline horizontalGuideline55;
    public final Guideline horizontalGuideline58;
    public final Guideline horizontalGuideline67;
    public final Guideline horizontalGuideline81;
    public final TextView ishikawa1;
    public final TextView ishikawa2;
    public final TextView nagano1;
    public final TextView nagano2;
    public final TextView niigata;
    public final ImageView selectAreaMap;
    public final TextView shizuoka;
    public final Toolbar toolbar;
    public final TextView toyama;
    public final Guideline verticalGuideline25;
    public final Guideline verticalGuideline32;
    public final Guideline verticalGuideline47;
    public final Guideline verticalGuideline50;
    public final Guideline verticalGuideline60;
    public final Guideline verticalGuideline70;
    public final Guideline verticalGuideline80;
    public final TextView yamanashi;

    /**
     * Thirty-two views follow localFieldCount, in alphabetical order. Many share a type, so
     * passing two TextViews or two Guidelines in the wrong order still compiles but wires the
     * wrong views.
     */
    protected ActivitySelectAreaChubuBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , TextView aichi
        , RelativeLayout areaMap
        , TextView fukui1
        , TextView fukui2
        , TextView gifu1
        , TextView gifu2
        , Guideline horizontalGuideline21
        , Guideline horizontalGuideline33
        , Guideline horizontalGuideline36
        , Guideline horizontalGuideline45
        , Guideline horizontalGuideline50
        , Guideline horizontalGuideline55
        , Guideline horizontalGuideline58
        , Guideline horizontalGuideline67
        , Guideline horizontalGuideline81
        , TextView ishikawa1
        , TextView ishikawa2
        , TextView nagano1
        , TextView nagano2
        , TextView niigata
        , ImageView selectAreaMap
        , TextView shizuoka
        , Toolbar toolbar
        , TextView toyama
        , Guideline verticalGuideline25
        , Guideline verticalGuideline32
        , Guideline verticalGuideline47
        , Guideline verticalGuideline50
        , Guideline verticalGuideline60
        , Guideline verticalGuideline70
        , Guideline verticalGuideline80
        , TextView yamanashi
    ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its observed-field
        // bookkeeping from it.
        super(bindingComponent, root_, localFieldCount);
        this.aichi = aichi;
        this.areaMap = areaMap;
        this.fukui1 = fukui1;
        this.fukui2 = fukui2;
        this.gifu1 = gifu1;
        this.gifu2 = gifu2;
        // Horizontal guidelines are assigned in ascending suffix order, 21 through 81.
        this.horizontalGuideline21 = horizontalGuideline21;
        this.horizontalGuideline33 = horizontalGuideline33;
        this.horizontalGuideline36 = horizontalGuideline36;
        this.horizontalGuideline45 = horizontalGuideline45;
        this.horizontalGuideline50 = horizontalGuideline50;
        this.horizontalGuideline55 = horizontalGuideline55;
        this.horizontalGuideline58 = horizontalGuideline58;
        this.horizontalGuideline67 = horizontalGuideline67;
        this.horizontalGuideline81 = horizontalGuideline81;
        this.ishikawa1 = ishikawa1;
        this.ishikawa2 = ishikawa2;
        this.nagano1 = nagano1;
        this.nagano2 = nagano2;
        this.niigata = niigata;
        // selectAreaMap is the image; the areaMap container was stored earlier.
        this.selectAreaMap = selectAreaMap;
        this.shizuoka = shizuoka;
        this.toolbar = toolbar;
        this.toyama = toyama;
        // Vertical guidelines likewise run from 25 to 80.
        this.verticalGuideline25 = verticalGuideline25;
        this.verticalGuideline32 = verticalGuideline32;
        this.verticalGuideline47 = verticalGuideline47;
        this.verticalGuideline50 = verticalGuideline50;
        this.verticalGuideline60 = verticalGuideline60;
        this.verticalGuideline70 = verticalGuideline70;
        this.verticalGuideline80 = verticalGuideline80;
        // After this last assignment, every public field refers to the view passed in for it.
        this.yamanashi = yamanashi;
    }
}
