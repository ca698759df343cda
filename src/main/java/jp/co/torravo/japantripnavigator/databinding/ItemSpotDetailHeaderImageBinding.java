/*
 * Holds the image and credit views of one spot detail header page, and inflates that layout
 * through DataBindingUtil.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.torravo.japantripnavigator.R;

/**
 * A page of the spot detail header pager: the image and its credit.
 */
public abstract class ItemSpotDetailHeaderImageBinding extends ViewDataBinding {
    public final TextView detailCredit;
    public final ImageView detailImage;

    /**
     * The credit text comes before the image, in field order, and subclasses pass them that way.
     */
    protected ItemSpotDetailHeaderImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView detailCredit
        , ImageView detailImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.detailCredit = detailCredit;
        this.detailImage = detailImage;
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters and the returned
     * binding's root is not added to it.
     */
    public static ItemSpotDetailHeaderImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_spot_detail_header_image, root, attachToRoot);
    }
}
