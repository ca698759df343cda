/*
 * Locates the slide show views by id and fills the abstract binding with them. mapBindings returns
 * a six-slot array: the RelativeLayout root in slot 0 and the five id-mapped views in slots 1 to
 * 5. Dirty tracking uses one flag guarded by the instance lock. executeBindings resets that flag
 * without writing to any view.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import jp.co.torravo.japantripnavigator.R;

import me.relex.circleindicator.CircleIndicator;

public class ActivitySlideShowBindingImpl extends ActivitySlideShowBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // toolbar takes slot 1, and close and toolbar_title take 2 and 3; with pager at 4,
        // indicator at 5 and the root at 0, mapBindings needs 6 slots.
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.close, 2);
        viewIds.put(R.id.toolbar_title, 3);
        viewIds.put(R.id.pager, 4);
        viewIds.put(R.id.indicator, 5);
    }
    private final RelativeLayout rootLayout;

    public ActivitySlideShowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    private ActivitySlideShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast is by slot, but the arguments go in the superclass parameter order: close (2),
        // indicator (5), pager (4), toolbar (1), toolbarTitle (3).
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CircleIndicator) bindings[5]
            , (ViewPager) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag links the root view back to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x1, the one flag that executeBindings
                // clears.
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
        // Any variableId is reported as set, and nothing is stored.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
