/*
 * Declares the public view fields of a layout made of four included summary-text rows: business
 * hours, day off, location and stay time. The constructor stores each row and registers it as
 * contained, so all four follow this binding's rebinds.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentSpotDetailSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ItemSpotDetailSummaryTextBinding businessHoursItem;
    @NonNull
    public final ItemSpotDetailSummaryTextBinding dayOffItem;
    @NonNull
    public final ItemSpotDetailSummaryTextBinding locationItem;
    @NonNull
    public final ItemSpotDetailSummaryTextBinding stayTimeItem;

    /**
     * Concrete subclasses pass the four rows already cast from their mapped slots; per the
     * annotations, none may be null.
     */
    protected ContentSpotDetailSummaryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ItemSpotDetailSummaryTextBinding businessHoursItem, ItemSpotDetailSummaryTextBinding dayOffItem,
            ItemSpotDetailSummaryTextBinding locationItem, ItemSpotDetailSummaryTextBinding stayTimeItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.businessHoursItem = businessHoursItem;
        setContainedBinding(this.businessHoursItem);
        this.dayOffItem = dayOffItem;
        setContainedBinding(this.dayOffItem);
        this.locationItem = locationItem;
        setContainedBinding(this.locationItem);
        this.stayTimeItem = stayTimeItem;
        setContainedBinding(this.stayTimeItem);
    }
}
