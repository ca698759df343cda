package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.torravo.japantripnavigator.R;

/**
 * Binding for the create-plan spot selection layout. It takes no variables, so executeBindings() only passes the
 * three included bindings to executeBindingsOn().
 */
public class FragmentCreatePlanSelectSpotsBindingImpl extends FragmentCreatePlanSelectSpotsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 14 slots, 0 through 13. This matches the 14 passed to mapBindings() in the public
        // constructor and the highest slot used, 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Slot 2 (secondFrame) hosts one connection-error include in slot 5. Slot 1 (frame) hosts
        // the no-data include in slot 3 and a second connection-error include in slot 4. Each slot
        // number must match the cast in the constructor.
        sIncludes.setIncludes(2,
            new String[] {"content_connection_error"},
            new int[] {5},
            new int[] {R.layout.content_connection_error});
        sIncludes.setIncludes(1,
            new String[] {"content_nodata", "content_connection_error"},
            new int[] {3, 4},
            new int[] {R.layout.content_nodata, R.layout.content_connection_error});
        // Ids fill slots 6 to 13. Slots 0 to 5 are the root, the two frames and the three
        // includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.favorite_spots_recycler, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.recommendation_title, 9);
        sViewsWithIds.put(R.id.recommendation_progress_bar, 10);
        sViewsWithIds.put(R.id.recommendation_recycler, 11);
        sViewsWithIds.put(R.id.search_a_new_spot_text, 12);
        sViewsWithIds.put(R.id.search_button, 13);
    }
    // views
    private final ConstraintLayout mboundView0;

    public FragmentCreatePlanSelectSpotsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCreatePlanSelectSpotsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ContentConnectionErrorBinding) bindings[4]
            , (RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (ContentNodataBinding) bindings[3]
            , (ProgressBar) bindings[8]
            , (ContentConnectionErrorBinding) bindings[5]
            , (ProgressBar) bindings[10]
            , (RecyclerView) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (Button) bindings[13]
            , (TextView) bindings[6]
            );
        // frame, the root and secondFrame are the slots with no id entry, and their tags are
        // cleared once each is stored.
        this.frame.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondFrame.setTag(null);
        setRootTag(root);
        // This runs last because invalidateAll() dereferences the included bindings assigned by super.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is 1 << 3, the bit just above the three local fields counted in the super
                // call.
                mDirtyFlags = 0x8L;
        }
        noData.invalidateAll();
        connectionError.invalidateAll();
        secondConnectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This check uses the same lock as invalidateAll() and executeBindings(). The included bindings are then asked
            // in turn, and the first pending one makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noData.hasPendingBindings()) {
            return true;
        }
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        if (secondConnectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returning true for every id means a caller cannot tell an unknown variable from a handled
     * one.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable without storing it
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock, so a invalidateAll() that lands after this block
        // sets them again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(noData);
        executeBindingsOn(connectionError);
        executeBindingsOn(secondConnectionError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
