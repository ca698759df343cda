/*
 * Builds the Kyushu area binding from an inflated view tree and runs a rebind cycle whose pass
 * updates no views. The static table maps each view id to a slot in the array that mapBindings
 * fills. The private constructor casts those slots into the typed fields of the base class. A
 * dirty-flag word, guarded by the instance lock, records whether a pass is pending: invalidateAll
 * sets it and executeBindings clears it.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ActivitySelectAreaKyushuBindingImpl extends ActivitySelectAreaKyushuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers here must match the indices the private constructor reads. For example,
     * area_saga is put at 4, and bindings[4] is what becomes areaSaga. Slot 0 is left for the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.area_fukuoka, 2);
        sViewsWithIds.put(R.id.area_fukuoka_name, 3);
        sViewsWithIds.put(R.id.area_saga, 4);
        sViewsWithIds.put(R.id.area_nagasaki, 5);
        sViewsWithIds.put(R.id.area_nagasaki_name, 6);
        sViewsWithIds.put(R.id.area_kumamoto, 7);
        sViewsWithIds.put(R.id.area_kumamoto_name, 8);
        sViewsWithIds.put(R.id.area_oita, 9);
        sViewsWithIds.put(R.id.area_oita_name, 10);
        sViewsWithIds.put(R.id.area_miyazaki, 11);
        sViewsWithIds.put(R.id.area_miyazaki_name, 12);
        sViewsWithIds.put(R.id.area_kagoshima, 13);
        sViewsWithIds.put(R.id.area_kagoshima_name, 14);
        sViewsWithIds.put(R.id.area_okinawa, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySelectAreaKyushuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array: slot 0 for the root plus the fifteen ids in
        // sViewsWithIds. Adding an id to the table means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAreaKyushuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so the indices jump around. For
        // example, areaKagoshima comes from slot 13 and areaKumamoto from slot 7. A mismatched
        // index yields a ClassCastException or the wrong view. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried while the views were being mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Field initializers ran after super() returned and left mDirtyFlags at all ones. This
        // call sets it to 1 and requests the first pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock. An invalidateAll that lands after this point
        // sets the flag back to 1 and is left for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
