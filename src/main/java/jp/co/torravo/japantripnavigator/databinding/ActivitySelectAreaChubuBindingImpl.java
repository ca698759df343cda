/*
 * Builds the concrete binding for a layout whose root is a ConstraintLayout. The public
 * constructor has mapBindings walk the view tree and put each view whose id is listed in
 * sViewsWithIds into a 33-slot array. The private constructor then casts those slots and hands
 * them to the superclass as typed fields, tags the root and requests a first rebind.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag word guarded by the
 * instance lock, and a rebind does nothing but clear that word.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaChubuBindingImpl extends ActivitySelectAreaChubuBinding  {

    /**
     * No included sub-layouts are declared, so this null goes straight to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view resource ids and values are slots in the array mapBindings fills. Slot 0
     * belongs to the root, so the ids here use slots 1 through 32, each exactly once.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.area_map, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.select_area_map, 3);
        sViewsWithIds.put(R.id.horizontal_guideline21, 4);
        sViewsWithIds.put(R.id.horizontal_guideline33, 5);
        sViewsWithIds.put(R.id.horizontal_guideline36, 6);
        sViewsWithIds.put(R.id.horizontal_guideline45, 7);
        sViewsWithIds.put(R.id.horizontal_guideline50, 8);
        sViewsWithIds.put(R.id.horizontal_guideline55, 9);
        sViewsWithIds.put(R.id.horizontal_guideline58, 10);
        sViewsWithIds.put(R.id.horizontal_guideline67, 11);
        sViewsWithIds.put(R.id.horizontal_guideline81, 12);
        sViewsWithIds.put(R.id.vertical_guideline25, 13);
        sViewsWithIds.put(R.id.vertical_guideline32, 14);
        sViewsWithIds.put(R.id.vertical_guideline47, 15);
        sViewsWithIds.put(R.id.vertical_guideline50, 16);
        sViewsWithIds.put(R.id.vertical_guideline60, 17);
        sViewsWithIds.put(R.id.vertical_guideline70, 18);
        sViewsWithIds.put(R.id.vertical_guideline80, 19);
        sViewsWithIds.put(R.id.niigata, 20);
        sViewsWithIds.put(R.id.nagano1, 21);
        sViewsWithIds.put(R.id.nagano2, 22);
        sViewsWithIds.put(R.id.yamanashi, 23);
        sViewsWithIds.put(R.id.shizuoka, 24);
        sViewsWithIds.put(R.id.aichi, 25);
        sViewsWithIds.put(R.id.gifu1, 26);
        sViewsWithIds.put(R.id.gifu2, 27);
        sViewsWithIds.put(R.id.toyama, 28);
        sViewsWithIds.put(R.id.fukui1, 29);
        sViewsWithIds.put(R.id.fukui2, 30);
        sViewsWithIds.put(R.id.ishikawa1, 31);
        sViewsWithIds.put(R.id.ishikawa2, 32);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaChubuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 33 is one more than the highest slot, 32 (ishikawa2); a smaller size would
        // leave that view no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaChubuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order: the first
        // is slot 25 (id aichi) and the second is slot 1 (id area_map). Each cast must match the
        // view's real class. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; writing 1 also replaces the all-ones
                // starting value.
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
        // Both arguments are ignored, nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under the same lock that invalidateAll uses. A mark set on
        // another thread is therefore either cleared by this pass or left for the next one, and no
        // view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
