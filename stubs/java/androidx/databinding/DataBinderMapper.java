// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served here).
// A mapper turns an inflated layout (its id and root tag) into that layout's binding class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** The binding for a layout with one root view, or null when this mapper does not know layoutId. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout with several root views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/activity_main_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** Other mappers (e.g. of libraries) to be consulted along with this one. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
