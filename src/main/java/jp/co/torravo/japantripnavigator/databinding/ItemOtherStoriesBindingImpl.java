/*
 * Finds a story row's image and name by id, with the root in slot 0, and gives them to the base
 * binding. There is no data variable, so each rebind only clears the dirty flag and callers fill
 * the views directly.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ItemOtherStoriesBindingImpl extends ItemOtherStoriesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The ids feed interestStoryImage (slot 1) and interestStoryName (slot 2). Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.interest_story_image, 1);
        sViewsWithIds.put(R.id.interest_story_name, 2);
    }
    private long mDirtyFlags = -1L;

    public ItemOtherStoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 is the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOtherStoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here argument order equals slot order 0, 1, 2.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is exposed as the storyLayout field, so its tag is cleared through that field.
        this.storyLayout.setTag(null);
        // Links the root to this binding; invalidateAll then queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, set only by invalidateAll.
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
            // Zeroing the flags under the lock is the whole pass, so hasPendingBindings then
            // reports false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
