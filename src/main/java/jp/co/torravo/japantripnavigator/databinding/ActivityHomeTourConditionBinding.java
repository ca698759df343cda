/*
 * Exposes the home tour condition layout's app bar, container, condition list and image view as
 * public final fields, each assigned once by the constructor from views a subclass supplies.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for layout activity_home_tour_condition.
 */
public abstract class ActivityHomeTourConditionBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LinearLayout container;
    public final RecyclerView hometourConditionList;
    public final ImageView imageView;

    /**
     * No included layouts here, so nothing is registered as contained. The parameters follow
     * alphabetical field order, and callers must pass views in that sequence.
     */
    protected ActivityHomeTourConditionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , LinearLayout container
        , RecyclerView hometourConditionList
        , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.hometourConditionList = hometourConditionList;
        this.imageView = imageView;
    }
}
