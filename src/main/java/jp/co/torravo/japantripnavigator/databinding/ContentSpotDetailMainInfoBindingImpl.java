/*
 * Binds the main-info section: a LinearLayout root whose eleven included info-text rows occupy
 * slots 1 to 11, with the map views at slots 12 to 14. mapBindings reads sIncludes and
 * sViewsWithIds to fill a 15-slot array, and the private constructor casts each slot into a parent
 * field. Every later call fans out to the eleven rows in slot order, from scene to closed.
 * invalidateAll marks this binding and each row, hasPendingBindings asks them in that order, and
 * executeBindings runs each row's pass inside this one.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class ContentSpotDetailMainInfoBindingImpl extends ContentSpotDetailMainInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        // Sized to all 15 slots. The only host is slot 0, the root, which holds all eleven rows.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The three arrays line up by index: name i, slot i + 1, layout id i. All eleven use the
        // same row layout, so only the slot number tells the rows apart.
        sIncludes.setIncludes(0, 
            new String[] {"item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text", "item_spot_detail_info_text"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text,
                R.layout.item_spot_detail_info_text});
        // The map views take slots 12 to 14, after the eleven rows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_layout, 12);
        sViewsWithIds.put(R.id.map_image, 13);
        sViewsWithIds.put(R.id.map_pin_image, 14);
    }


    public ContentSpotDetailMainInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers the root, the eleven rows and the three map views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Which row becomes which field depends only on the cast positions. For example, slot 1 is the
     * 12th argument and becomes sceneItem, and slot 11 is the 5th argument and becomes closedItem.
     */
    private ContentSpotDetailMainInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the local field count. Slot n is cast to infoTextN (slot 6 is the first argument,
        // accessItem). Swapping two casts compiles, but the two rows then trade bindings.
        super(bindingComponent, root, 11
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[6]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[5]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[10]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[2]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[11]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[8]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[1]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[4]
            , (jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBinding) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has placed it in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is 1 << 11, the bit just above the eleven local-field bits 0 to 10;
                // setting it marks a full invalidation.
                mDirtyFlags = 0x800L;
        }
        // The rows are invalidated in slot order, 1 through 11, before requestRebind, so the
        // scheduled pass finds each one dirty.
        sceneItem.invalidateAll();
        budgetItem.invalidateAll();
        culturalPropertyItem.invalidateAll();
        secondaryBudgetItem.invalidateAll();
        addressItem.invalidateAll();
        accessItem.invalidateAll();
        telItem.invalidateAll();
        feeItem.invalidateAll();
        openItem.invalidateAll();
        availableItem.invalidateAll();
        closedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first, then the rows in slot order, returning at
        // the first pending one. The result is false only when all twelve are clear.
        if (sceneItem.hasPendingBindings()) {
            return true;
        }
        if (budgetItem.hasPendingBindings()) {
            return true;
        }
        if (culturalPropertyItem.hasPendingBindings()) {
            return true;
        }
        if (secondaryBudgetItem.hasPendingBindings()) {
            return true;
        }
        if (addressItem.hasPendingBindings()) {
            return true;
        }
        if (accessItem.hasPendingBindings()) {
            return true;
        }
        if (telItem.hasPendingBindings()) {
            return true;
        }
        if (feeItem.hasPendingBindings()) {
            return true;
        }
        if (openItem.hasPendingBindings()) {
            return true;
        }
        if (availableItem.hasPendingBindings()) {
            return true;
        }
        if (closedItem.hasPendingBindings()) {
            return true;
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
        // The flags are copied and cleared before any row runs, so an invalidation that arrives
        // during the row passes survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All eleven includes are rebound on every pass, from sceneItem to closedItem.
        executeBindingsOn(sceneItem);
        executeBindingsOn(budgetItem);
        executeBindingsOn(culturalPropertyItem);
        executeBindingsOn(secondaryBudgetItem);
        executeBindingsOn(addressItem);
        executeBindingsOn(accessItem);
        executeBindingsOn(telItem);
        executeBindingsOn(feeItem);
        executeBindingsOn(openItem);
        executeBindingsOn(availableItem);
        executeBindingsOn(closedItem);
    }
}
