/*
 * Gives the plan filter layout a binding type with no view fields; its constructor only forwards
 * the component, root and local field count to ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the plan filter screen root.
 */
public abstract class ActivityPlanFilterBinding extends ViewDataBinding {

    protected ActivityPlanFilterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
