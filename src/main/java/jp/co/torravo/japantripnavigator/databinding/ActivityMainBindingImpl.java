/*
 * Binds the main layout, whose root LinearLayout includes both the app bar and Miko bar layouts
 * and holds the pager and bottom bar by id. mapBindings fills five slots: root 0, app bar 1, Miko
 * bar 2, pager 3 and bottom bar 4. The private constructor passes them to the base class in its
 * parameter order, which differs from slot order. Each of invalidateAll, hasPendingBindings and
 * executeBindings handles this binding's flags first and then both includes, app bar before Miko
 * bar.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // One setIncludes call covers both includes because both sit in the root; the arrays pair
        // by position, so the app bar goes to slot 1 with the appbar layout and the Miko bar to
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"appbar", "content_miko_message_bar"},
            new int[] {1, 2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.appbar,
                jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.pager, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.bottom_bar, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields take bits 0x1 and 0x2, so invalidateAll uses 0x4 for everything.
        super(bindingComponent, root, 2
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appbar.invalidateAll();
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
        if (appbar.hasPendingBindings()) {
            return true;
        }
        // Checked only when neither this binding nor the app bar is pending, since either of those
        // returns true first.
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
        executeBindingsOn(appbar);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
