/*
 * Builds the Tohoku area binding from an inflated view tree. Ids map to slots in the array that
 * mapBindings fills, and each slot is cast into a base-class field. The rebind cycle only clears a
 * dirty flag, because executeBindings updates no views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaTohokuBindingImpl extends ActivitySelectAreaTohokuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 7 follow this put order, and slot 0 is the root ConstraintLayout. For example,
     * aomori is at 2, and bindings[2] becomes the aomori field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.aomori, 2);
        sViewsWithIds.put(R.id.akita, 3);
        sViewsWithIds.put(R.id.iwate, 4);
        sViewsWithIds.put(R.id.yamagata, 5);
        sViewsWithIds.put(R.id.miyagi, 6);
        sViewsWithIds.put(R.id.fukushima, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaTohokuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 covers the root slot plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaTohokuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are in parameter order: akita from 3, aomori from 2, fukushima from 7, and the
        // toolbar from 1, sixth in the list. If the table and these indices drift apart, the casts
        // can throw or pick the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen together under the lock, so a later invalidateAll sets
            // the flag again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
