package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the user data screen: the profile fragment sits in the layout, with the start button and the progress bar.
 */
public abstract class ActivityInputUserDataBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final Button startButton;

    protected ActivityInputUserDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , Button startButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.startButton = startButton;
    }
}
