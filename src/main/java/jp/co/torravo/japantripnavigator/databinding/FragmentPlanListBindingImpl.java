/*
 * Binds the plan list layout. The constructor maps a frame layout root, the included
 * connection-error layout and four views with ids into six slots, then passes five of them to the
 * base class. State is one dirty bit under this object's lock. invalidateAll also invalidates the
 * included binding before requesting a rebind, hasPendingBindings checks its own flag first and
 * then the included binding, and executeBindings clears the flag before running the included
 * binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class FragmentPlanListBindingImpl extends FragmentPlanListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 root, 1 included error binding, 2 condition area, 3 recycler, 4 no-data
        // text, 5 progress bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"content_connection_error"},
                new int[] {1},
                new int[] {R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homeplan_condition_area, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.no_data, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }
    // views
    private final android.widget.FrameLayout rootLayout;

    public FragmentPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order: slot 4 (no-data) comes before
        // slot 5, and the recycler at slot 3 comes last.
        super(bindingComponent, root, 1
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root layout now that mapBindings has placed it in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is 1 << 1, the bit just above the one local field passed to the base
                // constructor; the included binding is invalidated separately on the next line.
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
            // The flags are taken and cleared under the lock, so an invalidateAll running at the
            // same time either lands before this reset or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(connectionError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
