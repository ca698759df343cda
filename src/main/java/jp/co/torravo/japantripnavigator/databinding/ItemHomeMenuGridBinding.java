package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one home menu entry of the spots top grid: icon and title; the root takes the tap.
 */
public abstract class ItemHomeMenuGridBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView menuTitle;
    public final LinearLayout rootLayout;

    protected ItemHomeMenuGridBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView icon
        , TextView menuTitle
        , LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.menuTitle = menuTitle;
        this.rootLayout = rootLayout;
    }
}
