/*
 * Holds a sub category row's container, name text and Switch as final fields, assigned once by a
 * subclass through the protected constructor in that order.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A sub category row: its name and a switch; the whole row toggles it.
 */
public abstract class ItemCategoryDetailBinding extends ViewDataBinding {
    public final LinearLayout categoryDetailLayout;
    public final TextView categoryDetailName;
    public final Switch categoryDetailSwitch;

    protected ItemCategoryDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout categoryDetailLayout
        , TextView categoryDetailName
        , Switch categoryDetailSwitch
    ) {
        // The base constructor runs first; the three view fields are assigned only after it
        // returns, so it cannot see them.
        super(bindingComponent, root, localFieldCount);
        this.categoryDetailLayout = categoryDetailLayout;
        this.categoryDetailName = categoryDetailName;
        this.categoryDetailSwitch = categoryDetailSwitch;
    }
}
