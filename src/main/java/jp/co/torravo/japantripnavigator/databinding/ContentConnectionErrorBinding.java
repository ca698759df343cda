/*
 * Exposes the error view group and its retry button. The subclass passes both, using the root
 * itself as errorLayout.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the connection error include. The root is errorLayout; the retry button reloads.
 */
public abstract class ContentConnectionErrorBinding extends ViewDataBinding {
    public final LinearLayout errorLayout;
    /**
     * Callers attach the click handler; nothing in this binding sets one.
     */
    public final Button retryButton;

    protected ContentConnectionErrorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout errorLayout
        , Button retryButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.errorLayout = errorLayout;
        this.retryButton = retryButton;
    }
}
