/*
 * Binds the spot search screen's view tree to typed fields. The public constructor walks the root
 * once with mapBindings, using the static include table and id table to fill a 15-slot array. The
 * private constructor casts each slot and hands it to the parent class. No values are bound to
 * views; the only state is mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears, each under the object's lock. The two included layouts, connectionError
 * and miko, are invalidated, queried and executed along with this binding, so their updates follow
 * this binding's pass.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySpotSearchBindingImpl extends ActivitySpotSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 15 matches the slot count given to mapBindings: the includes sit under slot 0
        // (the root) and take slots 1 and 2, and the ids below take slots 3 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"content_connection_error", "content_miko_message_bar"},
            new int[] {1, 2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_connection_error, jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        // Each id maps to a fixed slot, and the private constructor reads views back by these slot
        // numbers, so changing a number here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.appbar, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.search_area, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.input, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.place_holder, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.spot_search_container, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.spot_search_popular_areas, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.other_areas_button, 10);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.layout_ad_view, 11);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.ad_view, 12);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.search_category_list, 13);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivitySpotSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySpotSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count passed to ViewDataBinding; the arguments follow the
        // parent constructor's parameter list rather than slot order, so slot 12 (the ad view)
        // goes first.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.doubleclick.PublisherAdView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag that mapBindings used to find the root; setRootTag then records
        // this binding on the root view so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the includes get bound even
        // though this class sets nothing itself.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is 1 << 2, one place above the local field count of 2 given to the parent,
                // and it is the only bit this class sets.
                mDirtyFlags = 0x4L;
        }
        connectionError.invalidateAll();
        miko.invalidateAll();
        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flag is checked first under the lock; the includes are then asked in turn, and
        // the first one with pending work ends the search.
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        if (miko.hasPendingBindings()) {
            return true;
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
            // Copying and then zeroing under the lock means that an invalidateAll arriving during
            // this pass sets the flag again and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs pending bindings in the two includes, in the same order that invalidateAll marked
        // them.
        executeBindingsOn(connectionError);
        executeBindingsOn(miko);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
