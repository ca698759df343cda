/*
 * Builds the home map binding from a 10-slot array: the root CoordinatorLayout in slot 0 and the
 * nine id'd views in slots 1 to 9. The constructor casts each slot to its field type, passes them
 * to ActivityHomeMapBinding, tags the root and asks for a first bind. The layout has no variables
 * or includes, so executeBindings only clears the single dirty flag.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityHomeMapBindingImpl extends ActivityHomeMapBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null include list tells mapBindings that no slot holds an included binding.
        sIncludes = null;
        // Slots follow layout order; for example the progress bar (9) sits inside the progress
        // area (8).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.fab_pin_back, 3);
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.copyright_text, 5);
        sViewsWithIds.put(R.id.fab_current, 6);
        sViewsWithIds.put(R.id.fab_search_genre, 7);
        sViewsWithIds.put(R.id.progress_bar_area, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityHomeMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityHomeMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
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
                // No local fields, so bit 0 alone marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
