/*
 * Holds typed references to a sort and filter screen's views: a Toolbar, a button container with
 * cancel and done TextViews, and three title TextView plus RecyclerView pairs for sort, grade and
 * budget level. None of these is an included layout. The constructor therefore only stores the
 * references and registers no contained bindings.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySearchSortConditionBinding extends ViewDataBinding {
    public final RecyclerView budgetLevelCondition;
    public final TextView budgetLevelTitle;
    public final LinearLayout buttonContainer;
    public final TextView doneButton;
    public final RecyclerView gradeCondition;
    public final TextView gradeTitle;
    public final TextView searchCancel;
    public final RecyclerView sortCondition;
    public final TextView sortTitle;
    public final Toolbar toolbar;

    /**
     * The parameters come in alphabetical field order, not screen order. Three RecyclerViews and
     * five TextViews share types, so a misordered call still compiles but wires the wrong view.
     */
    protected ActivitySearchSortConditionBinding(DataBindingComponent bindingComponent, View root_
        ,int localFieldCount
        , RecyclerView budgetLevelCondition
        , TextView budgetLevelTitle
        , LinearLayout buttonContainer
        , TextView doneButton
        , RecyclerView gradeCondition
        , TextView gradeTitle
        , TextView searchCancel
        , RecyclerView sortCondition
        , TextView sortTitle
        , Toolbar toolbar
    ) {
        // localFieldCount is passed through unchanged. The subclass passes 0, as there are no
        // contained bindings or observed fields.
        super(bindingComponent, root_, localFieldCount);
        this.budgetLevelCondition = budgetLevelCondition;
        this.budgetLevelTitle = budgetLevelTitle;
        this.buttonContainer = buttonContainer;
        this.doneButton = doneButton;
        this.gradeCondition = gradeCondition;
        this.gradeTitle = gradeTitle;
        this.searchCancel = searchCancel;
        this.sortCondition = sortCondition;
        this.sortTitle = sortTitle;
        this.toolbar = toolbar;
    }
}
