/*
 * Gives typed access to the views of the Shikoku area layout. A subclass finds the views, and the
 * protected constructor stores each one in a final field. Ehime and Kochi each have a LinearLayout
 * area, an ImageView and a name TextView, while Kagawa and Tokushima are a single TextView each.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The Shikoku region screen: each prefecture as a map area with its name label.
 */
public abstract class ActivitySelectAreaShikokuBinding extends ViewDataBinding {
    public final LinearLayout ehimeArea;
    public final ImageView ehimeImage;
    public final TextView ehimeName;
    /**
     * Kagawa has only this TextView, with no area or image field, unlike Ehime and Kochi;
     * Tokushima below is the same.
     */
    public final TextView kagawa;
    public final LinearLayout kochiArea;
    public final ImageView kochiImage;
    public final TextView kochiName;
    public final TextView tokushima;
    public final Toolbar toolbar;

    /**
     * Parameters are in field-name order, which the subclass follows when it casts its slots.
     */
    protected ActivitySelectAreaShikokuBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout ehimeArea
        , ImageView ehimeImage
        , TextView ehimeName
        , TextView kagawa
        , LinearLayout kochiArea
        , ImageView kochiImage
        , TextView kochiName
        , TextView tokushima
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ehimeArea = ehimeArea;
        this.ehimeImage = ehimeImage;
        this.ehimeName = ehimeName;
        this.kagawa = kagawa;
        this.kochiArea = kochiArea;
        this.kochiImage = kochiImage;
        this.kochiName = kochiName;
        this.tokushima = tokushima;
        this.toolbar = toolbar;
    }
}
