/*
 * Holds the restaurant category screen's toolbar, category RecyclerView and done button as final
 * fields. A concrete subclass supplies the three views, and the protected constructor stores each
 * one once. The fields never change after construction.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The restaurant category screen: a toolbar, the category list and the button that applies the choice.
 */
public abstract class ActivitySelectRestaurantDetailCategoryBinding extends ViewDataBinding {
    public final RecyclerView categoryList;
    public final Button doneButton;
    public final Toolbar toolbar;

    /**
     * Parameters follow field-name order: list, button, toolbar. localFieldCount passes straight
     * to the base class.
     */
    protected ActivitySelectRestaurantDetailCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView categoryList
        , Button doneButton
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.categoryList = categoryList;
        this.doneButton = doneButton;
        this.toolbar = toolbar;
    }
}
