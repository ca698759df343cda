/*
 * Holds the quick-reply view as a final field, set once by a subclass through the protected
 * constructor; the field is a TextView, not a Button.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A quick-reply button of the chat screen.
 */
public abstract class ItemChatButtonBinding extends ViewDataBinding {
    public final TextView inputButton;

    protected ItemChatButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView inputButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputButton = inputButton;
    }
}
