/*
 * Completes the route result binding by id: ten views take slots 1 to 10 after the FrameLayout
 * root, so mapBindings is asked for 11 slots and given no includes. The private constructor then
 * casts each slot into the superclass's alphabetical parameter list. With no variables or observed
 * fields, the dirty flag only records that a rebind pass is due; hasPendingBindings reads it under
 * the lock and executeBindings clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityRouteResultBindingImpl extends ActivityRouteResultBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order of these puts, from toolbar at 1 to progress_bar_area at
        // 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.header_area, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.total_time, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.total_distance, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.optimize_button, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.alert, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.tabs, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.pager, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.done_button, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar_area, 10);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ActivityRouteResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The private constructor reads bindings[10], so the array needs 11 entries: the root plus
        // ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRouteResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the id table: alert, the first argument, reads slot 6, and totalTime,
        // the last, reads slot 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once it is found; setRootTag below then attaches this binding to
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is bit 0, because zero local fields were passed to the superclass.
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
        // Returns true for every id and value; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means an invalidation made after this block sets the
        // flag again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
