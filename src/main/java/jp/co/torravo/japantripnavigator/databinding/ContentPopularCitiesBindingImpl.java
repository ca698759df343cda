/*
 * Binds the popular-cities layout: a ConstraintLayout root holding one ImageView and thirteen
 * Buttons, each found through sViewsWithIds and mapBindings and placed into a 15-slot array. The
 * private constructor casts the slots into the parent's fields and keeps the root as mboundView0,
 * because the parent has no field for it. No variables are bound, so the dirty flag only records
 * whether a rebind pass is owed.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ContentPopularCitiesBindingImpl extends ContentPopularCitiesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These entries fill slots 1 to 14. Slot 0 is the root and has no id entry.
        sViewsWithIds.put(R.id.japan_map_image, 1);
        sViewsWithIds.put(R.id.hokkaido_button, 2);
        sViewsWithIds.put(R.id.tohoku_button, 3);
        sViewsWithIds.put(R.id.chubu_1_button, 4);
        sViewsWithIds.put(R.id.chubu_2_button, 5);
        sViewsWithIds.put(R.id.kanto_1_button, 6);
        sViewsWithIds.put(R.id.kanto_2_button, 7);
        sViewsWithIds.put(R.id.tokyo_button, 8);
        sViewsWithIds.put(R.id.kansai_1_button, 9);
        sViewsWithIds.put(R.id.kansai_2_button, 10);
        sViewsWithIds.put(R.id.chugoku_button, 11);
        sViewsWithIds.put(R.id.shikoku_button, 12);
        sViewsWithIds.put(R.id.kyushu_button, 13);
        sViewsWithIds.put(R.id.okinawa_button, 14);
    }


    public ContentPopularCitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ContentPopularCitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: the first cast is
        // slot 4 (chubu_1_button), the fourth is slot 2 (hokkaido_button) and the fifth is slot 1
        // (the map image). Swapping two Button casts compiles and quietly wires the wrong region
        // button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read to place the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is 1 << 0; with a local field count of 0, bit 0 is the only bit in use.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. With nothing bound, the pass ends here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
