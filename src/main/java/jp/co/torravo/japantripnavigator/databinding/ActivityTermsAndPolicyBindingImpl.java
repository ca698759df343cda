/*
 * Fills the four button fields of the terms screen from one mapBindings walk over a 5-slot array,
 * with the ScrollView root at slot 0 and the buttons at slots 1 to 4 by id. There are no includes
 * and no bound values, so executeBindings only clears mDirtyFlags. invalidateAll and
 * hasPendingBindings still set and read that flag under the object's lock.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityTermsAndPolicyBindingImpl extends ActivityTermsAndPolicyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets a null include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.terms, 1);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.policy, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.gdpr_policy, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.accept, 4);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public ActivityTermsAndPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTermsAndPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0; the arguments follow the parent's order accept, gdprPolicy, policy,
        // terms, which reverses the slot order from 4 down to 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then ties this binding
        // to the root view.
        this.rootScrollView.setTag(null);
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
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
