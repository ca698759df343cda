/*
 * Binds the language select layout: the root FrameLayout holds a LinearLayout that holds the app
 * bar include, and the list and progress overlay have ids. mapBindings fills five slots from these
 * tables, and the private constructor hands the include, overlay and list to the base class and
 * keeps the two layouts itself. This binding's flags and the app bar's are invalidated, checked
 * and bound together.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityLanguageSelectBindingImpl extends ActivityLanguageSelectBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The first argument is 1, not 0, because the app bar is included inside the LinearLayout
        // at slot 1, and its binding goes to slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"appbar"},
            new int[] {2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.recycler_view, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar_area, 4);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Taken from slot 1 so its tag can be cleared in the constructor, just like the root's.
     */
    private final android.widget.LinearLayout mboundView1;

    public ActivityLanguageSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLanguageSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the single local field slot, and appbar.invalidateAll
                // follows so both bindings start dirty.
                mDirtyFlags = 0x2L;
        }
        appbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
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
        // Binds the app bar in the same pass once this binding's flags are cleared.
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
