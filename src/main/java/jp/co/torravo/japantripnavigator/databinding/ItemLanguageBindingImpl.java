/*
 * Shows one language choice in a single CheckedTextView: the name resource of the item's language
 * and, when the item is selected, a check mark. setItem sets dirty bit 0x1 and invalidateAll sets
 * 0x2, and each requests a rebind. executeBindings then takes and clears the bits under the lock
 * and, if either was set, reads the item and writes the text, checked state and icon.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.constants.AppLanguage;
import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageRVAdapter;

public class ItemLanguageBindingImpl extends ItemLanguageBinding {

    /**
     * With no includes and no id map, mapBindings finds only the root, which lands in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CheckedTextView languageView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.languageView = (CheckedTextView) bindings[0];
        this.languageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so a pending 0x1 is dropped; 0x2 alone still refreshes every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted and cast to ListItem, so another type throws ClassCastException;
        // other ids return false with nothing changed.
        if (1 == variableId) {
            setItem((LanguageRVAdapter.ListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(LanguageRVAdapter.ListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen together under the lock, so a setItem arriving after this
            // point sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        LanguageRVAdapter.ListItem item = this.mItem;
        int langNameRes = 0;
        Drawable icon = null;
        boolean isSelected = false;
        AppLanguage itemLang = null;
        boolean selected = false;

        // Example: a new binding that is then given an item holds 0x2 | 0x1 = 0x3, which passes
        // this test.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the defaults in place: name resource 0, unchecked and no
                // icon.
                if (item != null) {
                    // read item.lang
                    itemLang = item.getLang();
                    // read item.selected
                    selected = item.getSelected();
                }

                if (itemLang != null) {
                    langNameRes = itemLang.getNameResId();
                }
                isSelected = selected;
            if((dirtyFlags & 0x3L) != 0) {
                if(isSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the check mark is only shown for the selected language
                if (isSelected) {
                    icon = getDrawableFromResource(languageView, jp.co.torravo.japantripnavigator.R.drawable.ic_language_check);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null when unselected removes a check mark left on this view by an earlier
            // item.
            this.languageView.setCheckMarkDrawable(icon);
            this.languageView.setChecked(selected);
            this.languageView.setText(langNameRes);
        }
    }
}
