/*
 * Holds a label and an android.widget.Switch for one search item, both set once by the subclass
 * through the protected constructor, which forwards the component, root and field count to
 * ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A budget level row: its name and a switch.
 */
public abstract class ItemSearchBudgetLevelBinding extends ViewDataBinding {
    public final Switch searchBudgetSwitch;
    public final TextView searchBudgetText;

    /**
     * The switch comes before the text here, though the layout lists the text first.
     */
    protected ItemSearchBudgetLevelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Switch searchBudgetSwitch
        , TextView searchBudgetText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchBudgetSwitch = searchBudgetSwitch;
        this.searchBudgetText = searchBudgetText;
    }
}
