/*
 * Declares the tour and activities screen's views as final fields, which a subclass supplies after
 * mapping the layout. The two include bindings, connectionError and miko, are each registered with
 * setContainedBinding right after assignment, so they rebind through this binding. noData is a
 * plain TextView here, not an include binding, so it is only stored.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTourAndActivitiesBinding extends ViewDataBinding {
    @NonNull
    public final jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError;
    @NonNull
    public final android.widget.LinearLayout hometourCondition;
    @NonNull
    public final android.widget.TextView hometourConditionArea;
    @NonNull
    public final android.widget.TextView hometourConditionType;
    @NonNull
    public final jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding miko;
    @NonNull
    public final android.widget.TextView noData;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * The parameters are in alphabetical order, and the subclass must cast its slots to match that
     * order.
     */
    protected ActivityTourAndActivitiesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError
        , android.widget.LinearLayout hometourCondition, android.widget.TextView hometourConditionArea
        , android.widget.TextView hometourConditionType
        , jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding miko
        , android.widget.TextView noData, android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recycler, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        // Registering makes this binding the child's container; without the call, the child would
        // schedule its own rebinds.
        setContainedBinding(this.connectionError);
        this.hometourCondition = hometourCondition;
        this.hometourConditionArea = hometourConditionArea;
        this.hometourConditionType = hometourConditionType;
        this.miko = miko;
        setContainedBinding(this.miko);
        this.noData = noData;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
