/*
 * Holds the start spot list's recycler and the included no-data binding as public final fields,
 * and links the included binding to this one when it is stored.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentStartSpotListBinding extends ViewDataBinding {
    public final jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding noData;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    protected FragmentStartSpotListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , jp.co.torravo.japantripnavigator.databinding.ContentNodataBinding noData
        , androidx.recyclerview.widget.RecyclerView recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noData = noData;
        setContainedBinding(this.noData);
        this.recycler = recycler;
    }

}
