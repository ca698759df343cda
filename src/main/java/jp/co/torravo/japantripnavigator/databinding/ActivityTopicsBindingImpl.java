/*
 * Maps the topics layout in a 12-slot mapBindings walk and gives the parent its views and three
 * include bindings. It also sets one value: on a full invalidation, executeBindings writes a
 * formatted label into articleConditionType. invalidateAll, hasPendingBindings and executeBindings
 * each touch mDirtyFlags under the object's lock and then the includes, in the order noData,
 * connectionError, miko. Two private fields keep the root and the view that holds the includes,
 * and the constructor clears both of their tags.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the topics layout. The root is at index 0, and articleConditionType at index 1 carries a bound
 * value. The FrameLayout at 2 holds the three includes at 3 to 5, and the views mapped by id are
 * at 6 to 11.
 */
public class ActivityTopicsBindingImpl extends ActivityTopicsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 12 equals the slot count passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The includes are looked up under slot 2, the FrameLayout later kept in contentContainer,
        // and not directly under the root.
        sIncludes.setIncludes(2, 
            new String[] {"content_nodata", "content_connection_error", "content_miko_message_bar"},
            new int[] {3, 4, 5},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_nodata, jp.co.torravo.japantripnavigator.R.layout.content_connection_error, jp.co.torravo.japantripnavigator.R.layout.content_miko_message_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.appbar, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.article_condition, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.article_condition_area, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.article_recycler, 10);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout contentContainer;

    public ActivityTopicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityTopicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3; slot 1 goes in fourth, as articleConditionType, because the
        // arguments follow the parent's parameter order.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding) bindings[4]
            , (jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding) bindings[5]
            , (jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // articleConditionType has no entry in sViewsWithIds, so mapBindings found it through its tag. The
        // tag is cleared here once mapping is done.
        this.articleConditionType.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The include container is kept in a field here only so that its mapping tag can be
        // cleared.
        this.contentContainer = (android.widget.FrameLayout) bindings[2];
        this.contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is 1 << 3, one place above the local field count of 3, and it is the bit
                // that executeBindings tests before setting the label.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated in the same order in which executeBindings later runs it.
        noData.invalidateAll();
        connectionError.invalidateAll();
        miko.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noData.hasPendingBindings()) {
            return true;
        }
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
            // The flag is copied and cleared under the lock, so the test below uses a stable
            // snapshot even if invalidateAll runs during the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The label is written only when the 0x8 bit is in the snapshot; since the constructor
        // calls invalidateAll, the first pass always writes it.
        if ((dirtyFlags & 0x8L) != 0) {
            // title text: first string resource used as a format for the second
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.articleConditionType, java.lang.String.format(articleConditionType.getResources().getString(jp.co.torravo.japantripnavigator.R.string.topics_label_fu), articleConditionType.getResources().getString(jp.co.torravo.japantripnavigator.R.string.topic_all)));
        }
        // The include bindings run after the label, in the same order in which they were
        // invalidated.
        executeBindingsOn(noData);
        executeBindingsOn(connectionError);
        executeBindingsOn(miko);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
