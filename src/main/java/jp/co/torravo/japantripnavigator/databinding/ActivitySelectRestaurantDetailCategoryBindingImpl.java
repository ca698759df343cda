/*
 * Binds the restaurant detail category selection screen: a ConstraintLayout root holding a
 * toolbar, a done button and a category RecyclerView. The public constructor has mapBindings
 * gather the views into a four-slot array using the viewIds table. The private constructor then
 * gives slots 1 to 3 to the superclass and keeps slot 0 as the root. One dirty-flag long, guarded
 * by the instance lock, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, which writes nothing to the views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectRestaurantDetailCategoryBindingImpl extends ActivitySelectRestaurantDetailCategoryBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // No include tags are mapped, so null goes to mapBindings.
        includedLayouts = null;
        // Slot 0 is kept for the root, so the three ids take slots 1 to 3 and mapBindings is asked
        // for 4 slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.done_button, 2);
        viewIds.put(R.id.category_list, 3);
    }
    private final ConstraintLayout rootLayout;

    public ActivitySelectRestaurantDetailCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private ActivitySelectRestaurantDetailCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: nothing observable is tracked, which matches
        // onFieldChange returning false. Arguments follow the superclass parameter order, not slot
        // order, so category_list (slot 3) comes first.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (Button) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag once the array is built; setRootTag then links the root view to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single bit this binding uses.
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
        // Returns true for any variableId and stores nothing.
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
            // Reading and zeroing under the lock hasPendingBindings also takes means
            // hasPendingBindings reports false as soon as a rebind starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
