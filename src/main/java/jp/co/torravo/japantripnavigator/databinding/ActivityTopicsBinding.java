/*
 * Declares the topics screen's views as final public fields, which a subclass supplies through the
 * protected constructor after mapping the layout. The constructor passes the root and local field
 * count to ViewDataBinding before any field is set. The three include bindings are not just
 * stored: each one is registered with setContainedBinding right after assignment, which links it
 * to this binding as its container.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the topics layout. connectionError, miko and noData are
 * included-layout bindings rather than plain views.
 */
public abstract class ActivityTopicsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final android.widget.LinearLayout articleCondition;
    @NonNull
    public final android.widget.TextView articleConditionArea;
    @NonNull
    public final android.widget.TextView articleConditionType;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView articleRecycler;
    @NonNull
    public final jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError;
    @NonNull
    public final jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding miko;
    @NonNull
    public final jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding noData;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Parameter order is fixed by this signature, and the subclass must cast its slots in this
     * order, not by slot number.
     */
    protected ActivityTopicsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar, android.widget.LinearLayout articleCondition
        , android.widget.TextView articleConditionArea, android.widget.TextView articleConditionType
        , androidx.recyclerview.widget.RecyclerView articleRecycler, jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBinding connectionError
        , jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBinding miko, jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding noData
        , android.widget.ProgressBar progressBar, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.articleCondition = articleCondition;
        this.articleConditionArea = articleConditionArea;
        this.articleConditionType = articleConditionType;
        this.articleRecycler = articleRecycler;
        this.connectionError = connectionError;
        // Registering the child makes this binding its container, so the child's rebind requests
        // go through this binding instead of being scheduled on their own.
        setContainedBinding(this.connectionError);
        this.miko = miko;
        setContainedBinding(this.miko);
        this.noData = noData;
        // noData is registered like the other two; leaving out this call would let it rebind on
        // its own schedule, apart from this binding.
        setContainedBinding(this.noData);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
