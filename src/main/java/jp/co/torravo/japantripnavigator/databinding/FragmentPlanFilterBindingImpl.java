/*
 * Connects the plan filter layout to its views. The constructor walks the inflated tree once
 * through mapBindings, fills a four-slot array, and hands the included connection-error binding,
 * progress bar and recycler to the base class. It then marks everything dirty. The only state of
 * its own is mDirtyFlags, guarded by this object's lock: invalidateAll sets it and requests a
 * rebind, executeBindings clears it and forwards the pass to the included binding, and
 * hasPendingBindings reports pending work on either side.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class FragmentPlanFilterBindingImpl extends FragmentPlanFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the included error binding, 2 the recycler and 3 the
        // progress bar, matching the count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view at slot 0, and its binding lands in slot 1.
        sIncludes.setIncludes(0,
                new String[] {"content_connection_error"},
                new int[] {1},
                new int[] {R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }
    // views
    private final android.widget.FrameLayout rootLayout;

    public FragmentPlanFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPlanFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One local field for the included binding takes bit 0x1, so 0x2 is the next bit
                // up and marks a full rebind. It replaces the all-ones field value when the
                // constructor calls this.
                mDirtyFlags = 0x2L;
        }
        connectionError.invalidateAll();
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
        // Runs the included error binding's pending work as part of this pass.
        executeBindingsOn(connectionError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
