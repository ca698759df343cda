/*
 * Binds the four summary rows of ContentSpotDetailSummaryBinding, which sit in pairs inside two
 * inner LinearLayouts under a root LinearLayout. The public constructor maps seven slots. The
 * private constructor casts them into the row fields and three private containers, clears their
 * tags, and calls invalidateAll to start the first pass. Every later invalidation, pending check
 * and binding pass visits the rows in one fixed order: location, stay time, business hours, day
 * off.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.torravo.japantripnavigator.R;

public class ContentSpotDetailSummaryBindingImpl extends ContentSpotDetailSummaryBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(7);
        // Container slot 2 holds the includes in slots 3 and 4, which the constructor casts to
        // locationItem and stayTimeItem.
        sIncludes.setIncludes(2, new String[] {"item_spot_detail_summary_text", "item_spot_detail_summary_text"}, new int[] {3, 4}, new int[] {R.layout.item_spot_detail_summary_text, R.layout.item_spot_detail_summary_text});
        // Container slot 1 holds slots 5 and 6, which are cast to businessHoursItem and
        // dayOffItem.
        sIncludes.setIncludes(1, new String[] {"item_spot_detail_summary_text", "item_spot_detail_summary_text"}, new int[] {5, 6}, new int[] {R.layout.item_spot_detail_summary_text, R.layout.item_spot_detail_summary_text});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    // state
    private long mDirtyFlags = -1L;
    public ContentSpotDetailSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentSpotDetailSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order: slot 5 goes
        // first as businessHoursItem, and slot 3 goes third as locationItem.
        super(bindingComponent, root, 4
            , (ItemSpotDetailSummaryTextBinding) bindings[5]
            , (ItemSpotDetailSummaryTextBinding) bindings[6]
            , (ItemSpotDetailSummaryTextBinding) bindings[3]
            , (ItemSpotDetailSummaryTextBinding) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each container's lookup tag is cleared once the view is held in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        locationItem.invalidateAll();
        stayTimeItem.invalidateAll();
        businessHoursItem.invalidateAll();
        dayOffItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns at the first pending source, checking this binding's own flags before any
            // row.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (locationItem.hasPendingBindings()) {
            return true;
        }
        if (stayTimeItem.hasPendingBindings()) {
            return true;
        }
        if (businessHoursItem.hasPendingBindings()) {
            return true;
        }
        if (dayOffItem.hasPendingBindings()) {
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
        // Rows are bound synchronously, in the same order used by invalidateAll and
        // hasPendingBindings.
        executeBindingsOn(locationItem);
        executeBindingsOn(stayTimeItem);
        executeBindingsOn(businessHoursItem);
        executeBindingsOn(dayOffItem);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
