/*
 * Exposes the message bar's text view; the subclass supplies it from the mapped views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the Miko message bar include; the root takes the taps.
 */
public abstract class ContentMikoMessageBarBinding extends ViewDataBinding {
    /**
     * The only public view; the bar's root has no field in this class.
     */
    public final TextView mikoMessageText;

    protected ContentMikoMessageBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView mikoMessageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mikoMessageText = mikoMessageText;
    }
}
