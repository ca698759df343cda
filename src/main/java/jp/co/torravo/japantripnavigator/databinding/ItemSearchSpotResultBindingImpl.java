/*
 * Wraps an inflated spot result row. mapBindings fills a ten-slot array with the root LinearLayout
 * at slot 0 and nine id-mapped children at slots 1 to 9. The private constructor casts each slot
 * into the matching base field, and a lock-guarded dirty-flag long records whether a rebind is
 * pending.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ItemSearchSpotResultBindingImpl extends ItemSearchSpotResultBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow the ids listed here, and slot 0 is reserved for the root row.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.search_spot_result_category, 2);
        sViewsWithIds.put(R.id.search_spot_result_name, 3);
        sViewsWithIds.put(R.id.search_spot_result_area, 4);
        sViewsWithIds.put(R.id.search_spot_result_stay_time, 5);
        sViewsWithIds.put(R.id.distance, 6);
        sViewsWithIds.put(R.id.favorite_container, 7);
        sViewsWithIds.put(R.id.favorite, 8);
        sViewsWithIds.put(R.id.favorite_count, 9);
    }
    // views

    public ItemSearchSpotResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 10 is the nine mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSearchSpotResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[6], the view with id distance, goes to the first parameter, and
        // bindings[0], the root LinearLayout, goes last as spotContainer. Swapping two TextView
        // slots would still compile and run but fill the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the root is cleared here because it is the one view this class locates without an
        // id.
        this.spotContainer.setTag(null);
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
            // Taking the flags under the lock and zeroing them ends the pending state, even though
            // no view values are written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
