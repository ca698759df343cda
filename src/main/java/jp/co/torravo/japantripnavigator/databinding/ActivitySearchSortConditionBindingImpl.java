/*
 * Binds the sort and filter screen: the root ConstraintLayout plus ten views with ids, with no
 * included layouts and no variables. The constructor has mapBindings fill an 11-slot array and
 * hands the typed slots to the base class. The shared mDirtyFlags is the only state. invalidateAll
 * sets it and queues a rebind, hasPendingBindings reports whether it is set, and executeBindings
 * clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySearchSortConditionBindingImpl extends ActivitySearchSortConditionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings gets null for the include table.
        sIncludes = null;
        // The ids take slots 1 to 10. With slot 0 for the root ConstraintLayout, that makes the 11
        // slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.button_container, 2);
        sViewsWithIds.put(R.id.search_cancel, 3);
        sViewsWithIds.put(R.id.done_button, 4);
        sViewsWithIds.put(R.id.sort_title, 5);
        sViewsWithIds.put(R.id.sort_condition, 6);
        sViewsWithIds.put(R.id.grade_title, 7);
        sViewsWithIds.put(R.id.grade_condition, 8);
        sViewsWithIds.put(R.id.budget_level_title, 9);
        sViewsWithIds.put(R.id.budget_level_condition, 10);
    }
    private final ConstraintLayout mboundView0;

    public ActivitySearchSortConditionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchSortConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields. The casts follow the base constructor's alphabetical order:
        // budgetLevelCondition comes first from slot 10, and toolbar comes last from slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag by which mapBindings located the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookup.
        setRootTag(root);
        // Replaces the all-ones start value with the single invalidate bit and queues a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is bit 0; with no local fields, it is the only flag set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // With no children, this flag alone decides the answer.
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
            // Clearing the flags is the whole pass; there are no children or variables to bind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is held; any id returns true.
        return true;
    }

    // pending-rebind flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
