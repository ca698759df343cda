/*
 * Holds final references to the profile layout's app bar include, fragment container and progress
 * bar, set once by a subclass through the protected constructor. The app bar is the only one that
 * is a binding of an included layout, so it alone is registered as a contained binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the profile screen: the app bar include, the fragment container and the progress bar.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
    public final AppbarBinding appbar;
    public final FrameLayout container;
    public final ProgressBar progressBar;

    protected ActivityProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , FrameLayout container
        , ProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        // Registers appbar as a child of this binding; the plain views that follow need no such
        // step.
        setContainedBinding(this.appbar);
        this.container = container;
        this.progressBar = progressBar;
    }
}
