package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A single line of text (no view is looked up).
 */
public abstract class ItemSimpleText1Binding extends ViewDataBinding {

    protected ItemSimpleText1Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
