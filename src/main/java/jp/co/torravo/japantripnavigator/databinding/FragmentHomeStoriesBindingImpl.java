/*
 * Builds the home stories binding from an inflated tree whose root frame holds one include.
 * mapBindings() fills nine slots, and the private constructor casts them into the base fields,
 * clears the root's layout tag, ties the binding to root and marks everything dirty. Rebind state
 * is shared with the included connection error binding: invalidateAll() resets both,
 * hasPendingBindings() reports if either has work, and executeBindings() clears local flags before
 * running the include's bindings.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.co.torravo.japantripnavigator.R;

public class FragmentHomeStoriesBindingImpl extends FragmentHomeStoriesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 9 = root + include + 7 ids. This must equal the 9 passed to mapBindings().
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 0 makes the include a direct child of root, and its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"content_connection_error"},
            new int[] {1},
            new int[] {R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.interest_container, 2);
        sViewsWithIds.put(R.id.layout_ad_view, 3);
        sViewsWithIds.put(R.id.ad_view, 4);
        sViewsWithIds.put(R.id.stories_title, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.no_data, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }
    // views
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;
    public FragmentHomeStoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeStoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow sViewsWithIds, not the parameter list: the stories title id maps to
        // 5, so bindings[5] is passed last as storiesTitle.
        super(bindingComponent, root, 1
            , (PublisherAdView) bindings[4]
            , (ContentConnectionErrorBinding) bindings[1]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[7]
            , (ProgressBar) bindings[8]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed last because invalidateAll() dereferences connectionError.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One nonzero bit is enough, since hasPendingBindings() only tests for nonzero and
                // executeBindings() zeroes the whole word.
                mDirtyFlags = 0x2L;
        }
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Own flags may be zero while the include still has work, for example after only the
        // include was invalidated; this check still reports it as pending.
        if (connectionError.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(connectionError);
    }
    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
