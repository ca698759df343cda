/*
 * Holds the Tohoku area screen's toolbar and six prefecture TextViews as final fields. A subclass
 * fills them once through the protected constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The Tohoku region screen: one button per prefecture.
 */
public abstract class ActivitySelectAreaTohokuBinding extends ViewDataBinding {
    public final TextView akita;
    public final TextView aomori;
    public final TextView fukushima;
    public final TextView iwate;
    public final TextView miyagi;
    /**
     * The toolbar sits between miyagi and yamagata because fields and parameters are in name
     * order. The subclass's casts depend on that position.
     */
    public final Toolbar toolbar;
    public final TextView yamagata;

    protected ActivitySelectAreaTohokuBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView akita
        , TextView aomori
        , TextView fukushima
        , TextView iwate
        , TextView miyagi
        , Toolbar toolbar
        , TextView yamagata
    ) {
        super(bindingComponent, root, localFieldCount);
        this.akita = akita;
        this.aomori = aomori;
        this.fukushima = fukushima;
        this.iwate = iwate;
        this.miyagi = miyagi;
        this.toolbar = toolbar;
        this.yamagata = yamagata;
    }
}
