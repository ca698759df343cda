/*
 * Binds the spot list layout purely by view lookup. Eight ids are mapped to slots, the root
 * LinearLayout takes slot 0, and the private constructor casts each slot into the fields of
 * ContentSpotListBinding. With no included layouts and no variables, a binding pass only clears
 * the dirty flag that invalidateAll set.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.torravo.japantripnavigator.R;

public class ContentSpotListBindingImpl extends ContentSpotListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are found by id: each id maps to a slot from 1 to 8, and slot 0 is the root.
        // R.id.recycler fills recycler.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_spot_condition, 1);
        sViewsWithIds.put(R.id.search_spot_condition_area, 2);
        sViewsWithIds.put(R.id.search_spot_condition_category, 3);
        sViewsWithIds.put(R.id.search_spot_condition_sort, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.map_button, 6);
        sViewsWithIds.put(R.id.map_icon, 7);
        sViewsWithIds.put(R.id.map_button_text, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // state
    private long mDirtyFlags = -1L;
    public ContentSpotListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentSpotListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, and the casts follow the parameter order: slot 6 becomes
        // mapButton, slot 8 mapButtonText, and slot 7 mapIcon.
        super(bindingComponent, root, 0
            , (CardView) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (RecyclerView) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // The root is kept privately, since ContentSpotListBinding exposes no field for it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks the whole binding dirty until executeBindings resets
                // it.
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
    protected void executeBindings() {
        // Reading and clearing the flags under the lock is the whole pass; no view of this layout
        // is set from data.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }
}
