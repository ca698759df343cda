/*
 * Exposes the views of the day-trip plan list layout as public final fields, each set once in the
 * constructor from what the subclass found in the inflated tree. The two binding-typed fields are
 * linked to this binding before the constructor returns, so they follow its invalidate and bind
 * calls.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the day-trip plan list screen. connectionError and miko are
 * bindings of included layouts, not views.
 */
public abstract class ActivityDayTripPlanListBinding extends ViewDataBinding {

    public final ContentConnectionErrorBinding connectionError;
    public final TextView homeplanConditionArea;
    public final ContentMikoMessageBarBinding miko;
    public final TextView noData;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;
    public final Toolbar toolbar;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass in this document passes 2.
     * The parameters follow alphabetical field order, not layout order, so a caller must pass
     * views in this sequence.
     */
    protected ActivityDayTripPlanListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ContentConnectionErrorBinding connectionError
        , TextView homeplanConditionArea
        , ContentMikoMessageBarBinding miko
        , TextView noData
        , ProgressBar progressBar
        , RecyclerView recycler
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.connectionError = connectionError;
        // Makes this binding the parent of the included binding, so the included one is bound
        // through this one.
        setContainedBinding(this.connectionError);
        this.homeplanConditionArea = homeplanConditionArea;
        this.miko = miko;
        setContainedBinding(this.miko);
        this.noData = noData;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }


}
