package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a row wrapping one included info-text layout; infoLayout holds it.
 */
public abstract class ContentSpotDetailRelatedInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText;

    protected ContentSpotDetailRelatedInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout infoLayout, ItemSpotDetailInfoTextBinding infoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        // Registering infoText as contained sends its rebind requests through this binding, so
        // both refresh in the same pass.
        setContainedBinding(this.infoText);
    }
}
