/*
 * Binding type for the no-history layout. It exposes no views of its own, only the root that the
 * base class holds.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the no-history include, a single message.
 */
public abstract class ContentNohistoryBinding extends ViewDataBinding {

    protected ContentNohistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
