/*
 * Creates a map spot card binding from an inflated tree without includes. mapBindings() fills ten
 * slots, root at 0 and the nine id-listed views at 1 to 9. The private constructor casts them into
 * the base fields, clears the root's layout tag, ties the binding to root and marks it dirty. All
 * rebind state lives in one flag word, which invalidateAll() sets, hasPendingBindings() tests and
 * executeBindings() zeroes.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class FragmentMapSpotBindingImpl extends FragmentMapSpotBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.spot_image, 2);
        sViewsWithIds.put(R.id.spot_name_text, 3);
        sViewsWithIds.put(R.id.distance, 4);
        sViewsWithIds.put(R.id.favorite_container, 5);
        sViewsWithIds.put(R.id.favorite_count, 6);
        sViewsWithIds.put(R.id.favorite, 7);
        sViewsWithIds.put(R.id.spot_category_text, 8);
        sViewsWithIds.put(R.id.spot_image_credit, 9);
    }
    // views
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1;
    public FragmentMapSpotBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is root plus the 9 ids, the highest of which is slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMapSpotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.favorite was put at 7 and favorite_container at 5, so bindings[7] is
        // passed as the ImageView favorite and bindings[5] as its container.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no local fields the invalidate flag is bit 0x1, and any nonzero value
                // counts as pending.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
