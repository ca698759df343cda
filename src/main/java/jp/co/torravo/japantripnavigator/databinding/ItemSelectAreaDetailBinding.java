/*
 * Gives an area row direct access to its name text and its on/off switch.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * An area row of the area detail screen: its name and a switch.
 */
public abstract class ItemSelectAreaDetailBinding extends ViewDataBinding {
    public final TextView areaDetailName;
    public final Switch areaDetailSwitch;

    /**
     * The subclass passes the name view and then the switch, matching the field order.
     * localFieldCount goes straight to the base class.
     */
    protected ItemSelectAreaDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView areaDetailName
        , Switch areaDetailSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.areaDetailName = areaDetailName;
        this.areaDetailSwitch = areaDetailSwitch;
    }
}
