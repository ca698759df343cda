/*
 * Binds the spot-detail action layout, whose LinearLayout root holds ten views with ids, including
 * a PublisherAdView from the Google Mobile Ads library. mapBindings fills an 11-slot array from
 * sViewsWithIds, and the private constructor casts the slots into the parent's fields and keeps
 * the root as mboundView0. An instance of the parent type is included in the spot-detail screen,
 * whose binding calls invalidateAll, hasPendingBindings and executeBindings on it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ContentSpotDetailActionBindingImpl extends ContentSpotDetailActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_horizontal_container, 1);
        sViewsWithIds.put(R.id.get_direction_button, 2);
        sViewsWithIds.put(R.id.get_direction_button_text, 3);
        sViewsWithIds.put(R.id.create_plan_button, 4);
        sViewsWithIds.put(R.id.create_plan_button_text, 5);
        sViewsWithIds.put(R.id.book_now_button, 6);
        sViewsWithIds.put(R.id.book_now_icon, 7);
        sViewsWithIds.put(R.id.book_now_button_text, 8);
        sViewsWithIds.put(R.id.layout_ad_view, 9);
        // Slot 10 is the highest index, so the array must hold 11 entries.
        sViewsWithIds.put(R.id.ad_view, 10);
    }


    public ContentSpotDetailActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers the root in slot 0 and slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContentSpotDetailActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order: slot 1 comes first, then slot
        // 10 for the ad view, then slot 6 for the book-now card.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.gms.ads.doubleclick.PublisherAdView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, since the local field count passed to super is 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is taken and cleared under the same lock that invalidateAll uses. Nothing
            // is bound, so no view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
