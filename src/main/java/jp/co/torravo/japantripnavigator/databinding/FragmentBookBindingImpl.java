/*
 * Binds the book screen layout by combining id lookups with one include. mapBindings fills twelve
 * slots, and the private constructor casts them into the fields of FragmentBookBinding. It keeps
 * the NestedScrollView root privately and clears the lookup tags it relied on. Invalidation, the
 * pending check and every binding pass are forwarded to the included connection error binding.
 * Binding that include is the only work a pass does besides resetting the flags.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.co.torravo.japantripnavigator.R;

import me.relex.circleindicator.CircleIndicator;

public class FragmentBookBindingImpl extends FragmentBookBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 slots: 0 the NestedScrollView root, 1 planRecommendationContainer, 2 the connection error include
        // nested in it, and 3 to 11 found by id.
        sIncludes = new IncludedLayouts(12);
        // Container slot 1 receives the content_connection_error include in slot 2.
        sIncludes.setIncludes(1, new String[] {"content_connection_error"}, new int[] {2}, new int[] {R.layout.content_connection_error});
        // Slots 3 to 11 are filled by id; slot 8 comes from R.id.plan_reccommendation_title and
        // becomes planRecommendationTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_image, 3);
        sViewsWithIds.put(R.id.carousel_banner, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.book_menu_recycler, 7);
        sViewsWithIds.put(R.id.plan_reccommendation_title, 8);
        sViewsWithIds.put(R.id.plan_recommendation_list, 9);
        sViewsWithIds.put(R.id.recommendation_progress_bar, 10);
        sViewsWithIds.put(R.id.topic_recycler, 11);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    // state
    private long mDirtyFlags = -1L;
    public FragmentBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 12 matches the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parameter order of FragmentBookBinding, so slots are taken out of
        // order: slot 7 goes first as bookMenuRecycler, and slot 2 goes ninth as
        // recommendationConnectionError.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[7]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[3]
            , (CircleIndicator) bindings[6]
            , (ViewPager) bindings[5]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[9]
            , (ContentConnectionErrorBinding) bindings[2]
            , (ProgressBar) bindings[10]
            , (RecyclerView) bindings[11]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // planRecommendationContainer has no id entry and is found by tag because it holds the include, so its
        // tag is cleared along with the root's.
        this.planRecommendationContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing the flag under the lock keeps hasPendingBindings true until
                // executeBindings takes it.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so the single rebind that follows refreshes both.
        recommendationConnectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone is enough to report pending bindings.
        if (recommendationConnectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The include is bound synchronously within this pass.
        executeBindingsOn(recommendationConnectionError);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }
}
