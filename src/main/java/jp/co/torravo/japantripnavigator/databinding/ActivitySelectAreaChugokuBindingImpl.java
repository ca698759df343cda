/*
 * Supplies the 30 view fields of ActivitySelectAreaChugokuBinding. mapBindings places each view
 * whose id is listed in sViewsWithIds into a 31-slot array, with the root ConstraintLayout at slot
 * 0. The private constructor casts the slots in the superclass's parameter order, then tags the
 * root and requests a first rebind. The dirty word is shared by invalidateAll, hasPendingBindings
 * and executeBindings under the instance lock, and a rebind only clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaChugokuBindingImpl extends ActivitySelectAreaChugokuBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null here.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot number; area_map, toolbar and select_area_map take 1 to 3, guidelines
     * take 4 to 19, and the eleven TextViews take 20 to 30, each slot once.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.area_map, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.select_area_map, 3);
        sViewsWithIds.put(R.id.horizontal_guideline08, 4);
        sViewsWithIds.put(R.id.horizontal_guideline17, 5);
        sViewsWithIds.put(R.id.horizontal_guideline21, 6);
        sViewsWithIds.put(R.id.horizontal_guideline28, 7);
        sViewsWithIds.put(R.id.horizontal_guideline36, 8);
        sViewsWithIds.put(R.id.horizontal_guideline40, 9);
        sViewsWithIds.put(R.id.horizontal_guideline43, 10);
        sViewsWithIds.put(R.id.horizontal_guideline51, 11);
        sViewsWithIds.put(R.id.vertical_guideline06, 12);
        sViewsWithIds.put(R.id.vertical_guideline27, 13);
        sViewsWithIds.put(R.id.vertical_guideline34, 14);
        sViewsWithIds.put(R.id.vertical_guideline40, 15);
        sViewsWithIds.put(R.id.vertical_guideline49, 16);
        sViewsWithIds.put(R.id.vertical_guideline62, 17);
        sViewsWithIds.put(R.id.vertical_guideline66, 18);
        sViewsWithIds.put(R.id.vertical_guideline93, 19);
        sViewsWithIds.put(R.id.tottori1, 20);
        sViewsWithIds.put(R.id.tottori2, 21);
        sViewsWithIds.put(R.id.okayama, 22);
        sViewsWithIds.put(R.id.hiroshima1, 23);
        sViewsWithIds.put(R.id.hiroshima2, 24);
        sViewsWithIds.put(R.id.shimane1, 25);
        sViewsWithIds.put(R.id.shimane2, 26);
        sViewsWithIds.put(R.id.shimane3, 27);
        sViewsWithIds.put(R.id.yamaguchi1, 28);
        sViewsWithIds.put(R.id.yamaguchi2, 29);
        sViewsWithIds.put(R.id.yamaguchi3, 30);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaChugokuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 31 is one past the highest slot, 30 (yamaguchi3); a smaller size would leave that view
        // out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaChugokuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order rather than slot order: slot 1 (area_map)
        // comes first, then slots 23 and 24 (hiroshima1, hiroshima2), while slot 20 (tottori1)
        // only appears as the eighteenth argument. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag, then setRootTag records this binding on the root view;
        // invalidateAll runs last, once every field is set.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; 1 also overwrites the all-ones initial
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means an invalidation has happened since executeBindings last cleared the
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Neither argument is used, and the method returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock that invalidateAll takes means a mark made on another
        // thread is either consumed now or kept for the next pass. Nothing else follows, so the
        // pass only clears the word.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
