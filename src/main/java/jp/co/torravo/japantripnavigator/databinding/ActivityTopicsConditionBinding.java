/*
 * Holds the four views of the topics condition screen as final fields, filled through the
 * protected constructor after ViewDataBinding receives the root and local field count. The toolbar
 * field is typed as a LinearLayout and back as an ImageView, so callers get those types rather
 * than a toolbar widget.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTopicsConditionBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView hometourConditionList;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    /**
     * No include bindings are declared, so the constructor has no setContainedBinding calls.
     */
    protected ActivityTopicsConditionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar, android.widget.ImageView back
        , androidx.recyclerview.widget.RecyclerView hometourConditionList, android.widget.LinearLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.back = back;
        this.hometourConditionList = hometourConditionList;
        this.toolbar = toolbar;
    }
}
