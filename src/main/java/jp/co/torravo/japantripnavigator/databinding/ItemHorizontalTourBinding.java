/*
 * Declares the views of a recommended tour card in the book tab's horizontal list as public final
 * fields. The field names and types match ItemHomeTourBinding. The constructor hands
 * bindingComponent, root and localFieldCount to ViewDataBinding, then stores each view passed by
 * ItemHorizontalTourBindingImpl.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A recommended tour card in the book tab's horizontal list.
 */
public abstract class ItemHorizontalTourBinding extends ViewDataBinding {
    /**
     * Holds the root layout. The subclass passes bindings[0] here and clears its tag through this
     * field.
     */
    public final LinearLayout hometour;
    public final TextView hometourArea;
    public final TextView hometourCredit;
    public final ImageView hometourImage;
    public final TextView hometourName;
    public final TextView hometourSummary;
    public final TextView hometourSunrise;
    public final TextView hometourTicket;
    public final TextView hometourType;
    public final TextView hometourVoyagin;

    /**
     * Argument order must match the subclass's casts. Each value is stored as given, with no null
     * check.
     */
    protected ItemHorizontalTourBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout hometour
        , TextView hometourArea
        , TextView hometourCredit
        , ImageView hometourImage
        , TextView hometourName
        , TextView hometourSummary
        , TextView hometourSunrise
        , TextView hometourTicket
        , TextView hometourType
        , TextView hometourVoyagin
    ) {
        super(bindingComponent, root, localFieldCount);
        this.hometour = hometour;
        this.hometourArea = hometourArea;
        this.hometourCredit = hometourCredit;
        this.hometourImage = hometourImage;
        this.hometourName = hometourName;
        this.hometourSummary = hometourSummary;
        this.hometourSunrise = hometourSunrise;
        this.hometourTicket = hometourTicket;
        this.hometourType = hometourType;
        this.hometourVoyagin = hometourVoyagin;
    }
}
