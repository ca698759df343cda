/*
 * Builds the spot detail binding from a fifteen-slot array returned by mapBindings. The
 * CoordinatorLayout root is in slot 0, the two included layouts' bindings in slots 1 and 2, and
 * the twelve id-mapped views in slots 3 to 14. The private constructor casts each slot into the
 * superclass and then requests the first rebind. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own dirty flag under the instance lock and then pass
 * the same call to content and then miko.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.torravo.japantripnavigator.R;

import me.relex.circleindicator.CircleIndicator;

public class ActivitySpotDetailBindingImpl extends ActivitySpotDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        // Index 0 means both includes sit directly under the root. content_spot_detail fills slot
        // 1 and content_miko_message_bar fills slot 2, which is why the plain views start at 3.
        includedLayouts.setIncludes(0, 
            new String[] {"content_spot_detail", "content_miko_message_bar"},
            new int[] {1, 2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_spot_detail,
                jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar, 3);
        viewIds.put(R.id.toolbar_layout, 4);
        viewIds.put(R.id.header_image, 5);
        viewIds.put(R.id.pager, 6);
        viewIds.put(R.id.indicator, 7);
        viewIds.put(R.id.toolbar, 8);
        viewIds.put(R.id.toolbar_title, 9);
        viewIds.put(R.id.image_credit, 10);
        viewIds.put(R.id.fab, 11);
        viewIds.put(R.id.favorite_container, 12);
        viewIds.put(R.id.favorite_count, 13);
        viewIds.put(R.id.add_spot_to_creating_plan_button, 14);
    }
    private final CoordinatorLayout rootLayout;

    public ActivitySpotDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 15 must match IncludedLayouts(15): slots 0 to 14, with
        // add_spot_to_creating_plan_button in the last slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIds));
    }
    private ActivitySpotDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2. The flag 0x4 used by invalidateAll equals 1 shifted left by this
        // count, just as the count-1 bindings use 0x2.
        super(bindingComponent, root, 2
            , (Button) bindings[14]
            , (AppBarLayout) bindings[3]
            , (ContentSpotDetailBinding) bindings[1]
            , (FloatingActionButton) bindings[11]
            , (FrameLayout) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[5]
            , (TextView) bindings[10]
            , (CircleIndicator) bindings[7]
            , (ContentMikoMessageBarBinding) bindings[2]
            , (ViewPager) bindings[6]
            , (Toolbar) bindings[8]
            , (CollapsingToolbarLayout) bindings[4]
            , (TextView) bindings[9]
            );
        // Kept in a private field because the superclass has no field for the root view.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Both nested bindings are invalidated before requestRebind, so the scheduled rebind finds
        // them dirty and executeBindingsOn reruns them.
        content.invalidateAll();
        miko.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A nested binding with pending work makes this binding report pending too, even when its
        // own flag is zero.
        if (content.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The nested bindings run after this binding's flags are cleared, content first and miko
        // second.
        executeBindingsOn(content);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
