/*
 * Gives typed access to the gallery screen's back button, image pager and page indicator, stored
 * once in the constructor from views the subclass has already looked up. The base class receives
 * localFieldCount, the number of observed local fields it tracks.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import me.relex.circleindicator.CircleIndicator;

/**
 * The image gallery screen: a pager of zoomable images, its page indicator and a back button.
 */
public abstract class ActivityImageSlideGalleryBinding extends ViewDataBinding {
    public final ImageView back;
    public final ViewPager imageGalleryViewpager;
    public final CircleIndicator indicator;

    protected ActivityImageSlideGalleryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView back
        , ViewPager imageGalleryViewpager
        , CircleIndicator indicator
    ) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.imageGalleryViewpager = imageGalleryViewpager;
        this.indicator = indicator;
    }
}
