/*
 * Binds the search result list screen: a root FrameLayout holding a RelativeLayout, five included
 * layouts and four views with ids. The constructor has mapBindings fill an 11-slot array and hands
 * the typed slots to the base constructor. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under a lock on this object. Each of them visits the five included bindings in
 * the same order: appbar, searchSpotList, miko, noData, connectionError. No variables are bound,
 * so a rebind only refreshes those children.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySearchResultListBindingImpl extends ActivitySearchResultListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 is the root FrameLayout, 1 the RelativeLayout, 2 to 6 the included
        // bindings, and 7 to 10 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Under the RelativeLayout at index 1, the appbar, content_spot_list and
        // content_miko_message_bar includes take slots 2, 3 and 4.
        sIncludes.setIncludes(1,
            new String[] {"appbar", "content_spot_list", "content_miko_message_bar"},
            new int[] {2, 3, 4},
            new int[] {R.layout.appbar, R.layout.content_spot_list, R.layout.content_miko_message_bar});
        // content_nodata and content_connection_error sit directly under the root, in slots 5 and
        // 6.
        sIncludes.setIncludes(0,
            new String[] {"content_nodata", "content_connection_error"},
            new int[] {5, 6},
            new int[] {R.layout.content_nodata, R.layout.content_connection_error});
        // The ids take slots 7 to 10, after every include slot, so the two ranges never overlap.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchable_toolbar, 7);
        sViewsWithIds.put(R.id.up_button, 8);
        sViewsWithIds.put(R.id.input, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    private final RelativeLayout mboundView1;
    private final FrameLayout mboundView0;

    public ActivitySearchResultListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySearchResultListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields, one per contained binding registered by the base constructor. Each cast
        // must match its slot; for example, bindings[9] is the input TextView.
        super(bindingComponent, root, 5
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[2]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[4]
            , (jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding) bindings[5]
            , (android.widget.ProgressBar) bindings[10]
            , (jp.co.torravo.japantripnavigator.databinding.ContentSpotListBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag by which mapBindings found this container; the same is done for the
        // RelativeLayout below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so that the first rebind runs all five children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is bit 5, just past the five local-field bits. The other binding classes
                // here follow the same bit-past-the-fields pattern.
                mDirtyFlags = 0x20L;
        }
        // All five included bindings are invalidated, in the order later used by
        // hasPendingBindings and executeBindings.
        appbar.invalidateAll();
        searchSpotList.invalidateAll();
        miko.invalidateAll();
        noData.invalidateAll();
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial all-ones, counts as pending before any
            // child is asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (searchSpotList.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
        }
        if (noData.hasPendingBindings()) {
            return true;
        }
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so an invalidation arriving
            // during the pass leaves a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each included binding runs its own pending work here.
        executeBindingsOn(appbar);
        executeBindingsOn(searchSpotList);
        executeBindingsOn(miko);
        executeBindingsOn(noData);
        executeBindingsOn(connectionError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is kept; any id returns true.
        return true;
    }

    // pending-rebind flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
