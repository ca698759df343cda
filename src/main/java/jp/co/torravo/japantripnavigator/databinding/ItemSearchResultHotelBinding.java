package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A hotel row of a search result (no view is looked up).
 */
public abstract class ItemSearchResultHotelBinding extends ViewDataBinding {

    protected ItemSearchResultHotelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
