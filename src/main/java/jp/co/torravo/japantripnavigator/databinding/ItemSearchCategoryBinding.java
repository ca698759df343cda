/*
 * Holds the single image view of a search item, set once through the protected constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A category tile of the spot search and category screens.
 */
public abstract class ItemSearchCategoryBinding extends ViewDataBinding {
    public final ImageView categoryIcon;

    /**
     * Only the icon is kept; the rest goes to ViewDataBinding.
     */
    protected ItemSearchCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView categoryIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.categoryIcon = categoryIcon;
    }
}
