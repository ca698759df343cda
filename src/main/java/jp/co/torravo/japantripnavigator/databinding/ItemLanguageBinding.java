/*
 * Declares the language row binding around one item variable. Subclasses implement setItem.
 * getItem returns mItem as it stands, which is null until something assigns it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageRVAdapter;

/**
 * Holds one language row. Its only view is the root, bound from the item variable.
 */
public abstract class ItemLanguageBinding extends ViewDataBinding {

    /**
     * Holds the last item handed over; it is read back by getItem.
     */
    protected LanguageRVAdapter.ListItem mItem;

    protected ItemLanguageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable LanguageRVAdapter.ListItem item);

    @Nullable
    public LanguageRVAdapter.ListItem getItem() {
        return mItem;
    }
}
