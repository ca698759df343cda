package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a row wrapping one included info-text layout; relatedInfoLayoutContent holds it.
 */
public abstract class ContentSpotDetailRelatedInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout relatedInfoLayoutContent;
    @NonNull
    public final ItemSpotDetailInfoTextBinding stayTimeItem;

    protected ContentSpotDetailRelatedInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout relatedInfoLayoutContent, ItemSpotDetailInfoTextBinding stayTimeItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relatedInfoLayoutContent = relatedInfoLayoutContent;
        this.stayTimeItem = stayTimeItem;
        // Registering stayTimeItem as contained sends its rebind requests through this binding, so
        // both refresh in the same pass.
        setContainedBinding(this.stayTimeItem);
    }
}
