/*
 * Builds the home spots top binding from an inflated view tree and keeps its one included layout
 * in step with it. The public constructor has mapBindings() fill a seven-slot array. The private
 * one casts each slot into the base fields, clears layout tags and ties the binding to root.
 * invalidateAll() marks this binding and the include dirty and asks for a rebind,
 * hasPendingBindings() checks both, and executeBindings() clears its own flags and lets the
 * include run its work.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.co.torravo.japantripnavigator.R;

public class FragmentHomeSpotsTopBindingImpl extends FragmentHomeSpotsTopBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is root, 1 the inner container, 2 the include, and 3 to 6 the ids below, so 7
        // in all. setIncludes(1, ...) places the include inside the view at slot 1, not directly
        // under root.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"content_popular_cities"},
            new int[] {2},
            new int[] {R.layout.content_popular_cities});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ad_view, 3);
        sViewsWithIds.put(R.id.ad_view, 4);
        sViewsWithIds.put(R.id.home_menu_recycler, 5);
        sViewsWithIds.put(R.id.destination_area_list, 6);
    }
    // views
    private final NestedScrollView rootLayout;
    private final LinearLayout containerLayout;
    private long mDirtyFlags = -1;
    public FragmentHomeSpotsTopBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSpotsTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: bindings[6]
        // is the destination area list and bindings[5] the menu list, matching the ids above.
        super(bindingComponent, root, 1
            , (PublisherAdView) bindings[4]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[5]
            , (FrameLayout) bindings[3]
            , (ContentPopularCitiesBinding) bindings[2]
            );
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no entry in sViewsWithIds, so mapBindings() fills it from the tag the layout
        // puts on that view, which the next line clears.
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        contentPopularCities.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Own flags are checked under the lock. The include's hasPendingBindings() is called only after it
                // is released.
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (contentPopularCities.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps a concurrent invalidateAll() from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentPopularCities);
    }
    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
