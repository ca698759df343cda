/*
 * Wraps a spot row whose layout exposes no view by id, so callers reach the content only through
 * the root view.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A spot row (no view is looked up).
 */
public abstract class ItemSpotListBinding extends ViewDataBinding {

    protected ItemSpotListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
