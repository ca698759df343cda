/*
 * Supplies the 31 view fields of ActivitySelectAreaKantoBinding. mapBindings collects each view
 * whose id is in sViewsWithIds into a 32-slot array, with the root ConstraintLayout at slot 0. The
 * private constructor casts the slots in the superclass's parameter order, clears the root's tag,
 * records the binding on the root and requests a first rebind. One dirty word, guarded by the
 * instance lock, links invalidateAll, hasPendingBindings and executeBindings; a rebind only clears
 * it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaKantoBindingImpl extends ActivitySelectAreaKantoBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 31, each id once; horizontal_guideline6 gets slot 4, ahead of
     * horizontal_guideline10.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.area_map, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.select_area_map, 3);
        sViewsWithIds.put(R.id.horizontal_guideline6, 4);
        sViewsWithIds.put(R.id.horizontal_guideline10, 5);
        sViewsWithIds.put(R.id.horizontal_guideline15, 6);
        sViewsWithIds.put(R.id.horizontal_guideline34, 7);
        sViewsWithIds.put(R.id.horizontal_guideline43, 8);
        sViewsWithIds.put(R.id.horizontal_guideline50, 9);
        sViewsWithIds.put(R.id.horizontal_guideline59, 10);
        sViewsWithIds.put(R.id.horizontal_guideline73, 11);
        sViewsWithIds.put(R.id.horizontal_guideline80, 12);
        sViewsWithIds.put(R.id.vertical_guideline10, 13);
        sViewsWithIds.put(R.id.vertical_guideline21, 14);
        sViewsWithIds.put(R.id.vertical_guideline28, 15);
        sViewsWithIds.put(R.id.vertical_guideline32, 16);
        sViewsWithIds.put(R.id.vertical_guideline43, 17);
        sViewsWithIds.put(R.id.vertical_guideline55, 18);
        sViewsWithIds.put(R.id.vertical_guideline57, 19);
        sViewsWithIds.put(R.id.vertical_guideline70, 20);
        sViewsWithIds.put(R.id.vertical_guideline90, 21);
        sViewsWithIds.put(R.id.chiba, 22);
        sViewsWithIds.put(R.id.kanagawa, 23);
        sViewsWithIds.put(R.id.tokyo, 24);
        sViewsWithIds.put(R.id.ibaraki1, 25);
        sViewsWithIds.put(R.id.ibaraki2, 26);
        sViewsWithIds.put(R.id.tochigi, 27);
        sViewsWithIds.put(R.id.saitama1, 28);
        sViewsWithIds.put(R.id.saitama2, 29);
        sViewsWithIds.put(R.id.gunma1, 30);
        sViewsWithIds.put(R.id.gunma2, 31);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaKantoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 is one past the highest slot, 31 (gunma2); a smaller size would leave that view out
        // of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaKantoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass sorts its parameters by name as text. So slot 4 (horizontal_guideline6)
        // is the eleventh argument, after slot 10 (horizontal_guideline59) and before slot 11
        // (horizontal_guideline73), and moving it into slot order would store it in the wrong
        // field. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's own tag is cleared, then setRootTag stores this binding on it; invalidateAll
        // comes last so every field is set before a rebind is requested.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; 1 replaces the all-ones value set at field
                // initialisation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran after executeBindings last reset the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ignores both arguments and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock invalidateAll uses means a mark from another thread
        // is either consumed now or left for the next pass. No view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
