/*
 * Maps the profile layout's nine views into a ten-slot array and hands them to the base class. The
 * views form gender, age and country rows, each with a title and a value text. No layout is
 * included, so the only state is mDirtyFlags: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it under the lock with no views to
 * update.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layout, so mapBindings needs only the id
        // table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow layout order: gender row, then age row, then country row, each as
        // container, title, value.
        sViewsWithIds.put(R.id.gender, 1);
        sViewsWithIds.put(R.id.gender_title, 2);
        sViewsWithIds.put(R.id.gender_value, 3);
        sViewsWithIds.put(R.id.age, 4);
        sViewsWithIds.put(R.id.age_title, 5);
        sViewsWithIds.put(R.id.age_value, 6);
        sViewsWithIds.put(R.id.country, 7);
        sViewsWithIds.put(R.id.country_title, 8);
        sViewsWithIds.put(R.id.country_value, 9);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields matches the absence of included bindings. Arguments follow the base
        // order, so the age row (slots 4 to 6) comes first and gender (slots 1 to 3) last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With zero local fields the full-rebind bit is the lowest one, 0x1.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a concurrent invalidateAll either
            // lands before this reset or leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
