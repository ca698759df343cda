/*
 * Binds the chat layout, which has no variables and no included layouts. sViewsWithIds tells
 * mapBindings which array slot each id-bearing view goes to. The private constructor casts slots 1
 * to 8 into the parent's fields and keeps slot 0 as the root. invalidateAll, hasPendingBindings
 * and executeBindings only maintain one dirty flag, so a rebind changes no views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // null because the layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.appbar, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.messages, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.error_message, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.input_container, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.input, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.input_button_list, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 8);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Each cast uses the slot its id was given above, for example
        // messages at slot 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (jp.co.torravo.japantripnavigator.ui.chat.MessageInputOneLine) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.stfalcon.chatkit.messages.MessagesList) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag is enough because there is nothing else to bind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no children, pending work depends on this flag alone.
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
            // Clearing the flag under the lock is the whole binding pass; no views are touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
