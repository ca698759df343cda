/*
 * Completes an area selection binding by finding 43 views by id plus the ConstraintLayout root,
 * which gives the 44 slots passed to mapBindings. The views are a toolbar, a RelativeLayout, an
 * ImageView, seventeen numbered TextViews, thirteen horizontal Guidelines and ten vertical
 * Guidelines. The private constructor casts each slot and passes them on in the alphabetical order
 * of their id names, which is not slot order. There are no includes, variables or observed fields,
 * so the dirty flag only records that a rebind is due, and executeBindings clears it without
 * touching any view.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaKinkiBindingImpl extends ActivitySelectAreaKinkiBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, because the layout has no included sub-layouts.
        sIncludes = null;
        // Each put takes the next slot, so slot numbers follow this listing; the root keeps slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // area_map and select_area_map take slots 2 and 3 and are cast to a RelativeLayout and an
        // ImageView.
        sViewsWithIds.put(R.id.area_map, 2);
        sViewsWithIds.put(R.id.select_area_map, 3);
        // Seventeen TextViews, text_first to text_seventeenth, take slots 4 to 20 in ordinal
        // order.
        sViewsWithIds.put(R.id.text_first, 4);
        sViewsWithIds.put(R.id.text_second, 5);
        sViewsWithIds.put(R.id.text_third, 6);
        sViewsWithIds.put(R.id.text_fourth, 7);
        sViewsWithIds.put(R.id.text_fifth, 8);
        sViewsWithIds.put(R.id.text_sixth, 9);
        sViewsWithIds.put(R.id.text_seventh, 10);
        sViewsWithIds.put(R.id.text_eighth, 11);
        sViewsWithIds.put(R.id.text_ninth, 12);
        sViewsWithIds.put(R.id.text_tenth, 13);
        sViewsWithIds.put(R.id.text_eleventh, 14);
        sViewsWithIds.put(R.id.text_twelfth, 15);
        sViewsWithIds.put(R.id.text_thirteenth, 16);
        sViewsWithIds.put(R.id.text_fourteenth, 17);
        sViewsWithIds.put(R.id.text_fifteenth, 18);
        sViewsWithIds.put(R.id.text_sixteenth, 19);
        sViewsWithIds.put(R.id.text_seventeenth, 20);
        // Thirteen horizontal guidelines, guideline_first to guideline_thirteenth, take slots 21
        // to 33.
        sViewsWithIds.put(R.id.guideline_first, 21);
        sViewsWithIds.put(R.id.guideline_second, 22);
        sViewsWithIds.put(R.id.guideline_third, 23);
        sViewsWithIds.put(R.id.guideline_fourth, 24);
        sViewsWithIds.put(R.id.guideline_fifth, 25);
        sViewsWithIds.put(R.id.guideline_sixth, 26);
        sViewsWithIds.put(R.id.guideline_seventh, 27);
        sViewsWithIds.put(R.id.guideline_eighth, 28);
        sViewsWithIds.put(R.id.guideline_ninth, 29);
        sViewsWithIds.put(R.id.guideline_tenth, 30);
        sViewsWithIds.put(R.id.guideline_eleventh, 31);
        sViewsWithIds.put(R.id.guideline_twelfth, 32);
        sViewsWithIds.put(R.id.guideline_thirteenth, 33);
        // Ten vertical guidelines take slots 34 to 43, the highest slot in the table.
        sViewsWithIds.put(R.id.vertical_guideline_first, 34);
        sViewsWithIds.put(R.id.vertical_guideline_second, 35);
        sViewsWithIds.put(R.id.vertical_guideline_third, 36);
        sViewsWithIds.put(R.id.vertical_guideline_fourth, 37);
        sViewsWithIds.put(R.id.vertical_guideline_fifth, 38);
        sViewsWithIds.put(R.id.vertical_guideline_sixth, 39);
        sViewsWithIds.put(R.id.vertical_guideline_seventh, 40);
        sViewsWithIds.put(R.id.vertical_guideline_eighth, 41);
        sViewsWithIds.put(R.id.vertical_guideline_ninth, 42);
        sViewsWithIds.put(R.id.vertical_guideline_tenth, 43);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaKinkiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The private constructor reads bindings[43], so the array needs 44 entries: 43 ids plus
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaKinkiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments sort by id name, so numbered ids sort by their spelled-out ordinal: the
        // horizontal guidelines run eighth (slot 28), eleventh (31), fifth (25), first (21) and so
        // on, and the text views run eighth (11), eleventh (14), fifteenth (18), fifth (8). A new
        // or renamed id shifts every argument after it, so each cast must still name the slot
        // given in the table.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[41]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[42]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (androidx.constraintlayout.widget.Guideline) bindings[43]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it is found; setRootTag then attaches this binding to root so
        // it can later be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a rebind as due from the start, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 (0x1), because zero local fields were passed to the superclass.
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings; it does not run it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and value; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means an invalidation made after this block sets the
        // flag again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
