/*
 * Builds the day-trip plan list binding from an 8-slot array. Slot 0 is the root FrameLayout,
 * slots 1 and 2 hold the bindings of the connection-error and message-bar includes, and slots 3 to
 * 7 hold the views found by id. The constructor passes these to ActivityDayTripPlanListBinding,
 * tags the root, and calls invalidateAll, which marks this binding and both includes dirty and
 * asks for a bind. executeBindings clears the local flag and then binds each include in turn.
 * hasPendingBindings reports work while this binding or either include still has dirty flags.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityDayTripPlanListBindingImpl extends ActivityDayTripPlanListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the slot count given to mapBindings. setIncludes says the includes
        // found inside slot 0 go into slots 1 and 2, pairing each layout name with the index and
        // layout id in the same position.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0, new String[] {"content_connection_error", "content_miko_message_bar"},
            new int[] {1,2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_connection_error,
                jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.homeplan_condition_area, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.no_data, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    private final android.widget.FrameLayout mboundView0;

    public ActivityDayTripPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDayTripPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example
        // homeplanConditionArea comes from slot 4 and recycler from slot 5.
        super(bindingComponent, root, 2
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, the bit just above the two bits that go with the local field count
                // of 2.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the includes as well means their own bindings run again on the next bind,
        // not just this one.
        connectionError.invalidateAll();
        miko.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include counts as pending work for this binding, even when its own flags are
        // clear.
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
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
        // Each include is bound after this binding's flags are cleared, connection error first and
        // then the message bar.
        executeBindingsOn(connectionError);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
