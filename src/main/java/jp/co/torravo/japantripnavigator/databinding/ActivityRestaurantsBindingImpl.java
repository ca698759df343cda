/*
 * Completes a binding whose layout is only two includes under a LinearLayout root: the id table is
 * empty, so the three slots hold the root, appbar and content. The binding has no variables of its
 * own; its dirty flag exists to start a pass in which appbar and then content run their pending
 * bindings. hasPendingBindings reports true when this flag or either include has work waiting.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityRestaurantsBindingImpl extends ActivityRestaurantsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes sit in slot 0, the root; appbar takes slot 1 and fragment_home_restaurants
        // takes slot 2.
        sIncludes.setIncludes(0, new String[] {"appbar", "fragment_home_restaurants"},
            new int[] {1, 2},
            new int[] {R.layout.appbar, R.layout.fragment_home_restaurants});
        // Left empty rather than null; no view in this layout is found by id.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityRestaurantsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRestaurantsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, which puts the invalidate bit at bit 2.
        super(bindingComponent, root, 2
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[1]
            , (jp.co.torravo.japantripnavigator.databinding.FragmentHomeRestaurantsBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, the bit just above the two local field slots passed to the
                // superclass.
                mDirtyFlags = 0x4L;
        }
        // Invalidating both includes lets a full refresh of this screen reach their views too.
        appbar.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in either include counts as work waiting here; appbar is checked first.
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The includes are flushed in order, appbar before content.
        executeBindingsOn(appbar);
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
