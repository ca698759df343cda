/*
 * Gives typed access to a restaurants layout: an included connection-error binding, a TextView for
 * the empty state, a progress bar and an included spot-list binding. A subclass passes them to the
 * protected constructor. Unlike the other holders here, it declares no static bind methods.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeRestaurantsBinding extends ViewDataBinding {

    // bindings
    public final ContentConnectionErrorBinding contentConnectionError;
    /**
     * noData is a plain TextView here, not a ContentNodataBinding, so it has no binding of its own
     * to invalidate.
     */
    public final TextView noData;
    public final ProgressBar progressBar;
    public final ContentSpotListBinding contentSpotList;

    /**
     * Parameter order is contentConnectionError, noData, progressBar, contentSpotList, and a
     * subclass's super call must match it.
     */
    protected FragmentHomeRestaurantsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ContentConnectionErrorBinding contentConnectionError
        , TextView noData
        , ProgressBar progressBar
        , ContentSpotListBinding contentSpotList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentConnectionError = contentConnectionError;
        // Both included bindings, connection error and spot list, go through setContainedBinding() right after
        // assignment.
        setContainedBinding(this.contentConnectionError);
        this.noData = noData;
        this.progressBar = progressBar;
        this.contentSpotList = contentSpotList;
        setContainedBinding(this.contentSpotList);
    }
}
