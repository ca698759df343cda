/*
 * Finds the ten id-tagged views of the plan row layout plus its LinearLayout root and hands them
 * to ItemPlanListBinding. It also keeps the dirty-flag word that decides whether a rebind is
 * pending. The constructor ends in invalidateAll, which sets bit 0 and schedules executeBindings.
 * That pass zeroes the flags under the lock and writes no view, because the binding declares no
 * variables.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ItemPlanListBindingImpl extends ItemPlanListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ad frame 1, ad view 2, spot images 3 to 6 for A to D, then name, place, spot count and time
     * at 7 to 10. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.layout_ad_view, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.ad_view, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.image_spot_a, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.image_spot_b, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.image_spot_c, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.image_spot_d, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.plan_name_text, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.plan_place_text, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.plan_spot_num_text, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.plan_time_text, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ItemPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the root plus ten mapped views, one above the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemPlanListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent wants ad view, images A to D, frame, then the four texts, so the slots go in
        // as 2, 3, 4, 5, 6, 1, 7, 8, 9, 10. Only the frame and ad view leave numeric order.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.doubleclick.PublisherAdView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root LinearLayout, kept here because the parent has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0, the only flag used, so
                // hasPendingBindings returns true until executeBindings runs.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // Copies and zeroes the flags in one locked step, so a concurrent invalidateAll is
            // either fully before or fully after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
