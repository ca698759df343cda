/*
 * Holds the settings screen's four TextViews and the included app bar's binding as public fields.
 * The constructor stores each one and registers appbar through setContainedBinding, which links
 * that nested binding to this one as its parent.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    /**
     * A binding of the included app bar layout, not a view.
     */
    public final AppbarBinding appbar;
    public final TextView info;
    public final TextView language;
    public final TextView profile;
    public final TextView version;

    protected ActivitySettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , TextView info
        , TextView language
        , TextView profile
        , TextView version
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        setContainedBinding(this.appbar);
        this.info = info;
        this.language = language;
        this.profile = profile;
        this.version = version;
    }
}
