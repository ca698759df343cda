/*
 * Builds the genre filter binding from a tree whose root frame directly contains one included
 * layout. mapBindings() fills eight slots, and the private constructor casts them into the base
 * fields, clears the root's layout tag and ties the binding to root. From then on invalidateAll(),
 * hasPendingBindings() and executeBindings() keep this binding and the connection error include in
 * step. Invalidation resets both, pending checks ask both, and a bindings pass clears local flags
 * and then runs the include.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.torravo.japantripnavigator.R;

public class FragmentMapGenreFilterBindingImpl extends FragmentMapGenreFilterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 8 = root + include + 6 ids. This must match the 8 given to mapBindings().
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits under root (index 0) and takes slot 1, so the ids below start at 2.
        sIncludes.setIncludes(0, new String[] {"content_connection_error"},
            new int[] {1},
            new int[] {R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.up_button, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.category_list, 5);
        sViewsWithIds.put(R.id.search_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    // views
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;
    public FragmentMapGenreFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMapGenreFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The category list id was put at 5 and the up button at 3, so bindings[5] and bindings[3]
        // feed categoryList and upButton.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[5]
            , (ContentConnectionErrorBinding) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() must come after super() has stored connectionError, which it calls.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set before the include is reset, so hasPendingBindings() already reports true
                // while connectionError.invalidateAll() runs.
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
        // Reached only when own flags are zero, so the answer then rests on the include alone.
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing atomically keeps bits set by a concurrent invalidateAll().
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
