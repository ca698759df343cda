/*
 * Binds the story detail screen's views to typed fields with one mapBindings walk over a 23-slot
 * array. The single included layout, miko, is at slot 1, and the id-mapped views are at slots 2 to
 * 22. The root CoordinatorLayout at slot 0 is passed to the parent with the other views rather
 * than kept in a private field, and its tag is cleared through the inherited coordinatorLayout
 * field. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock and forward each step to miko, so the include is rebound in this binding's pass.
 * This class sets no view values itself.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityStoriesDetailBindingImpl extends ActivityStoriesDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots: slot 0 for the root, slot 1 for the include and slots 2 to 22 for the ids
        // listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The first argument is the slot of the view that contains the include, here the root; a
        // different slot would change which subtree mapBindings searches for the include.
        sIncludes.setIncludes(0, 
            new String[] {"content_miko_message_bar"},
            new int[] {1},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        // Slot numbers follow the order of declaration here, and the casts in the private
        // constructor depend on them one for one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.app_bar, 2);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar_layout, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.back, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar_title, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.nested_scroll, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.interest_title, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.feature_view, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.feature_viewpager, 10);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.feature_viewpager_skeleton, 11);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.indicator, 12);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.interest_explain, 13);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.interest_detail_list, 14);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.spots_of_this_stories_container, 15);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.home_stories_detail_spots_of_this_story, 16);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.story_spots_list, 17);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.other_spots_button, 18);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.other_stories_container, 19);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.home_other_stories, 20);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.other_stories_list, 21);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 22);
    }

    public ActivityStoriesDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityStoriesDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count; the arguments follow the parent's parameter order, so slot 0
        // (the root) lands third in the list.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (jp.co.torravo.japantripnavigator.ui.widget.AspectRatioImageView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (me.relex.circleindicator.CircleIndicator) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // With no separate root field, the mapping tag on the root is cleared through the view
        // that was handed to the parent.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so miko is bound soon after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is 1 << 1, one place above the local field count of 1, and it is the only
                // bit this class sets.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so a full rebind also refreshes miko.
        miko.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flag is checked under the lock first; only if it is clear is the include asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
            // Taking and clearing the flag under the lock lets an invalidateAll during the pass
            // set it again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the include has bindings to run; nothing is applied to this layout's own views.
        executeBindingsOn(miko);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
