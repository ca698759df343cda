/*
 * Concrete binding for the customized-plans layout. Static tables map include tags and ids to slot
 * numbers. The public constructor lets mapBindings() walk the view tree once and fill a 13-slot
 * array, and the private constructor casts each slot into a base-class field. The layout has no
 * variables, so the dirty-flag methods track one rebind bit of their own and pass the rest of the
 * work to the two included bindings.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.torravo.japantripnavigator.R;

public class FragmentCustomizedPlansBindingImpl extends FragmentCustomizedPlansBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 13 slots, 0 through 12, the same count passed to mapBindings() in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Slot 1, the inner ConstraintLayout, holds both includes: content_nodata becomes slot 2
        // and content_connection_error becomes slot 3. Each slot is paired with its layout
        // resource so that mapBindings() can build the child binding.
        sIncludes.setIncludes(1,
            new String[] {"content_nodata", "content_connection_error"},
            new int[] {2, 3},
            new int[] {R.layout.content_nodata, R.layout.content_connection_error});
        // Views that have an id but no expression get slots 4 to 12. Keys are resource ids, and
        // values are the array indexes that the private constructor reads back, for example
        // R.id.recycler maps to 6 and is cast to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.customized_plan_list_header, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.spots_recommendation_container, 7);
        sViewsWithIds.put(R.id.spots_reccommendation_title, 8);
        sViewsWithIds.put(R.id.spots_recommendation_image_list, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.create_plan_button, 11);
        sViewsWithIds.put(R.id.create_plan_button_text, 12);
    }
    // views
    private final FrameLayout mboundView0;
    /**
     * Slots 0 and 1 have no id and no public field, so they are kept here only so their tags can
     * be cleared.
     */
    private final ConstraintLayout mboundView1;

    public FragmentCustomizedPlansBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCustomizedPlansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local-field count, one per included binding. The argument order follows the
        // base constructor, not slot order: connectionError (3) comes before content (4) and
        // noData (2).
        super(bindingComponent, root, 2
            , (ContentConnectionErrorBinding) bindings[3]
            , (NestedScrollView) bindings[4]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (ContentNodataBinding) bindings[2]
            , (ProgressBar) bindings[10]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[9]
            );
        // Clears the binding tags that mapBindings() used to find these two views.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for the same view
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is one bit above the 2 local fields given to super. Those fields take
                // 0x1 and 0x2, so the invalidate-all bit is 0x4.
                mDirtyFlags = 0x4L;
        }
        // The children hold their own flags, so each is invalidated outside the lock before
        // requestRebind() schedules a pass for this binding.
        noData.invalidateAll();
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
        // Runs outside the lock. The result is true if this binding or either child still has
        // work.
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
        // Flags are read and reset under one lock, so a later invalidateAll() marks the binding dirty again
        // rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings inside this pass, in the same order as
        // invalidateAll(), instead of waiting for the child's own scheduled rebind.
        executeBindingsOn(noData);
        executeBindingsOn(connectionError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
