/*
 * Maps the tour and activities layout in a 10-slot mapBindings walk and passes the results to the
 * parent. The two includes sit under the FrameLayout root at slots 1 and 2, and the id-mapped
 * views take slots 3 to 9. No view values are set. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the object's lock and forward each step to
 * connectionError and then to miko.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTourAndActivitiesBindingImpl extends ActivityTourAndActivitiesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 10 slots: one for the root, two for the includes and seven for the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"content_connection_error", "content_miko_message_bar"},
            new int[] {1, 2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_connection_error, jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.hometour_condition, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.hometour_condition_area, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.hometour_condition_type, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.recycler, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.no_data, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 9);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivityTourAndActivitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTourAndActivitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2; the include at slot 1 goes first and the toolbar at slot 3 goes
        // last, following the parent's parameter order.
        super(bindingComponent, root, 2
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then ties this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is 1 << 2, one place above the local field count of 2, and it is the only
                // bit this class sets.
                mDirtyFlags = 0x4L;
        }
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
        // The own flag is checked first under the lock; the includes are then asked in order, and
        // the first one with pending work ends the search.
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flag under the lock lets an invalidateAll during the pass
            // set it again for a later pass.
            mDirtyFlags = 0;
        }
        // Only the includes have bindings to run, in the same order in which invalidateAll marked
        // them.
        executeBindingsOn(connectionError);
        executeBindingsOn(miko);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
