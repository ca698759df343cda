/*
 * Holds the single image view of a search item, set once by the subclass through the protected
 * constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A popular area tile of the spot search screen.
 */
public abstract class ItemSearchAreaBinding extends ViewDataBinding {
    public final ImageView searchAreaIcon;

    /**
     * localFieldCount goes straight to ViewDataBinding; the icon is the only view kept.
     */
    protected ItemSearchAreaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView searchAreaIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchAreaIcon = searchAreaIcon;
    }
}
