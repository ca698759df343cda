/*
 * Finds the header TextView by id inside a root LinearLayout, passes it to the base binding and
 * keeps the root privately. No data is bound: invalidateAll sets the single dirty bit and
 * executeBindings just clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ItemPlanFilterHeaderBindingImpl extends ItemPlanFilterHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps id header to slot 1 (the header field). Slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 1);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemPlanFilterHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2 is root slot 0 plus the header at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPlanFilterHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The root LinearLayout is held only here. Its tag is cleared and the root is linked to
        // this binding before invalidateAll queues the first pass.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, as only invalidateAll marks this binding dirty.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock is the whole pass, so hasPendingBindings turns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
