/*
 * Holds the root layout and name text of a selectable row, so callers can reach both without view
 * lookups.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A choice row of the tour type and topics condition screens.
 */
public abstract class ItemSelectHomeBinding extends ViewDataBinding {
    public final LinearLayout selectItemLayout;
    public final TextView selectItemName;

    /**
     * The root layout comes first and the name second, and the subclass must pass them in that
     * order.
     */
    protected ItemSelectHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout selectItemLayout
        , TextView selectItemName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.selectItemLayout = selectItemLayout;
        this.selectItemName = selectItemName;
    }
}
