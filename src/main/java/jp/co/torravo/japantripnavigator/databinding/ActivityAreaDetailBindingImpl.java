/*
 * Binds the area detail layout. Static tables tell mapBindings which slot of a nine-slot array
 * each id-bearing view and each included layout lands in, and the private constructor casts those
 * slots into the parent's fields. The layout has no variables of its own. So invalidateAll,
 * hasPendingBindings and executeBindings handle one dirty flag and then pass through to content
 * and miko.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityAreaDetailBindingImpl extends ActivityAreaDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: slot 0 is the root, slots 1 and 2 hold the included layouts placed under
        // slot 0, and slots 3 to 8 hold the views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"content_area_detail", "content_miko_message_bar"},
            new int[] {1, 2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_area_detail,
                jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.app_bar, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar_layout, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.back, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar_title, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 8);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ActivityAreaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAreaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given above, for example app_bar at slot 3 and the content
        // include at slot 1.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (jp.co.torravo.japantripnavigator.databinding.ContentAreaDetailBinding) bindings[1]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the next pass runs executeBindings, which binds the included
        // layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding's only flag; it keeps hasPendingBindings true until executeBindings
                // clears it.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, because their state is not covered by this
        // binding's flag.
        content.invalidateAll();
        miko.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or either included binding has any.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id, reporting the variable as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so a flag set by another thread during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn binds the included layout right away instead of waiting for its own
        // scheduled pass.
        executeBindingsOn(content);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
