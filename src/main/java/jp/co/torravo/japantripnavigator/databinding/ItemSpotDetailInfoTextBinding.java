package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One labelled line of spot information (label and value), shown only when the spot has that value.
 */
public abstract class ItemSpotDetailInfoTextBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView valueText;

    protected ItemSpotDetailInfoTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView labelText
        , TextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
