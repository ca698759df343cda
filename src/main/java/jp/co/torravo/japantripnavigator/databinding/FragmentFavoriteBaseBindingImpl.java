/*
 * Concrete binding for the favorites tab layout, with no variables and no includes. mapBindings()
 * fills a 3-slot array from the id table, and the private constructor hands the pager and tab
 * layout to the base class. The dirty-flag methods only record that a full rebind was requested.
 * executeBindings() clears that flag and has no views to update.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.torravo.japantripnavigator.R;

public class FragmentFavoriteBaseBindingImpl extends FragmentFavoriteBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include table is needed, since the layout has only the tab_layout and pager ids besides the
        // root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }
    // views
    private final FrameLayout mboundView0;

    public FragmentFavoriteBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root 0, tab_layout 1, pager 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFavoriteBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[2]
            , (TabLayout) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the mapping tag on the root FrameLayout, the only view that has no public field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No local fields are reserved, so the invalidate-all flag is the lowest bit, 0x1.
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
        // There are no included bindings to ask, so this binding's own flag alone decides the
        // result.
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
        // The field starts at all ones, so hasPendingBindings() reports true until this first pass
        // clears it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
