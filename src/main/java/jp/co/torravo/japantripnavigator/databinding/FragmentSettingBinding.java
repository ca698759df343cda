/*
 * Gives the settings screen's five text views (info, language, profile, tutorial, version) as
 * public final fields. It also offers two static bind methods that attach a binding to an
 * already-inflated view. The one-argument bind passes the default component from DataBindingUtil
 * to the two-argument form, which binds against the fragment_setting layout and casts the result.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    public final android.widget.TextView info;
    public final android.widget.TextView language;
    public final android.widget.TextView profile;
    public final android.widget.TextView tutorial;
    public final android.widget.TextView version;
    protected FragmentSettingBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView info
        , android.widget.TextView language
        , android.widget.TextView profile
        , android.widget.TextView tutorial
        , android.widget.TextView version
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.language = language;
        this.profile = profile;
        this.tutorial = tutorial;
        this.version = version;
    }
    /**
     * Binds an existing view using the default component.
     */
    public static FragmentSettingBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSettingBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding.bind which binding to produce; the cast expects the
        // view to have been inflated from that layout.
        return (FragmentSettingBinding)bind(bindingComponent, view, jp.co.torravo.japantripnavigator.R.layout.fragment_setting);
    }

}
