/*
 * Binds the start and end spot search screen: a root ConstraintLayout with one included
 * connection-error layout and nine views with ids. The constructor has mapBindings fill an 11-slot
 * array and passes the typed slots up. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under a lock and forward to connectionError. No variables are bound.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySearchStartEndSpotBindingImpl extends ActivitySearchStartEndSpotBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 is the root, 1 the included connection-error layout, and 2 to 10 the
        // views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // content_connection_error sits directly under the root at slot 1.
        sIncludes.setIncludes(0,
            new String[] {"content_connection_error"},
            new int[] {1},
            new int[] {R.layout.content_connection_error});
        // The ids run from slot 2, the AppBarLayout, to slot 10, the ProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.search_area, 4);
        sViewsWithIds.put(R.id.input, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
        sViewsWithIds.put(R.id.tabs, 7);
        sViewsWithIds.put(R.id.pager, 8);
        sViewsWithIds.put(R.id.no_data, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    private final ConstraintLayout mboundView0;

    public ActivitySearchStartEndSpotBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchStartEndSpotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is 1 local field, for connectionError. The casts follow the base class's
        // alphabetical order; for example, the SearchView input comes from slot 5 and the Toolbar
        // from slot 3.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Queues the first rebind with everything marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is bit 1, one past the single local-field bit.
                mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated too, so it rebinds on the same pass.
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag is pending; otherwise connectionError decides.
            if (mDirtyFlags != 0) {
                return true;
            }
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
            // Read and clear happen under one lock, so no concurrent invalidation is dropped.
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending work as its parent.
        executeBindingsOn(connectionError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is answered with true, and nothing is stored.
        return true;
    }

    // pending-rebind flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
