package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

/**
 * Binds a FrameLayout root with two included layouts and two id-only views. The bindings array has
 * five slots: 0 is the root, 1 and 2 are the includes, 3 and 4 come from sViewsWithIds.
 */
public class FragmentHomeRestaurantsBindingImpl extends FragmentHomeRestaurantsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 5 must equal the count passed to mapBindings() in the public constructor, or slot indices
        // and array length disagree.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"content_spot_list", "content_connection_error"},
            new int[] {1, 2},
            new int[] {R.layout.content_spot_list, R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * The value -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings() first clears the flags.
     */
    private long mDirtyFlags = -1;
    public FragmentHomeRestaurantsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHomeRestaurantsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 matches the two included bindings. The arguments follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 2
            , (ContentConnectionErrorBinding) bindings[2]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            , (ContentSpotListBinding) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() runs last because it calls into both included bindings. A null include slot would
        // fail here.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is 1 << 2, the bit just above the two local field slots.
                mDirtyFlags = 0x4L;
        }
        contentSpotList.invalidateAll();
        contentConnectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock. The includes are asked after it
        // is released.
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (contentSpotList.hasPendingBindings()) {
            return true;
        }
        if (contentConnectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen in one locked step, so bits set by a later invalidateAll() survive
            // for hasPendingBindings() to see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentSpotList);
        executeBindingsOn(contentConnectionError);
    }
    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
