/*
 * Binds the about Japan layout, which includes the Miko bar layout and has three views with ids.
 * The static tables say where each lands in the five-slot array that mapBindings fills: the
 * include at 1, toolbar at 2, summary image at 3 and column list at 4, with the root
 * CoordinatorLayout at 0. Invalidation, the pending check and binding passes are all passed on to
 * the Miko child after this binding's own flags are handled.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityJapanInfoBindingImpl extends ActivityJapanInfoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the root at slot 0, takes slot 1 and is inflated from
        // content_miko_message_bar; its binding, not a plain view, is what lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"content_miko_message_bar"},
            new int[] {1},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.japan_info_summary_image, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.area_column_list, 4);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityJapanInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityJapanInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, so bit 0 belongs to it and the invalidate-all bit is 0x2, the
        // value invalidateAll writes.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        miko.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's own flags count too: a pending Miko bar keeps this binding pending even when
        // mDirtyFlags is zero.
        if (miko.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Runs the Miko bar's pending bindings inside this pass, after the lock is released.
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
