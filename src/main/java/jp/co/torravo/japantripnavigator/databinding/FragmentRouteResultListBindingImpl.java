/*
 * Binds the route result list layout, whose root frame layout holds two nested scroll views, each
 * wrapping an included layout. The constructor fills six slots through mapBindings, passes them to
 * the base class, clears tags and marks everything dirty. Both included bindings follow this
 * binding's cycle: invalidateAll invalidates both, and hasPendingBindings checks this binding and
 * then each of them. executeBindings clears its own flag and then runs the error binding before
 * the no-data binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class FragmentRouteResultListBindingImpl extends FragmentRouteResultListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 frame root, 1 and 2 the scroll views, 3 and 4 the included bindings, 5 the
        // recycler.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The error layout is included inside the view at slot 1 and its binding goes to slot 3;
        // the no-data layout below sits inside slot 2 and lands in slot 4.
        sIncludes.setIncludes(1,
                new String[] {"content_connection_error"},
                new int[] {3},
                new int[] {R.layout.content_connection_error});
        sIncludes.setIncludes(2,
                new String[] {"content_nodata"},
                new int[] {4},
                new int[] {R.layout.content_nodata});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 5);
    }

    public FragmentRouteResultListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRouteResultListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the two included bindings. The frame layout is slot 0, so it
        // doubles as the root and no separate root field is kept.
        super(bindingComponent, root, 2
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Clears the tags on the three views at slots 0 to 2, which are not listed in the id
        // table.
        this.scrollView.setTag(null);
        this.frameLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Two local fields take bits 0x1 and 0x2, so the full-rebind bit is 0x4.
                mDirtyFlags = 0x4L;
        }
        connectionError.invalidateAll();
        noDataView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        // Either included binding with pending work makes this one pending, even when its own flag
        // is clear.
        if (noDataView.hasPendingBindings()) {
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
        // Included bindings run in a fixed order: the error view first, then the no-data view.
        executeBindingsOn(connectionError);
        executeBindingsOn(noDataView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
