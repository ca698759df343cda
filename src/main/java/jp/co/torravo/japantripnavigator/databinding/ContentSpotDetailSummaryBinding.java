package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Four summary-text includes, each registered as contained so rebinding this binding also reaches
 * them.
 */
public abstract class ContentSpotDetailSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ItemSpotDetailSummaryTextBinding summaryTextOne;
    @NonNull
    public final ItemSpotDetailSummaryTextBinding summaryTextTwo;
    @NonNull
    public final ItemSpotDetailSummaryTextBinding summaryTextThree;
    @NonNull
    public final ItemSpotDetailSummaryTextBinding summaryTextFour;

    protected ContentSpotDetailSummaryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ItemSpotDetailSummaryTextBinding summaryTextOne, ItemSpotDetailSummaryTextBinding summaryTextTwo,
            ItemSpotDetailSummaryTextBinding summaryTextThree, ItemSpotDetailSummaryTextBinding summaryTextFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryTextOne = summaryTextOne;
        // Each include is registered right after assignment; one left unregistered would not route
        // its rebind requests through this binding.
        setContainedBinding(this.summaryTextOne);
        this.summaryTextTwo = summaryTextTwo;
        setContainedBinding(this.summaryTextTwo);
        this.summaryTextThree = summaryTextThree;
        setContainedBinding(this.summaryTextThree);
        this.summaryTextFour = summaryTextFour;
        setContainedBinding(this.summaryTextFour);
    }
}
