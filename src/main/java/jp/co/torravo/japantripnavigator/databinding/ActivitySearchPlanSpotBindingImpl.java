/*
 * Binds one screen whose root FrameLayout holds an inner RelativeLayout. The constructor has
 * mapBindings walk the view tree into a 10-slot array, placing the three included layouts using
 * sIncludes and five views with ids using sViewsWithIds, then passes the typed slots to the base
 * class. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under a lock on
 * this object. Each of them forwards to the included bindings appbar, searchSpotList and
 * connectionError in that order. No layout variables are bound, so a rebind pass only refreshes
 * the included bindings.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySearchPlanSpotBindingImpl extends ActivitySearchPlanSpotBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: 0 and 1 are the two layout containers, 2 to 4 the included bindings, and 5 to
        // 9 the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The RelativeLayout at index 1 hosts the appbar and content_spot_list includes in slots 2
        // and 3. The root FrameLayout at index 0 hosts content_connection_error in slot 4.
        sIncludes.setIncludes(1,
            new String[] {"appbar", "content_spot_list"},
            new int[] {2, 3},
            new int[] {R.layout.appbar, R.layout.content_spot_list});
        sIncludes.setIncludes(0,
            new String[] {"content_connection_error"},
            new int[] {4},
            new int[] {R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array. For example, R.id.input lands in slot 7, which
        // the constructor casts to TextView.
        sViewsWithIds.put(R.id.searchable_toolbar, 5);
        sViewsWithIds.put(R.id.up_button, 6);
        sViewsWithIds.put(R.id.input, 7);
        sViewsWithIds.put(R.id.no_data, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }
    private final RelativeLayout mboundView1;
    private final FrameLayout mboundView0;

    public ActivitySearchPlanSpotBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySearchPlanSpotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count, matching the three included bindings. Each cast must match
        // the slot set up in the static block, or the cast fails at runtime.
        super(bindingComponent, root, 3
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[2]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (jp.co.torravo.japantripnavigator.databinding.ContentSpotListBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this container.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first rebind after construction runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, the first bit past the three local-field bits, and serves as the
                // full-invalidate flag.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so each included layout also rebinds on the next pass.
        appbar.invalidateAll();
        searchSpotList.invalidateAll();
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial all-ones value.
            // Otherwise the answer depends on the included bindings, checked in the same order
            // they are invalidated.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (searchSpotList.hasPendingBindings()) {
            return true;
        }
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared together under the lock. An invalidateAll that
            // arrives afterwards sets a fresh bit for the next pass instead of being wiped by this
            // one.
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work in turn.
        executeBindingsOn(appbar);
        executeBindingsOn(searchSpotList);
        executeBindingsOn(connectionError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is stored; every id is answered with true.
        return true;
    }

    // pending-rebind flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
