/*
 * Maps the history screen into a seven-slot array and splits it between the abstract binding and
 * two private fields. The CoordinatorLayout root is slot 0. The noHistory FrameLayout is slot 1
 * and holds the content_nohistory include in slot 2, while the message bar include under the root
 * lands in slot 3. The private ContentNohistoryBinding is handled like the public miko binding: it
 * is invalidated, checked for pending work and rebound alongside this binding's own flag.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySpotHistoryBindingImpl extends ActivitySpotHistoryBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // Two setIncludes calls are needed because the includes have different parents: index 1 is
        // the noHistory FrameLayout, and index 0 is the root.
        includedLayouts.setIncludes(1, 
            new String[] {"content_nohistory"},
            new int[] {2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_nohistory});
        includedLayouts.setIncludes(0, 
            new String[] {"content_miko_message_bar"},
            new int[] {3},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        viewIds = new SparseIntArray();
        // The id-mapped views come after the two include slots: appbar at 4, toolbar at 5 and
        // recycler at 6.
        viewIds.put(R.id.appbar, 4);
        viewIds.put(R.id.toolbar, 5);
        viewIds.put(R.id.recycler, 6);
    }
    private final CoordinatorLayout rootLayout;
    private final ContentNohistoryBinding contentNohistory;

    public ActivitySpotHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private ActivitySpotHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, matching invalidateAll's use of the bit 0x2 rather than 0x1.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[4]
            , (ContentMikoMessageBarBinding) bindings[3]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[6]
            , (Toolbar) bindings[5]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentNohistory = (ContentNohistoryBinding) bindings[2];
        // contentNohistory exists only in this subclass, so it is registered as contained here
        // rather than in the superclass constructor.
        setContainedBinding(this.contentNohistory);
        // noHistory is the superclass field, already assigned by super(), so clearing its tag at
        // this point works.
        this.noHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidated before requestRebind, together with miko, so the scheduled rebind also
        // covers both nested bindings.
        contentNohistory.invalidateAll();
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
        // Pending work in either nested binding counts as pending for the whole screen.
        if (contentNohistory.hasPendingBindings()) {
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
        // contentNohistory rebinds before the message bar. Both run after this binding's own flags are
        // cleared.
        executeBindingsOn(contentNohistory);
        executeBindingsOn(miko);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
