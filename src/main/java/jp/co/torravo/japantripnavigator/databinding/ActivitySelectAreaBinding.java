/*
 * Holds typed references to an area selection screen's four views: a select-all TextView, the
 * RelativeLayout root, a map ImageView and a Toolbar. All of them are stored as public final
 * fields.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySelectAreaBinding extends ViewDataBinding {
    public final TextView selectAllAreas;
    public final RelativeLayout rootLayout;
    public final ImageView selectAreaMap;
    public final Toolbar toolbar;

    protected ActivitySelectAreaBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , TextView selectAllAreas
        , RelativeLayout rootLayout
        , ImageView selectAreaMap
        , Toolbar toolbar
    ) {
        // Nothing is included, so there are no contained bindings, and the subclass passes 0 local
        // fields.
        super(bindingComponent, root_, localFieldCount);
        this.selectAllAreas = selectAllAreas;
        this.rootLayout = rootLayout;
        this.selectAreaMap = selectAreaMap;
        this.toolbar = toolbar;
    }
}
