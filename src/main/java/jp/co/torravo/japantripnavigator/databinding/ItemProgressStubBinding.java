package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the loading row shown at the end of a paged list.
 */
public abstract class ItemProgressStubBinding extends ViewDataBinding {

    protected ItemProgressStubBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
