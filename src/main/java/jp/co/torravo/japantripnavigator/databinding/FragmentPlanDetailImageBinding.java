/*
 * Exposes the plan detail image layout's two views, an image and its credit text, as public finals
 * stored once by the constructor. The static bind() overloads obtain the binding for an already
 * inflated root from the data binding library and cast it to this type.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPlanDetailImageBinding extends ViewDataBinding {
    public final TextView detailCredit;
    public final ImageView detailImage;
    protected FragmentPlanDetailImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView detailCredit
        , ImageView detailImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailCredit = detailCredit;
        this.detailImage = detailImage;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was set.
     */
    public static FragmentPlanDetailImageBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlanDetailImageBinding bind(View root, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if bind() returns another binding class.
        return (FragmentPlanDetailImageBinding)bind(bindingComponent, root, jp.co.torravo.japantripnavigator.R.layout.fragment_plan_detail_image);
    }
}
