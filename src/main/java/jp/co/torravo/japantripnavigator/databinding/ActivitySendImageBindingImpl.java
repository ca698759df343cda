/*
 * Finds the send-image dialog's views and hands them to the abstract binding. mapBindings fills a
 * five-slot array from the viewIds table, with the FrameLayout root in slot 0. The private
 * constructor casts each slot into its superclass field and then marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty-flag long under the
 * instance lock; executeBindings only clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySendImageBindingImpl extends ActivitySendImageBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slots follow the table: dialog 1, image 2, cancel_button 3, send_button 4. Adding the
        // root slot gives the 5 passed to mapBindings.
        viewIds.put(R.id.dialog, 1);
        viewIds.put(R.id.image, 2);
        viewIds.put(R.id.cancel_button, 3);
        viewIds.put(R.id.send_button, 4);
    }
    private final FrameLayout rootLayout;

    public ActivitySendImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    private ActivitySendImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so cancelButton reads slot 3 while
        // dialog reads slot 1. Passing them in slot order would cast the LinearLayout in slot 1 to
        // Button and throw.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (Button) bindings[4]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With 0x1 set and requestRebind called, hasPendingBindings stays true until
                // executeBindings zeroes the flag.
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
        // Any variableId is reported as set, and the value is discarded.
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
