/*
 * Declares a binding with no view fields, so only the root view kept by the ViewDataBinding base
 * is reachable; subclasses supply the constructor arguments.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the topics fragment root.
 */
public abstract class FragmentTopicsBinding extends ViewDataBinding {

    protected FragmentTopicsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
