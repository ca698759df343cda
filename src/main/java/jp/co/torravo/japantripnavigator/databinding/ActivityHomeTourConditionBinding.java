package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of the home tour condition screen. None are included layouts, so unlike the
 * other bindings no setContainedBinding call is needed.
 */
public abstract class ActivityHomeTourConditionBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ImageView imageView;
    public final RecyclerView recycler;
    public final LinearLayout container;

    protected ActivityHomeTourConditionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , ImageView imageView
        , RecyclerView recycler
        , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.imageView = imageView;
        this.recycler = recycler;
        this.container = container;
    }


}
