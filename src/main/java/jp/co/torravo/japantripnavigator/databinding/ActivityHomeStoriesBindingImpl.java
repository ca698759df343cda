/*
 * Builds the home stories binding from a 12-slot array. Slot 0 is the root ConstraintLayout, slots
 * 1 and 2 hold the connection-error and message-bar include bindings, and slots 3 to 11 hold the
 * views found by id. invalidateAll marks this binding and both includes dirty and asks for a bind.
 * executeBindings clears the local flag and binds each include in turn, and hasPendingBindings
 * checks the local flag first, then each include.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityHomeStoriesBindingImpl extends ActivityHomeStoriesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 12 matches the mapBindings count; the includes inside slot 0 fill slots 1 and 2, in
        // the order of the listed layout names.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            0, new String[] {"content_connection_error", "content_miko_message_bar"},
            new int[] {1,2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_connection_error,
                jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        // Ids are numbered in layout order after the two include slots, so the ad view (7) comes
        // right after its frame (6).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.interest_container, 5);
        sViewsWithIds.put(R.id.layout_ad_view, 6);
        sViewsWithIds.put(R.id.ad_view, 7);
        sViewsWithIds.put(R.id.stories_title, 8);
        sViewsWithIds.put(R.id.recycler, 9);
        sViewsWithIds.put(R.id.no_data, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHomeStoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityHomeStoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 counts the two includes. Slot order is not field order: adView
        // takes slot 7, appbar slot 3 and layoutAdView slot 6.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.doubleclick.PublisherAdView) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, just above the two bits that go with the local field count of 2.
                mDirtyFlags = 0x4L;
        }
        // The includes are invalidated too, so a full rebind here also re-runs their bindings.
        connectionError.invalidateAll();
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
        if (connectionError.hasPendingBindings()) {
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
        // The local flags are copied and cleared under the same lock that invalidateAll uses, so a
        // flag set during binding is kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Binds the connection-error include and then the message bar, after the local flags are
        // clear.
        executeBindingsOn(connectionError);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
