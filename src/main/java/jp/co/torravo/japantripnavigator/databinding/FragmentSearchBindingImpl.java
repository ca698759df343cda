/*
 * Binds the search layout: a scroll view root wrapping a frame that holds the included
 * connection-error layout, plus the search container, ad frame, category list and progress bar.
 * The constructor maps all ten slots at once, passes eight of them to the base class, and keeps
 * the root scroll view and the error frame as private fields. State is one dirty bit under this
 * object's lock. invalidateAll also invalidates the included binding, and executeBindings clears
 * the bit and then runs the included binding's pending work.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 root scroll view, 1 error frame, 2 included error binding, 3 to 9 the views
        // with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include lives inside the frame at slot 1, so the frame is kept as its own field
        // while the binding lands in slot 2.
        sIncludes.setIncludes(1,
                new String[] {"content_connection_error"},
                new int[] {2},
                new int[] {R.layout.content_connection_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spot_search_container, 3);
        sViewsWithIds.put(R.id.spot_search_popular_areas, 4);
        sViewsWithIds.put(R.id.other_areas_button, 5);
        sViewsWithIds.put(R.id.layout_ad_view, 6);
        sViewsWithIds.put(R.id.ad_view, 7);
        sViewsWithIds.put(R.id.search_category_list, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }
    // views
    private final android.widget.ScrollView rootScrollView;
    /**
     * The frame in slot 1 has no id in the table; it is the parent of the included error layout.
     */
    private final android.widget.FrameLayout connectionErrorContainer;

    public FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base order, so the ad view in slot 7 goes first and the container
        // in slot 3 near the end.
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.doubleclick.PublisherAdView) bindings[7]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.connectionErrorContainer = (android.widget.FrameLayout) bindings[1];
        // Both views outside the id table have their tags cleared once mapBindings has placed
        // them.
        this.connectionErrorContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One local field uses bit 0x1, so 0x2 marks the full rebind.
                mDirtyFlags = 0x2L;
        }
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flag is clear.
        if (connectionError.hasPendingBindings()) {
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
        executeBindingsOn(connectionError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
