/*
 * Supplies the five view fields of ActivitySelectAreaDetailBinding. mapBindings places each view
 * whose id is listed in sViewsWithIds into a six-slot array, with the root ConstraintLayout at
 * slot 0. The private constructor casts and passes the views up, then tags the root and requests a
 * first rebind. The dirty word shared by the three overrides is guarded by the instance lock, and
 * a rebind only clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaDetailBindingImpl extends ActivitySelectAreaDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * toolbar takes slot 1 and area_image takes slot 5; slot numbers are independent of the
     * superclass's parameter order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.done_button, 2);
        sViewsWithIds.put(R.id.select_area_text, 3);
        sViewsWithIds.put(R.id.area_list, 4);
        sViewsWithIds.put(R.id.area_image, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 6 leaves room for the root at slot 0 plus slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 5 (area_image) because the superclass takes the ImageView
        // first; each cast must match the view's real class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Both arguments are ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset share the lock used by invalidateAll; no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
