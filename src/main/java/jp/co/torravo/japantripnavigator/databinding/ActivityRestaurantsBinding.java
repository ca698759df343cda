/*
 * Holds the restaurant screen's two included layouts, each as its own binding, and registers both
 * as contained bindings once their fields are set.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The restaurant search screen: the app bar over the restaurant result list.
 */
public abstract class ActivityRestaurantsBinding extends ViewDataBinding {
    public final AppbarBinding appbar;
    public final FragmentHomeRestaurantsBinding content;

    protected ActivityRestaurantsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , FragmentHomeRestaurantsBinding content
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        setContainedBinding(this.appbar);
        this.content = content;
        // content uses the binding type of the home restaurants fragment layout.
        setContainedBinding(this.content);
    }
}
