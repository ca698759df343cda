/*
 * Holds the category screen's toolbar, its RecyclerView and an all-categories button as final
 * fields that a subclass sets once through the protected constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The category screen: the category tiles and a button for all categories.
 */
public abstract class ActivitySelectCategoryBinding extends ViewDataBinding {
    public final Button allCategoriesButton;
    /**
     * This is the RecyclerView found at spot_search_popular_categories. Its contents depend on
     * whatever adapter is given to it.
     */
    public final RecyclerView spotSearchPopularCategories;
    public final Toolbar toolbar;

    protected ActivitySelectCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button allCategoriesButton
        , RecyclerView spotSearchPopularCategories
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.allCategoriesButton = allCategoriesButton;
        this.spotSearchPopularCategories = spotSearchPopularCategories;
        this.toolbar = toolbar;
    }
}
