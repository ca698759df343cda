/*
 * Binds a layout whose root LinearLayout wraps one included item_spot_detail_info_text row,
 * exposed as stayTimeItem. The public constructor maps views into a two-slot array and hands it to
 * the private one. The private constructor casts the slots, clears the root's lookup tag and marks
 * everything dirty. Invalidation, the pending check and each binding pass are all forwarded to the
 * included row, so it refreshes whenever this binding does.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.torravo.japantripnavigator.R;

public class ContentSpotDetailRelatedInfoBindingImpl extends ContentSpotDetailRelatedInfoBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 is the root relatedInfoLayoutContent, 1 is the item_spot_detail_info_text include placed
        // inside it.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"item_spot_detail_info_text"}, new int[] {1}, new int[] {R.layout.item_spot_detail_info_text});
        // No view is looked up by id; both slots come from the layout's tags and the include
        // table.
        sViewsWithIds = null;
    }

    // state
    private long mDirtyFlags = -1L;
    public ContentSpotDetailRelatedInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The private constructor consumes the two-slot array built here: slot 0 becomes
        // relatedInfoLayoutContent and slot 1 becomes stayTimeItem.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContentSpotDetailRelatedInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (ItemSpotDetailInfoTextBinding) bindings[1]
            );
        // Clears the tag mapBindings used to find the root; the view is already held in
        // relatedInfoLayoutContent.
        this.relatedInfoLayoutContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included row is invalidated too, so its views are rebuilt in the pass that
        // requestRebind schedules.
        stayTimeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stayTimeItem.hasPendingBindings()) {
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
        // The row's pending bindings run inside this pass, so the parent and the row finish
        // binding together.
        executeBindingsOn(stayTimeItem);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without keeping the value, as this binding has no variable
        // fields.
        return true;
    }
}
