package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A description text line of a spot (no view is looked up).
 */
public abstract class ItemSpotDetailDescriptionBinding extends ViewDataBinding {

    protected ItemSpotDetailDescriptionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
