/*
 * Holds a typed reference to the maintenance screen's notice text view, passed in by the subclass
 * and stored once after the base class is set up.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the maintenance screen: the notice text.
 */
public abstract class ActivityMaintenanceBinding extends ViewDataBinding {
    public final TextView maintenanceWord;

    protected ActivityMaintenanceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView maintenanceWord
    ) {
        super(bindingComponent, root, localFieldCount);
        this.maintenanceWord = maintenanceWord;
    }
}
