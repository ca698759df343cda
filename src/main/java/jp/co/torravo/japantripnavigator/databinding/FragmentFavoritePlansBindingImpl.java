/*
 * Concrete binding for the favorite-plans layout. Static tables place one include in the root and
 * one in the inner LinearLayout and give slots to the ids. mapBindings() fills an 11-slot array
 * that the private constructor casts into base-class fields. There are no variables, so
 * invalidation, the pending check and execution only keep one flag of their own and forward to the
 * noData and connectionError bindings.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.co.torravo.japantripnavigator.R;

public class FragmentFavoritePlansBindingImpl extends FragmentFavoritePlansBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 11 slots, 0 through 10, as passed to mapBindings() in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // content_nodata is included inside slot 1, the LinearLayout, and becomes slot 2.
        sIncludes.setIncludes(1,
            new String[] {"content_nodata"},
            new int[] {2},
            new int[] {R.layout.content_nodata});
        // content_connection_error is included directly under the root, slot 0, and becomes slot
        // 3, so it sits beside the LinearLayout rather than inside it.
        sIncludes.setIncludes(0,
            new String[] {"content_connection_error"},
            new int[] {3},
            new int[] {R.layout.content_connection_error});
        // Ids take slots 4 to 10. For example, the ad view's frame is slot 5 and the ad view
        // itself is slot 6, and both are read back by index in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.layout_ad_view, 5);
        sViewsWithIds.put(R.id.ad_view, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.create_plan_button, 9);
        sViewsWithIds.put(R.id.create_plan_button_text, 10);
    }
    // views
    private final FrameLayout mboundView0;
    /**
     * The root FrameLayout and the inner LinearLayout have no public field. They are held here
     * only so their mapping tags can be cleared.
     */
    private final LinearLayout mboundView1;

    public FragmentFavoritePlansBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFavoritePlansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is one local field per included binding. The argument order follows the base
        // constructor, so adView (slot 6) comes first.
        super(bindingComponent, root, 2
            , (PublisherAdView) bindings[6]
            , (ContentConnectionErrorBinding) bindings[3]
            , (NestedScrollView) bindings[4]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (FrameLayout) bindings[5]
            , (ContentNodataBinding) bindings[2]
            , (ProgressBar) bindings[8]
            , (RecyclerView) bindings[7]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root so that a later lookup for the same view finds it.
        setRootTag(root);
        // Runs after super has assigned noData and connectionError, which invalidateAll()
        // dereferences.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is one bit above the bits 0x1 and 0x2 of the 2 local fields.
                mDirtyFlags = 0x4L;
        }
        // Called after the lock is released, so a child's own locking never nests inside this
        // monitor.
        noData.invalidateAll();
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Takes the same monitor as invalidateAll() and executeBindings(). The children are then
        // asked in turn, and the first pending one makes the result true.
        synchronized(this) {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable without storing it
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-reset under one lock keeps a concurrent invalidateAll() from being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending work now, within this pass, in the same order used by
        // invalidateAll().
        executeBindingsOn(noData);
        executeBindingsOn(connectionError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
