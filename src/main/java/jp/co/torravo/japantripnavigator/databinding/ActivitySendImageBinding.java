/*
 * Holds the image-sending dialog's views as public final fields that callers use directly: cancel
 * and send buttons, a dialog LinearLayout and an ImageView. Subclasses pass in views they have
 * already found, and the constructor stores them once the base ViewDataBinding is set up.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySendImageBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final LinearLayout dialog;
    public final ImageView image;
    public final Button sendButton;

    protected ActivitySendImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button cancelButton
        , LinearLayout dialog
        , ImageView image
        , Button sendButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.dialog = dialog;
        this.image = image;
        this.sendButton = sendButton;
    }
}
