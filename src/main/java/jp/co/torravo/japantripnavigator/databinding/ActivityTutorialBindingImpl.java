/*
 * Maps the tutorial layout in one 6-slot mapBindings walk, with the LinearLayout root at slot 0
 * and five id-mapped views at slots 1 to 5, and passes the views to the parent. There are no
 * includes and no bound values, so after construction the class only sets, reads and clears
 * mDirtyFlags under the object's lock.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTutorialBindingImpl extends ActivityTutorialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets a null include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.pager, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.skip_button, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.indicator, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.next_button, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.got_it_button, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0; got_it_button at slot 5 goes first and the pager at slot 1 goes
        // fourth, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (me.relex.circleindicator.CircleIndicator) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then ties this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With a local field count of 0, the bit is 1 << 0, that is 0x1.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is all this pass does, since there are no includes
            // or values to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
