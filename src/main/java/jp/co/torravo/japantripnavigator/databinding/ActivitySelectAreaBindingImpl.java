/*
 * Binds the area selection screen: the root RelativeLayout and three views with ids, with no
 * included layouts and no variables. The constructor has mapBindings fill a 4-slot array and
 * passes it up. mDirtyFlags is the only state. invalidateAll sets it, hasPendingBindings reads it,
 * and executeBindings clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaBindingImpl extends ActivitySelectAreaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings gets null for the include table.
        sIncludes = null;
        // The ids take slots 1 to 3, and slot 0 is the root, which gives the 4 slots requested
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.select_area_map, 2);
        sViewsWithIds.put(R.id.select_all_areas, 3);
    }

    public ActivitySelectAreaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout comes from slot 0, the root view itself, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Uses the field the base constructor has just set, so it must come after super. It clears
        // the tag mapBindings used.
        this.rootLayout.setTag(null);
        // Records this binding on the root view for lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is bit 0; with no local fields, it is the only flag used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no children, this flag alone decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass only clears the flags, since there is nothing to bind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id returns true and nothing is kept.
        return true;
    }

    // pending-rebind flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
