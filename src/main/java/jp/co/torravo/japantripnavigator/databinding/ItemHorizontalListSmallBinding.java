package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A small card of a horizontal list (no view is looked up).
 */
public abstract class ItemHorizontalListSmallBinding extends ViewDataBinding {

    protected ItemHorizontalListSmallBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
