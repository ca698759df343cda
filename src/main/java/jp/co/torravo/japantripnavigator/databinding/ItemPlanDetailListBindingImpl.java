/*
 * Collects the plan detail entry's 35 id-carrying views plus its root RelativeLayout in a single
 * mapBindings pass and hands them to the base binding. The id map fixes each view's slot, and the
 * constructor reads the slots in the base constructor's alphabetical parameter order. No data
 * variable is bound, so invalidateAll marks the binding dirty and executeBindings only clears that
 * mark. Every view's content comes from callers through the public fields.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.torravo.japantripnavigator.R;
import jp.co.torravo.japantripnavigator.ui.widget.AspectRatioImageView;

public class ItemPlanDetailListBindingImpl extends ItemPlanDetailListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots run from 1 to 35 without gaps and slot 0 is reserved for the root, so a new id
        // takes slot 36 and the array size must grow to match.
        sViewsWithIds.put(R.id.time_schedule_title, 1);
        sViewsWithIds.put(R.id.spot_detail_layout, 2);
        sViewsWithIds.put(R.id.line_upper, 3);
        sViewsWithIds.put(R.id.line_point, 4);
        sViewsWithIds.put(R.id.line_under, 5);
        sViewsWithIds.put(R.id.spot_copy, 6);
        sViewsWithIds.put(R.id.spot_image, 7);
        sViewsWithIds.put(R.id.favorite_container, 8);
        sViewsWithIds.put(R.id.plan_spot_fab, 9);
        sViewsWithIds.put(R.id.favorite_count, 10);
        sViewsWithIds.put(R.id.spot_image_credit, 11);
        sViewsWithIds.put(R.id.spot_category_text, 12);
        // spot_name_text feeds spotNameText. Likewise spot_time_text feeds spotTimeText and
        // spot_summary_text feeds spotSummaryText, so id and field names differ.
        sViewsWithIds.put(R.id.spot_name_text, 13);
        sViewsWithIds.put(R.id.spot_area_text, 14);
        sViewsWithIds.put(R.id.spot_time_text, 15);
        sViewsWithIds.put(R.id.about_title, 16);
        sViewsWithIds.put(R.id.spot_summary_text, 17);
        sViewsWithIds.put(R.id.more_button, 18);
        sViewsWithIds.put(R.id.close_button, 19);
        sViewsWithIds.put(R.id.move_layout, 20);
        sViewsWithIds.put(R.id.spot_line_space_move, 21);
        sViewsWithIds.put(R.id.spot_line_move, 22);
        sViewsWithIds.put(R.id.spot_direction_layout, 23);
        sViewsWithIds.put(R.id.spot_direction_method_layout, 24);
        sViewsWithIds.put(R.id.spot_direction_method_image, 25);
        sViewsWithIds.put(R.id.spot_direction_time_text, 26);
        sViewsWithIds.put(R.id.spot_direction_get_button, 27);
        sViewsWithIds.put(R.id.route_icon, 28);
        sViewsWithIds.put(R.id.spot_direction_get_text, 29);
        sViewsWithIds.put(R.id.jal_ad, 30);
        sViewsWithIds.put(R.id.finish_layout, 31);
        sViewsWithIds.put(R.id.finish_line_upper, 32);
        sViewsWithIds.put(R.id.finish_flag, 33);
        sViewsWithIds.put(R.id.finish_line_stub, 34);
        sViewsWithIds.put(R.id.finish_text, 35);
    }
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemPlanDetailListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 36 is root slot 0 plus the 35 mapped ids; a slot at or beyond this size would not fit in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ItemPlanDetailListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot of the base parameter at that position, so the indexes jump:
        // aboutTitle comes from slot 16, closeButton from 19 and favoriteContainer from 8, ending
        // with timeScheduleTitle from slot 1. A slot holding a view of another type throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (TextView) bindings[16]
            , (TextView) bindings[19]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[33]
            , (LinearLayout) bindings[31]
            , (View) bindings[34]
            , (View) bindings[32]
            , (TextView) bindings[35]
            , (ImageView) bindings[30]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (View) bindings[3]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[20]
            , (FloatingActionButton) bindings[9]
            , (ImageView) bindings[28]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[2]
            , (CardView) bindings[27]
            , (TextView) bindings[29]
            , (ConstraintLayout) bindings[23]
            , (ImageView) bindings[25]
            , (LinearLayout) bindings[24]
            , (TextView) bindings[26]
            , (AspectRatioImageView) bindings[7]
            , (TextView) bindings[11]
            , (View) bindings[22]
            , (FrameLayout) bindings[21]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[1]
            );
        // The root RelativeLayout is kept private and is not exposed through the base fields. Its
        // tag is cleared and it is linked to this binding before invalidateAll queues the first
        // pass.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only invalidateAll marks this binding dirty, so one bit suffices.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the snapshot is the whole pass and no view is written; hasPendingBindings
            // then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
