/*
 * Connects the interest detail row layout to ItemInterestDetailBinding. Construction maps the root
 * and three id-tagged views, casts them into the parent's fields and calls invalidateAll, which
 * marks the binding dirty and schedules a rebind. No variables or observable fields are declared,
 * so the dirty-flag word is the only state, read and written under the lock on this.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ItemInterestDetailBindingImpl extends ItemInterestDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so title, image and explanation take slots 1 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.interest_detail_title, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.interest_detail_image, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.interest_detail_explain, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ItemInterestDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the root plus three mapped views, and it must exceed the highest slot number
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemInterestDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes explanation, image and title in that order, so the slots go in as 3, 2,
        // 1. Passing slot 2 to a TextView parameter would fail its cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0, the only flag in use, so
                // hasPendingBindings reports true until executeBindings clears it.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Reading and zeroing the flags together under the lock means an invalidateAll from
        // another thread is never half seen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
