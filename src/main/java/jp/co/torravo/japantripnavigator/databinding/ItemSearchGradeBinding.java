/*
 * Holds a label and an android.widget.Switch for one search item. Both are set once through the
 * protected constructor, which passes the component, root and field count to ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A hotel grade row: its name and a switch.
 */
public abstract class ItemSearchGradeBinding extends ViewDataBinding {
    public final Switch searchGradeSwitch;
    public final TextView searchGradeText;

    /**
     * Parameters run alphabetically, switch before text, unlike the layout order.
     */
    protected ItemSearchGradeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Switch searchGradeSwitch
        , TextView searchGradeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchGradeSwitch = searchGradeSwitch;
        this.searchGradeText = searchGradeText;
    }
}
