/*
 * Declares the spot search screen's parts as public final fields. These are an ad view and its
 * FrameLayout container, an app bar and toolbar, a SearchView input inside a search area, two
 * RecyclerViews, a place-holder text, a progress bar, an other-areas button and a LinearLayout
 * container. connectionError and miko hold bindings of included layouts, not views. The
 * constructor stores every argument and registers those two nested bindings with
 * setContainedBinding right after each is assigned.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivitySpotSearchBinding extends ViewDataBinding {
    public final PublisherAdView adView;
    public final AppBarLayout appbar;
    /**
     * A binding of the included connection error layout, linked to this binding as contained in
     * the constructor.
     */
    public final ContentConnectionErrorBinding connectionError;
    public final SearchView input;
    public final FrameLayout layoutAdView;
    public final ContentMikoMessageBarBinding miko;
    public final Button otherAreasButton;
    public final TextView placeHolder;
    public final ProgressBar progressBar;
    public final ConstraintLayout searchArea;
    public final RecyclerView searchCategoryList;
    public final LinearLayout spotSearchContainer;
    /**
     * searchCategoryList and spotSearchPopularAreas share one type, so passing them in swapped order would compile
     * and bind the wrong lists.
     */
    public final RecyclerView spotSearchPopularAreas;
    public final Toolbar toolbar;

    /**
     * Parameters are in alphabetical order of field name, from adView to toolbar, so a subclass
     * must pass views in this order whatever their slot numbers.
     */
    protected ActivitySpotSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , PublisherAdView adView
        , AppBarLayout appbar
        , ContentConnectionErrorBinding connectionError
        , SearchView input
        , FrameLayout layoutAdView
        , ContentMikoMessageBarBinding miko
        , Button otherAreasButton
        , TextView placeHolder
        , ProgressBar progressBar
        , ConstraintLayout searchArea
        , RecyclerView searchCategoryList
        , LinearLayout spotSearchContainer
        , RecyclerView spotSearchPopularAreas
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.appbar = appbar;
        this.connectionError = connectionError;
        // Registration comes after the assignment, so this.connectionError is already set when it
        // is linked to this binding.
        setContainedBinding(this.connectionError);
        this.input = input;
        this.layoutAdView = layoutAdView;
        this.miko = miko;
        // miko is linked the same way, right after its own assignment.
        setContainedBinding(this.miko);
        this.otherAreasButton = otherAreasButton;
        this.placeHolder = placeHolder;
        this.progressBar = progressBar;
        this.searchArea = searchArea;
        this.searchCategoryList = searchCategoryList;
        this.spotSearchContainer = spotSearchContainer;
        this.spotSearchPopularAreas = spotSearchPopularAreas;
        this.toolbar = toolbar;
    }
}
