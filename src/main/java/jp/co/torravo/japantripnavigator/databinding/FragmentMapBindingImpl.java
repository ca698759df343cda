/*
 * Creates the map binding from an inflated view tree with no includes. mapBindings() fills seven
 * slots: root at 0 and the six id-listed views at 1 to 6. The private constructor casts each slot
 * into the base fields, clears the root's layout tag, ties the binding to root and marks it dirty.
 * Dirty state is one word of flags, so invalidateAll(), hasPendingBindings() and executeBindings()
 * touch only that word and the rebind request.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.torravo.japantripnavigator.R;

public class FragmentMapBindingImpl extends FragmentMapBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // null tells mapBindings() there are no included layouts to bind.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab_pin_back, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.copyright_text, 3);
        sViewsWithIds.put(R.id.fab_current, 4);
        sViewsWithIds.put(R.id.fab_search_genre, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    // views
    private final CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1;
    public FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.fab_pin_back was put at 1, so bindings[1] is passed as the LinearLayout
        // fabPinBack. Zero local fields are observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (FloatingActionButton) bindings[4]
            , (LinearLayout) bindings[1]
            , (FloatingActionButton) bindings[5]
            , (ViewPager) bindings[2]
            , (ProgressBar) bindings[6]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // With no child bindings to reset, requestRebind() follows directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending only while a flag is set: after executeBindings() zeroes the word, this returns
        // false until the next invalidateAll().
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
