/*
 * Holds direct references to the three views of a sort order row, so callers can set the name and
 * check state without looking views up.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A sort order row: its name and a check mark.
 */
public abstract class ItemSearchSortBinding extends ViewDataBinding {
    public final CheckBox searchSortCheck;
    public final LinearLayout searchSortLayout;
    public final TextView searchSortText;

    /**
     * Subclasses pass the views already found in the inflated layout. localFieldCount goes
     * straight to the base class, which uses it as the number of observable fields it tracks.
     */
    protected ItemSearchSortBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox searchSortCheck
        , LinearLayout searchSortLayout
        , TextView searchSortText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchSortCheck = searchSortCheck;
        this.searchSortLayout = searchSortLayout;
        this.searchSortText = searchSortText;
    }
}
