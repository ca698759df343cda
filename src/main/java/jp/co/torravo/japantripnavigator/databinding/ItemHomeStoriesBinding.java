/*
 * Gives typed access to a story row: name and description texts, a ViewPager of feature images
 * together with the featureViewpagerSkeleton ImageView and a CircleIndicator, and the read more
 * button.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds one story row: name, feature image pager with its skeleton and indicator, description and the read more button.
 */
public abstract class ItemHomeStoriesBinding extends ViewDataBinding {
    public final TextView description;
    public final ViewPager featureViewpager;
    public final ImageView featureViewpagerSkeleton;
    /**
     * Dot indicator from the circleindicator library; nothing here links it to the pager.
     */
    public final CircleIndicator indicator;
    public final TextView name;
    public final Button readMoreButton;

    /**
     * Stores all six views in parameter order; a subclass supplies them already cast.
     */
    protected ItemHomeStoriesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView description
        , ViewPager featureViewpager
        , ImageView featureViewpagerSkeleton
        , CircleIndicator indicator
        , TextView name
        , Button readMoreButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.featureViewpager = featureViewpager;
        this.featureViewpagerSkeleton = featureViewpagerSkeleton;
        this.indicator = indicator;
        this.name = name;
        this.readMoreButton = readMoreButton;
    }
}
