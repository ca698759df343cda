/*
 * Completes the plan detail binding by finding the layout's views once and caching them. Two
 * static tables say where each view goes: sIncludes places the two included layouts in slots 1 and
 * 2, and sViewsWithIds gives nine ids slots 3 to 11. The public constructor passes both tables to
 * mapBindings, and the private constructor casts each slot into its field. A single dirty-flag
 * word, guarded by this object's lock, records that a rebind is due: invalidateAll sets it and
 * requests one, and executeBindings clears it and then flushes content and miko.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityPlanDetailBindingImpl extends ActivityPlanDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both includes sit inside slot 0, the root; content_plan_detail fills slot 1 and
        // content_miko_message_bar fills slot 2, the slots the private constructor reads for
        // content and miko.
        sIncludes.setIncludes(0, new String[] {"content_plan_detail", "content_miko_message_bar"},
            new int[] {1, 2},
            new int[] {R.layout.content_plan_detail, R.layout.content_miko_message_bar});
        // Ids take slots 3 to 11; with the root in 0 and the two includes in 1 and 2 that makes
        // the 12 slots asked of mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.header_image, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.toolbar_title, 8);
        sViewsWithIds.put(R.id.favorite_fab, 9);
        sViewsWithIds.put(R.id.first_fab, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityPlanDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings must run before the private constructor, because that constructor only casts
        // entries of the array it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPlanDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. Arguments follow the superclass's parameter order, not
        // slot order, so each cast names the slot given to its id above: appbar reads slot 3,
        // while content, the second argument, reads slot 1.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ContentPlanDetailBinding) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (me.relex.circleindicator.CircleIndicator) bindings[6]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag once mapBindings has found it; setRootTag then attaches this
        // binding to root so it can later be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Has to follow the super call, because the override below reaches content and miko, which
        // the superclass constructor has just stored; a null include would throw a
        // NullPointerException here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, the bit just above the two local field slots passed to the
                // superclass.
                mDirtyFlags = 0x4L;
        }
        // Invalidating both includes here lets a full refresh of this screen reach their views
        // too.
        content.invalidateAll();
        miko.invalidateAll();
        // Only schedules executeBindings; it does not run it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the lock; the includes are checked after it is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in an included binding counts as work waiting here.
        if (content.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ignores both arguments and returns true for every call.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means an invalidateAll made after this block sets the
        // flag again instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included bindings are flushed in order, content before miko.
        executeBindingsOn(content);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
