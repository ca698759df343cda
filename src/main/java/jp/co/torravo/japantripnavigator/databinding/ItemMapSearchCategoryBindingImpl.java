/*
 * Finds the category row's views by id, passes them to the base binding and keeps the root layout
 * privately. No variable is bound, so each rebind only resets the dirty flag, and callers set the
 * row's contents through the public fields.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ItemMapSearchCategoryBindingImpl extends ItemMapSearchCategoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots: icon 1, category_label 2, category_check 3. Slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.category_label, 2);
        sViewsWithIds.put(R.id.category_check, 3);
    }
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemMapSearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 holds the root and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMapSearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run categoryCheck, label, icon, which is slots 3, 2, 1, the reverse of the id
        // order.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        // The root is kept only here and is not exposed through the base class. Its tag is cleared
        // and the root is linked to this binding before the first rebind is queued.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since invalidateAll is the only path that marks this
                // binding dirty.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock is all the pass does; no view is
            // touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
