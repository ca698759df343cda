/*
 * Exposes the three views of an about-Japan column item as final fields that callers fill
 * directly. ItemJapanInfoBindingImpl finds each view by id and passes it in through the protected
 * constructor.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one about Japan column: title, image and summary.
 */
public abstract class ItemJapanInfoBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView summary;
    public final TextView titleText;

    protected ItemJapanInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
        , TextView summary
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.summary = summary;
        this.titleText = titleText;
    }
}
