/*
 * Exposes the image, title and sub title views of a feature page as typed fields, and offers a
 * static inflate that builds the page layout together with its binding in one call.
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
 * A feature page of an area: the image with its title and sub title.
 */
public abstract class ItemFeaturePagerBinding extends ViewDataBinding {
    public final ImageView featureImage;
    public final TextView featureSubTitle;
    public final TextView featureTitle;

    protected ItemFeaturePagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView featureImage
        , TextView featureSubTitle
        , TextView featureTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.featureImage = featureImage;
        this.featureSubTitle = featureSubTitle;
        this.featureTitle = featureTitle;
    }

    /**
     * Delegates to DataBindingUtil with the item_feature_pager layout; attachToRoot decides
     * whether the new view is added to root or root only supplies layout parameters.
     */
    public static ItemFeaturePagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_feature_pager, root, attachToRoot);
    }
}
