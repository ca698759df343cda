/*
 * Builds the Shikoku area binding from an inflated view tree by mapping view ids to array slots
 * and casting each slot into the base class's fields. No views are bound to data. The dirty flags
 * only track whether a pass is pending: the constructor sets them through invalidateAll, and
 * executeBindings zeroes them.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaShikokuBindingImpl extends ActivitySelectAreaShikokuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids get slots 1 to 9 in this order, and slot 0 is the root ConstraintLayout. The constructor
     * reads these same numbers; for example, ehime_area at 4 becomes ehimeArea.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.kagawa, 2);
        sViewsWithIds.put(R.id.tokushima, 3);
        sViewsWithIds.put(R.id.ehime_area, 4);
        sViewsWithIds.put(R.id.ehime_image, 5);
        sViewsWithIds.put(R.id.ehime_name, 6);
        sViewsWithIds.put(R.id.kochi_area, 7);
        sViewsWithIds.put(R.id.kochi_image, 8);
        sViewsWithIds.put(R.id.kochi_name, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaShikokuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the array size: one root slot plus nine ids. It must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaShikokuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order. kagawa reads slot 2 and tokushima
        // slot 3, both as TextViews, while the two LinearLayouts come from slots 4 and 7.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done, before setRootTag puts this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first pass.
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
        // Stays true from construction until executeBindings runs, because invalidateAll leaves
        // the flag at 1.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroed under the same lock that invalidateAll uses, so a flag set concurrently is
            // never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
