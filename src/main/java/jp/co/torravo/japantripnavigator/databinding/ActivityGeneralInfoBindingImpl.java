/*
 * Builds the general info binding from a 5-slot array. Slot 0 is the root RelativeLayout, slot 1
 * the app bar include, and slots 2 to 4 the terms, policy and GDPR texts. invalidateAll marks this
 * binding and the app bar dirty, and executeBindings clears the local flag and then binds the app
 * bar. hasPendingBindings stays true while either side has flags set.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivityGeneralInfoBindingImpl extends ActivityGeneralInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 5 matches mapBindings; the one include inside slot 0 takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            0, new String[] {"appbar"},
            new int[] {1},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.terms_text, 2);
        sViewsWithIds.put(R.id.policy_text, 3);
        sViewsWithIds.put(R.id.gdpr_text, 4);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGeneralInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGeneralInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. The text views are passed in field order, so gdprText comes
        // from slot 4, policyText from slot 3 and termsText from slot 2, the reverse of their slot
        // order.
        super(bindingComponent, root, 1
            , (jp.co.torravo.japantripnavigator.databinding.AppbarBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is bit 1, just above the single bit that goes with the local field count of
                // 1.
                mDirtyFlags = 0x2L;
        }
        // The app bar is invalidated before the rebind request, so its bindings run on the same
        // pass.
        appbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the app bar's pending bindings after this binding's flags are cleared.
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
