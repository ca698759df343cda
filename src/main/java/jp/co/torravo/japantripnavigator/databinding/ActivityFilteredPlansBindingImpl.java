/*
 * Builds the filtered plans binding from a 5-slot array. Slot 0 is the root LinearLayout, slots 1
 * and 2 hold the app bar and message-bar include bindings, and slots 3 and 4 hold the filtered
 * text and container found by id. After the superclass stores these, invalidateAll marks this
 * binding and both includes dirty. executeBindings then clears the local flag and binds the app
 * bar include before the message bar.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityFilteredPlansBindingImpl extends ActivityFilteredPlansBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 5 matches the mapBindings count. The includes inside slot 0 fill slots 1 and 2, in
        // the order the layout names are listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            0, new String[] {"appbar", "content_miko_message_bar"},
            new int[] {1,2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.appbar,
                jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filtered_text, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityFilteredPlansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFilteredPlansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2. The arguments follow the superclass field order, so
        // container is read from slot 4 before filteredText from slot 3.
        super(bindingComponent, root, 2
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two bits that go with the local field count of 2; the
                // includes keep their own flags.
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
        // Checks this binding's own flags first, then each include, and returns true at the first
        // one with work left.
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Binds the includes only after the local flags have been cleared under the lock.
        executeBindingsOn(appbar);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
