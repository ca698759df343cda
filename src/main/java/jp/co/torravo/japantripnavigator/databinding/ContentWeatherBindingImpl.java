/*
 * Binds the weather card by view lookup: five ids fill slots 1 to 5, and the root RelativeLayout
 * fills slot 0. The private constructor casts the slots into the fields of ContentWeatherBinding,
 * clears the root's lookup tag and invalidates once. Later passes only reset the dirty flag.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.torravo.japantripnavigator.R;

public class ContentWeatherBindingImpl extends ContentWeatherBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the date and the image; slots 3 to 5 are the current, highest and
        // lowest temperature.
        sViewsWithIds.put(R.id.weather_date, 1);
        sViewsWithIds.put(R.id.weather_image, 2);
        sViewsWithIds.put(R.id.temperature, 3);
        sViewsWithIds.put(R.id.highest_temperature, 4);
        sViewsWithIds.put(R.id.lowest_temperature, 5);
    }

    // state
    private long mDirtyFlags = -1L;
    public ContentWeatherBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentWeatherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        // The root is exposed as weatherLayout, so its tag is cleared through that field and no
        // private root field is needed.
        this.weatherLayout.setTag(null);
        setRootTag(root);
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
    protected void executeBindings() {
        // The pass only takes and clears the flags; no view is set from data here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
