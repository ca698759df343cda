/*
 * Holds typed references to the about Japan screen's column list, summary image and toolbar, plus
 * the binding of its included Miko bar layout. The constructor registers the Miko binding with
 * setContainedBinding, so the included bar is treated as a child of this binding rather than bound
 * on its own.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the about Japan screen: toolbar, summary image, the column list and the Miko bar include.
 */
public abstract class ActivityJapanInfoBinding extends ViewDataBinding {
    public final RecyclerView areaColumnList;
    public final ImageView japanInfoSummaryImage;
    public final ContentMikoMessageBarBinding miko;
    public final Toolbar toolbar;

    protected ActivityJapanInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView areaColumnList
        , ImageView japanInfoSummaryImage
        , ContentMikoMessageBarBinding miko
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.areaColumnList = areaColumnList;
        this.japanInfoSummaryImage = japanInfoSummaryImage;
        this.miko = miko;
        // Must follow the assignment above, since it passes the field just set.
        setContainedBinding(this.miko);
        this.toolbar = toolbar;
    }
}
