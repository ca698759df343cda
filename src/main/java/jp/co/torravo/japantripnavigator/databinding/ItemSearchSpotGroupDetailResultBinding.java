package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A spot group row of a search result (no view is looked up).
 */
public abstract class ItemSearchSpotGroupDetailResultBinding extends ViewDataBinding {

    protected ItemSearchSpotGroupDetailResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
