/*
 * Base binding for a header that exposes no child views, so it only passes the root and field
 * count on to ViewDataBinding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The header above the free word history.
 */
public abstract class ItemFreewordHistoryHeaderBinding extends ViewDataBinding {

    protected ItemFreewordHistoryHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
