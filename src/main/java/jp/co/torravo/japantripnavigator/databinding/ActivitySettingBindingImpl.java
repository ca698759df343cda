/*
 * Maps the settings layout, including the nested app bar binding, into a seven-slot array and
 * passes the parts to the abstract settings binding. The ScrollView root sits in slot 0 and the
 * LinearLayout container in slot 1. The app bar include is declared under slot 1 and lands in slot
 * 2. invalidateAll, hasPendingBindings and executeBindings each handle this binding's own dirty
 * flag and then forward to the app bar binding, so a rebind of the screen also rebinds the app
 * bar.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // Index 1 names the container holding the include, and the app bar binding goes into slot
        // 2. The 7 given to IncludedLayouts matches the array length given to mapBindings.
        includedLayouts.setIncludes(1, 
            new String[] {"appbar"},
            new int[] {2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.appbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.profile, 3);
        viewIds.put(R.id.info, 4);
        viewIds.put(R.id.language, 5);
        viewIds.put(R.id.version, 6);
    }
    private final ScrollView rootView;
    private final LinearLayout container;

    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the bindings without includes, this passes a local field count of 1, and
        // invalidateAll uses the bit 0x2 instead of 0x1.
        super(bindingComponent, root, 1
            , (AppbarBinding) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        // The container has no public field, so it is kept privately and its tag is cleared like
        // the root's.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The app bar is invalidated before requestRebind, so it is already dirty when the
        // scheduled rebind runs.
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
        // Checked outside the lock, since only this binding's own flag is guarded. Pending work in
        // the app bar also counts as pending for this screen.
        if (appbar.hasPendingBindings()) {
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
        // Runs the app bar's pending bindings after this binding's own flags have been zeroed.
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
