package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A spot search row (no view is looked up).
 */
public abstract class ItemSpotSearchListBinding extends ViewDataBinding {

    protected ItemSpotSearchListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
