/*
 * Holds the tutorial page's ImageView as a final field and lets a caller obtain the binding for an
 * already-inflated fragment_tutorial view through bind, the one-argument form using the default
 * binding component.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the image of one tutorial page.
 */
public abstract class FragmentTutorialBinding extends ViewDataBinding {
    public final ImageView image;

    public static FragmentTutorialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTutorialBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast is sound only when view is the root of a fragment_tutorial layout.
        return (FragmentTutorialBinding) bind(bindingComponent, view, jp.co.torravo.japantripnavigator.R.layout.fragment_tutorial);
    }

    protected FragmentTutorialBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
