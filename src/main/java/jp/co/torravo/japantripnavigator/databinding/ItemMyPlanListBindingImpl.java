/*
 * Looks up the plan row's card and its four child views and passes them to the base binding in
 * slot order. Nothing is bound from data, so executeBindings only consumes the dirty flag and
 * hasPendingBindings then turns false.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ItemMyPlanListBindingImpl extends ItemMyPlanListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 4 follow the id order listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.plan_image, 1);
        sViewsWithIds.put(R.id.plan_name_text, 2);
        sViewsWithIds.put(R.id.plan_spot_num_text, 3);
        sViewsWithIds.put(R.id.plan_time_text, 4);
    }
    private long mDirtyFlags = -1L;

    public ItemMyPlanListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 is slot 0 for the root card plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMyPlanListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order here matches slot order 0 to 4, so each cast lines up with its index.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // The root card is reached through the root field to clear its tag and is then tied to
        // this binding; invalidateAll queues the first pass.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, because no variable can mark the binding dirty.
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
            mDirtyFlags = 0;
        }
    }
}
