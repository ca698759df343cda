/*
 * Binds the spot-detail screen: a NestedScrollView root, two LinearLayouts in slots 1 and 2 that
 * each host two included layouts, and 19 views with ids. mapBindings uses sIncludes to create
 * bindings for the four includes in slots 3 to 6 and sViewsWithIds for slots 7 to 26, all in one
 * 27-slot array. Every lifecycle method cascades to the four child bindings in the same order:
 * summary, action, main info, related info. So the parent counts as pending while any child is,
 * and one parent pass rebinds all of them.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ContentSpotDetailBindingImpl extends ContentSpotDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout mboundView1;

    private long mDirtyFlags = -1L;

    static {
        // Sized to the 27 slots. Slot 1 hosts the summary and action layouts at slots 3 and 4, and
        // slot 2 hosts main info and related info at slots 5 and 6. The layout names, slot numbers
        // and layout ids in each call line up by index.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"content_spot_detail_summary", "content_spot_detail_action"},
            new int[] {3, 4},
            new int[] {R.layout.content_spot_detail_summary,
                R.layout.content_spot_detail_action});
        sIncludes.setIncludes(2, 
            new String[] {"content_spot_detail_main_info", "content_spot_detail_related_info"},
            new int[] {5, 6},
            new int[] {R.layout.content_spot_detail_main_info,
                R.layout.content_spot_detail_related_info});
        sViewsWithIds = new SparseIntArray();
        // The views with ids start at slot 7, after the root, the two host layouts and the four
        // includes.
        sViewsWithIds.put(R.id.category_text, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.photos_container, 9);
        sViewsWithIds.put(R.id.photos_title, 10);
        sViewsWithIds.put(R.id.photos_image_list, 11);
        sViewsWithIds.put(R.id.about_container, 12);
        sViewsWithIds.put(R.id.about_title, 13);
        sViewsWithIds.put(R.id.about_text, 14);
        sViewsWithIds.put(R.id.about_more_button, 15);
        sViewsWithIds.put(R.id.about_close_button, 16);
        sViewsWithIds.put(R.id.related_tour_container, 17);
        sViewsWithIds.put(R.id.related_tour_recycler, 18);
        sViewsWithIds.put(R.id.more_button, 19);
        sViewsWithIds.put(R.id.close_button, 20);
        sViewsWithIds.put(R.id.spots_nearby_container, 21);
        sViewsWithIds.put(R.id.spots_nearby_title, 22);
        sViewsWithIds.put(R.id.spots_nearby_image_list, 23);
        sViewsWithIds.put(R.id.day_trips_container, 24);
        sViewsWithIds.put(R.id.day_trips_title, 25);
        sViewsWithIds.put(R.id.day_trips_image_list, 26);
    }


    public ContentSpotDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 covers slots 0 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ContentSpotDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 4, the same as the number of includes. The 21st cast, slot 2,
        // becomes contentContainer. Each of the four binding casts must take its matching include
        // slot, or a child of the wrong type fails the cast at run time.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailActionBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailMainInfoBinding) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailRelatedInfoBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailSummaryBinding) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 1 is held privately because the parent has no field for it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        scrollView.setTag(null);
        // Slots 0, 1 and 2 have their tags cleared after mapBindings has used them.
        contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is 1 << 4, the bit just above the four local-field bits; setting it marks a
                // full invalidation.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated before requestRebind, so the pass the parent schedules
        // finds each of them dirty.
        summaryLayout.invalidateAll();
        actionLayout.invalidateAll();
        mainInfoLayout.invalidateAll();
        relatedInfoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first, then each child in turn, stopping at the
        // first child that still owes a pass.
        if (summaryLayout.hasPendingBindings()) {
            return true;
        }
        if (actionLayout.hasPendingBindings()) {
            return true;
        }
        if (mainInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (relatedInfoLayout.hasPendingBindings()) {
            return true;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pass from inside the parent's pass, in the same order as
        // invalidateAll.
        executeBindingsOn(summaryLayout);
        executeBindingsOn(actionLayout);
        executeBindingsOn(mainInfoLayout);
        executeBindingsOn(relatedInfoLayout);
    }
}
