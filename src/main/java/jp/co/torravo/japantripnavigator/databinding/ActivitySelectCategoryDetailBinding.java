/*
 * Holds the category detail screen's toolbar, category RecyclerView and done button in final
 * fields that a subclass sets once.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The category detail screen: the sub categories with switches and a done button.
 */
public abstract class ActivitySelectCategoryDetailBinding extends ViewDataBinding {
    public final RecyclerView categoryList;
    public final Button done;
    public final Toolbar toolbar;

    /**
     * Parameters are in name order (list, button, toolbar), and the subclass casts its slots to
     * match.
     */
    protected ActivitySelectCategoryDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView categoryList
        , Button done
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.categoryList = categoryList;
        this.done = done;
        this.toolbar = toolbar;
    }
}
