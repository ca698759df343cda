/*
 * Binds the plan creation layout. Static tables map each id-bearing view and the single included
 * layout to a slot of a thirteen-slot array that mapBindings fills, and the private constructor
 * casts the slots into the parent's fields. Besides the root, the LinearLayout in slot 1 is kept
 * in contentLayout, because it is the view that holds the included content layout. Each binding
 * pass manages one dirty flag and forwards invalidation, pending checks and execution to content.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ActivityCreatePlanBindingImpl extends ActivityCreatePlanBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the parent of the include, so content_create_plan lands in slot 2; ids take
        // slots 3 to 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"content_create_plan"},
            new int[] {2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_create_plan});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.appbar, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.toolbar, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.map_button, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.map_icon, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.map_button_text, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.plan_name_text, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_layout, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.progress_bar, 10);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.plan_delete_button, 11);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.show_route_button, 12);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;

    public ActivityCreatePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the highest slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCreatePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast matches its slot, for example plan_name_text at slot 8 as an EditText.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (jp.co.torravo.japantripnavigator.databinding.ContentCreatePlanBinding) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        // Views located through a binding tag rather than an id have that tag cleared after
        // lookup, as the root does.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding's only flag; content is invalidated separately below.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or content has any.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Binds content right away; this is the only work the pass does.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
