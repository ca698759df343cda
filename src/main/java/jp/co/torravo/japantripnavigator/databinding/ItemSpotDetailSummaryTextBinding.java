/*
 * Exposes the label and value text views of a summary cell so callers can set the texts directly.
 * A subclass finds the two views and passes them up through the constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One summary cell of the spot detail header: a label over its value.
 */
public abstract class ItemSpotDetailSummaryTextBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView valueText;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass shown passes 0.
     */
    protected ItemSpotDetailSummaryTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView labelText
        , TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
