/*
 * Binds the plan-detail content layout, whose root is a NestedScrollView, to 37 child views that
 * have ids, and hands typed references to them to the parent class. The static block fills
 * sViewsWithIds once, when the class loads. Each constructor call passes it to mapBindings, which
 * walks the inflated tree and fills a 38-slot array; the private constructor then casts those
 * slots into the parent's fields. No variables or observable fields are bound, so the dirty-flag
 * cycle only records whether a rebind pass is still owed: invalidateAll sets a bit, requestRebind
 * schedules executeBindings, and executeBindings clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ContentPlanDetailBindingImpl extends ContentPlanDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from the moment the object
     * exists. The constructor's invalidateAll then narrows it to 0x1. Every method that reads or
     * writes it holds the instance lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slot 0 is the root and has no entry,
        // so the values run from 1 to 37. Adding a view means a new id here, the next slot number,
        // a larger count in the public constructor and a cast in the private one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.divider_header, 2);
        sViewsWithIds.put(R.id.keyword_text, 3);
        sViewsWithIds.put(R.id.spot_and_time_layout, 4);
        sViewsWithIds.put(R.id.target_season_title, 5);
        sViewsWithIds.put(R.id.target_season_text, 6);
        sViewsWithIds.put(R.id.time_title, 7);
        sViewsWithIds.put(R.id.time_text, 8);
        sViewsWithIds.put(R.id.location_area, 9);
        sViewsWithIds.put(R.id.location_title, 10);
        sViewsWithIds.put(R.id.location_text, 11);
        sViewsWithIds.put(R.id.my_plan_header_layout, 12);
        sViewsWithIds.put(R.id.my_plan_total_trip_time_title, 13);
        sViewsWithIds.put(R.id.my_plan_total_trip_time_text, 14);
        sViewsWithIds.put(R.id.my_plan_location_title, 15);
        sViewsWithIds.put(R.id.my_plan_location_text, 16);
        sViewsWithIds.put(R.id.divider_footer, 17);
        sViewsWithIds.put(R.id.map_container, 18);
        sViewsWithIds.put(R.id.spot_list_map_button, 19);
        sViewsWithIds.put(R.id.map_icon, 20);
        sViewsWithIds.put(R.id.map_button_text, 21);
        sViewsWithIds.put(R.id.related_keywords_title, 22);
        sViewsWithIds.put(R.id.related_keywords, 23);
        sViewsWithIds.put(R.id.related_tour, 24);
        sViewsWithIds.put(R.id.related_tour_label, 25);
        sViewsWithIds.put(R.id.related_tour_list, 26);
        sViewsWithIds.put(R.id.more_button, 27);
        sViewsWithIds.put(R.id.close_button, 28);
        sViewsWithIds.put(R.id.recycler, 29);
        sViewsWithIds.put(R.id.edit_plan_area, 30);
        sViewsWithIds.put(R.id.edit_plan_title, 31);
        sViewsWithIds.put(R.id.create_plan_button, 32);
        sViewsWithIds.put(R.id.edit_icon, 33);
        sViewsWithIds.put(R.id.create_plan_text, 34);
        sViewsWithIds.put(R.id.other_plan_same_area, 35);
        sViewsWithIds.put(R.id.other_plan_list, 36);
        sViewsWithIds.put(R.id.my_plan_attention, 37);
    }


    public ContentPlanDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array size: the root in slot 0 plus the 37 mapped views. It must be larger
        // than the highest slot number above, or mapBindings has no place for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ContentPlanDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is watched. The casts follow the parent
        // constructor's parameter order, not slot order: the first argument is slot 28
        // (close_button) and the last is slot 1 (title_text). Swapping two casts of the same
        // widget type still compiles but hands the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (jp.co.torravo.japantripnavigator.ui.widget.MyNachoTextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag on the inherited scrollView once mapBindings has used it to place the
        // view in its slot.
        scrollView.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Comes last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares its lock with hasPendingBindings and executeBindings, so a bit set from another
        // thread is not lost between the read and the clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that later calls executeBindings, rather than binding at once.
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
        // This layout declares no variable ids. Neither argument is read, and the call returns
        // true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases to match, so every call falls through and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step, so an invalidateAll that arrives
        // afterwards sets fresh bits for the next pass. Nothing is bound, so the copy is not read
        // further.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
