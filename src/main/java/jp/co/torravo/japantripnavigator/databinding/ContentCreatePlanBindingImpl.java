/*
 * Binds the plan-building layout. mapBindings walks the root into 19 slots: the root LinearLayout
 * at slot 0 and eighteen id-mapped views after it. The constructor casts each slot into its field.
 * There are no includes, variables or observed fields, so the dirty flag is the only state;
 * invalidateAll sets it and executeBindings clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ContentCreatePlanBindingImpl extends ContentCreatePlanBinding  {

    /**
     * Set inline to null, so no view is treated as an included layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow layout order. The start spot group takes 1 to 8, the spot list and add
        // button take 9 and 10, and the goal group takes 11 to 18.
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_button, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_container, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_image, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_name_text, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_category_text, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_place_text, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_delete_button, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.start_spot_arrow, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.spot_recycler_view, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.add_spot_button, 10);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_arrow, 11);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_button, 12);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_container, 13);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_image, 14);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_name_text, 15);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_category_text, 16);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_place_text, 17);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.goal_spot_delete_button, 18);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ContentCreatePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 slots: eighteen id-mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ContentCreatePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the field names, not the slots: addSpotButton comes from slot 10,
        // goalSpotArrow from 11 and startSpotPlaceText from 6. Renumbering the ids above without
        // updating these casts would hand the wrong view to a field or throw a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts the dirty state at one bit, so the scheduled rebind has work to do.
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
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
