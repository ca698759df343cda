/*
 * Binds the area detail screen. The constructor walks the view tree into 16 slots, casts each one
 * to its field type, and takes the included weather layout as a child binding. invalidateAll,
 * hasPendingBindings and executeBindings each pass through to that child, so the weather views
 * refresh in the same pass as this layout. No variables or observed values are bound here.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

public class ContentAreaDetailBindingImpl extends ContentAreaDetailBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots, one per mapped view; only slot 1 carries an include.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The LinearLayout at slot 1 holds the include tagged content_weather. It is inflated from
        // the content_weather layout into slot 2 as its own binding.
        sIncludes.setIncludes(1, 
            new String[] {"content_weather"},
            new int[] {2},
            new int[] {jp.co.torravo.japantripnavigator.R.layout.content_weather});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 3 through 15. Slots 0, 1 and 2 go to the scroll root, its inner
        // LinearLayout and the weather include.
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.feature_viewpager, 3);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.feature_viewpager_skeleton, 4);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.indicator, 5);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.area_title, 6);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.subarea, 7);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.layout_ad_view, 8);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.area_about_title, 9);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.area_explain, 10);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.area_image, 11);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.child_area_container, 12);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.child_area_title, 13);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.child_area_list, 14);
        sViewsWithIds.put(jp.co.torravo.japantripnavigator.R.id.other_spots_button, 15);
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    public ContentAreaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ContentAreaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout, while the parameters follow the field names. For example,
        // areaAboutTitle comes from slot 9 and the weather binding from slot 2. A slot paired with
        // the wrong type would fail the cast at runtime.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (me.relex.circleindicator.CircleIndicator) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (jp.co.torravo.japantripnavigator.databinding.ContentWeatherBinding) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Both untagged container views have their mapping tags cleared once found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Marks the child dirty too, so a full refresh reaches the weather views.
        weatherContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because the child is executed through
        // executeBindingsOn below.
        if (weatherContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable is registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and reports true for any id.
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
        // Runs the child's pending bindings in the same pass, after this layout's flags are
        // cleared.
        executeBindingsOn(weatherContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
