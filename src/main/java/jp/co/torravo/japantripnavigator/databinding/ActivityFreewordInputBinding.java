package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of the free-word input screen. Names differ from the layout ids: appBar maps to
 * R.id.appbar and searchInput to R.id.input, so search by id when editing the layout.
 */
public abstract class ActivityFreewordInputBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final TextView cancelButton;
    public final SearchView searchInput;
    public final RecyclerView recycler;
    public final ConstraintLayout searchArea;
    public final Toolbar toolbar;

    protected ActivityFreewordInputBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , TextView cancelButton
        , SearchView searchInput
        , RecyclerView recycler
        , ConstraintLayout searchArea
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.cancelButton = cancelButton;
        this.searchInput = searchInput;
        this.recycler = recycler;
        this.searchArea = searchArea;
        this.toolbar = toolbar;
    }


}
