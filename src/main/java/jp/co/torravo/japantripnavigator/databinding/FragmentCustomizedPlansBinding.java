/*
 * Gives typed access to the views of the fragment_customized_plans layout. A concrete subclass
 * resolves each view and included binding by slot and passes them to the protected constructor,
 * which stores them in public final fields. The static bind methods attach a binding to a view
 * that is already inflated from that layout, and the one-argument form uses the default component.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so the subclass that knows the slot numbers supplies every view. Callers read the
 * public fields directly and never look views up by id.
 */
public abstract class FragmentCustomizedPlansBinding extends ViewDataBinding {

    // bindings
    public final ContentConnectionErrorBinding connectionError;
    public final NestedScrollView content;
    public final LinearLayout createPlanButton;
    public final TextView createPlanButtonText;
    public final TextView customizedPlanListHeader;
    /**
     * noData and connectionError are bindings, not views. The subclass forwards invalidateAll(),
     * hasPendingBindings() and executeBindings() to them, because each keeps its own dirty state.
     */
    public final ContentNodataBinding noData;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;
    public final TextView spotsRecommendationTitle;
    public final LinearLayout spotsRecommendationContainer;
    public final RecyclerView spotsRecommendationImageList;

    // Bind Methods
    public static FragmentCustomizedPlansBinding bind(View view) {
        // The one-argument form delegates with the component from DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id tells the binding machinery which generated class to build for the view. The
     * cast then narrows the base return type to this class.
     */
    public static FragmentCustomizedPlansBinding bind(View view, DataBindingComponent component) {
        return (FragmentCustomizedPlansBinding)bind(component, view, jp.co.torravo.japantripnavigator.R.layout.fragment_customized_plans);
    }
    /**
     * Parameters follow the field declarations, and the subclass's super call must list them in
     * the same order. Swapping two arguments of the same type, such as two TextViews or two
     * RecyclerViews, would still compile but bind the wrong views. localFieldCount sizes the base
     * class's table of observed local fields.
     */
    protected FragmentCustomizedPlansBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ContentConnectionErrorBinding connectionError
        , NestedScrollView content
        , LinearLayout createPlanButton
        , TextView createPlanButtonText
        , TextView customizedPlanListHeader
        , ContentNodataBinding noData
        , ProgressBar progressBar
        , RecyclerView recycler
        , TextView spotsRecommendationTitle
        , LinearLayout spotsRecommendationContainer
        , RecyclerView spotsRecommendationImageList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.connectionError = connectionError;
        // setContainedBinding() is applied only to the two included bindings, each right after it is assigned. Plain
        // views skip it.
        setContainedBinding(this.connectionError);
        this.content = content;
        this.createPlanButton = createPlanButton;
        this.createPlanButtonText = createPlanButtonText;
        this.customizedPlanListHeader = customizedPlanListHeader;
        this.noData = noData;
        setContainedBinding(this.noData);
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.spotsRecommendationTitle = spotsRecommendationTitle;
        this.spotsRecommendationContainer = spotsRecommendationContainer;
        this.spotsRecommendationImageList = spotsRecommendationImageList;
    }
}
