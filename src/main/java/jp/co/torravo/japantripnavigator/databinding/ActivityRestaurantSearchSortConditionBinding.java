/*
 * Holds final references to the restaurant sort screen's views, set once by a subclass through the
 * protected constructor. None of them is a binding of an included layout, so unlike the screens
 * with includes nothing is registered as a contained binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The restaurant sort screen: sort order and budget level, with cancel and done.
 */
public abstract class ActivityRestaurantSearchSortConditionBinding extends ViewDataBinding {
    public final RecyclerView budgetLevelCondition;
    public final TextView budgetLevelTitle;
    public final LinearLayout buttonContainer;
    public final TextView doneButton;
    public final TextView searchCancel;
    public final RecyclerView sortCondition;
    public final Toolbar toolbar;

    /**
     * Parameters follow the alphabetical order of the field names, from budgetLevelCondition to
     * toolbar, not the order in which the views take slots, so a subclass must match each argument
     * by name.
     */
    protected ActivityRestaurantSearchSortConditionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView budgetLevelCondition
        , TextView budgetLevelTitle
        , LinearLayout buttonContainer
        , TextView doneButton
        , TextView searchCancel
        , RecyclerView sortCondition
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.budgetLevelCondition = budgetLevelCondition;
        this.budgetLevelTitle = budgetLevelTitle;
        this.buttonContainer = buttonContainer;
        this.doneButton = doneButton;
        this.searchCancel = searchCancel;
        this.sortCondition = sortCondition;
        this.toolbar = toolbar;
    }
}
