/*
 * Holds typed references to the views of the Kyushu area layout, so callers read fields instead of
 * looking views up by id. A subclass finds every view in the inflated root and hands them to the
 * protected constructor, which stores each one once in a final field. After construction the set
 * of views never changes. Six prefectures pair an ImageView area with a TextView name, while Saga
 * and Okinawa are reachable only as a single TextView each.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The Kyushu region screen: each prefecture as a map area with its name label.
 */
public abstract class ActivitySelectAreaKyushuBinding extends ViewDataBinding {
    public final ImageView areaFukuoka;
    public final TextView areaFukuokaName;
    public final ImageView areaKagoshima;
    public final TextView areaKagoshimaName;
    public final ImageView areaKumamoto;
    public final TextView areaKumamotoName;
    public final ImageView areaMiyazaki;
    public final TextView areaMiyazakiName;
    public final ImageView areaNagasaki;
    public final TextView areaNagasakiName;
    public final ImageView areaOita;
    public final TextView areaOitaName;
    /**
     * Okinawa and Saga have no ImageView field, so any click handler or styling for these two has
     * to go on this TextView.
     */
    public final TextView areaOkinawa;
    public final TextView areaSaga;
    public final Toolbar toolbar;

    /**
     * Parameters come in field-name order, not in the order the views appear in the layout;
     * localFieldCount is handed straight to the base class as the number of observable slots it
     * reserves.
     */
    protected ActivitySelectAreaKyushuBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView areaFukuoka
        , TextView areaFukuokaName
        , ImageView areaKagoshima
        , TextView areaKagoshimaName
        , ImageView areaKumamoto
        , TextView areaKumamotoName
        , ImageView areaMiyazaki
        , TextView areaMiyazakiName
        , ImageView areaNagasaki
        , TextView areaNagasakiName
        , ImageView areaOita
        , TextView areaOitaName
        , TextView areaOkinawa
        , TextView areaSaga
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.areaFukuoka = areaFukuoka;
        this.areaFukuokaName = areaFukuokaName;
        this.areaKagoshima = areaKagoshima;
        this.areaKagoshimaName = areaKagoshimaName;
        this.areaKumamoto = areaKumamoto;
        this.areaKumamotoName = areaKumamotoName;
        this.areaMiyazaki = areaMiyazaki;
        this.areaMiyazakiName = areaMiyazakiName;
        this.areaNagasaki = areaNagasaki;
        this.areaNagasakiName = areaNagasakiName;
        this.areaOita = areaOita;
        this.areaOitaName = areaOitaName;
        this.areaOkinawa = areaOkinawa;
        this.areaSaga = areaSaga;
        this.toolbar = toolbar;
    }
}
