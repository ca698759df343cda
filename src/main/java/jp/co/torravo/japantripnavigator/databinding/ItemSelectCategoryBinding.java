/*
 * Base type for a category row binding that exposes no views, so only the base class state is set
 * up.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A category row (no view is looked up).
 */
public abstract class ItemSelectCategoryBinding extends ViewDataBinding {

    protected ItemSelectCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
