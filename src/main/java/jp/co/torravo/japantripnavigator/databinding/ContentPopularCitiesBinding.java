/*
 * Exposes fourteen views of the popular cities layout, one ImageView for the map and thirteen
 * region Buttons, as public final fields, so callers reach them without looking them up by id. The
 * class is abstract, so instances come only from a subclass. That subclass has already found the
 * views and passes them to the protected constructor, which stores each one once. No data is bound
 * here; the ViewDataBinding base keeps the root view and the binding component.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the Japan map image and the region buttons of the popular cities include.
 */
public abstract class ContentPopularCitiesBinding extends ViewDataBinding {
    /**
     * Each view field is final and set only in the constructor, so it refers to the same view
     * object for the whole life of the binding.
     */
    public final Button chubu1Button;
    public final Button chubu2Button;
    public final Button chugokuButton;
    public final Button hokkaidoButton;
    public final ImageView japanMapImage;
    public final Button kansai1Button;
    public final Button kansai2Button;
    public final Button kanto1Button;
    public final Button kanto2Button;
    public final Button kyushuButton;
    public final Button okinawaButton;
    public final Button shikokuButton;
    public final Button tohokuButton;
    public final Button tokyoButton;

    protected ContentPopularCitiesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button chubu1Button
        , Button chubu2Button
        , Button chugokuButton
        , Button hokkaidoButton
        , ImageView japanMapImage
        , Button kansai1Button
        , Button kansai2Button
        , Button kanto1Button
        , Button kanto2Button
        , Button kyushuButton
        , Button okinawaButton
        , Button shikokuButton
        , Button tohokuButton
        , Button tokyoButton
    ) {
        // Java requires the base constructor to run first; it records the component, the root and
        // the number of observed fields before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.chubu1Button = chubu1Button;
        this.chubu2Button = chubu2Button;
        this.chugokuButton = chugokuButton;
        this.hokkaidoButton = hokkaidoButton;
        this.japanMapImage = japanMapImage;
        this.kansai1Button = kansai1Button;
        this.kansai2Button = kansai2Button;
        this.kanto1Button = kanto1Button;
        this.kanto2Button = kanto2Button;
        this.kyushuButton = kyushuButton;
        this.okinawaButton = okinawaButton;
        this.shikokuButton = shikokuButton;
        this.tohokuButton = tohokuButton;
        this.tokyoButton = tokyoButton;
    }
}
