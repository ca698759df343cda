/*
 * Base binding for the topics header row; it exposes no views and only forwards the root and field
 * count.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the header row of the topics list.
 */
public abstract class ItemHeaderArticleBinding extends ViewDataBinding {

    protected ItemHeaderArticleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
