/*
 * Declares the view references of the large first card in a tour result as public final fields.
 * The ItemHomeTourTopBindingImpl constructor fills them once from its mapped views. The
 * constructor passes bindingComponent, root and localFieldCount to ViewDataBinding before storing
 * each view, so all fields are set by the time the subclass constructor resumes.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The first, large card of the tour search result.
 */
public abstract class ItemHomeTourTopBinding extends ViewDataBinding {
    /**
     * Holds the root layout. Unlike the other fields it is named hometour, without Top, so code
     * that reaches it by name must use hometour.
     */
    public final LinearLayout hometour;
    public final TextView hometourTopArea;
    public final TextView hometourTopCredit;
    public final ImageView hometourTopImage;
    public final TextView hometourTopName;
    public final TextView hometourTopSummary;
    public final TextView hometourTopSunrise;
    public final TextView hometourTopTicket;
    public final TextView hometourTopType;
    public final TextView hometourTopVoyagin;

    /**
     * Arguments must come in this order. Each is stored in the field of the same name as given,
     * with no null check.
     */
    protected ItemHomeTourTopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout hometour
        , TextView hometourTopArea
        , TextView hometourTopCredit
        , ImageView hometourTopImage
        , TextView hometourTopName
        , TextView hometourTopSummary
        , TextView hometourTopSunrise
        , TextView hometourTopTicket
        , TextView hometourTopType
        , TextView hometourTopVoyagin
    ) {
        super(bindingComponent, root, localFieldCount);
        this.hometour = hometour;
        this.hometourTopArea = hometourTopArea;
        this.hometourTopCredit = hometourTopCredit;
        this.hometourTopImage = hometourTopImage;
        this.hometourTopName = hometourTopName;
        this.hometourTopSummary = hometourTopSummary;
        this.hometourTopSunrise = hometourTopSunrise;
        this.hometourTopTicket = hometourTopTicket;
        this.hometourTopType = hometourTopType;
        this.hometourTopVoyagin = hometourTopVoyagin;
    }
}
