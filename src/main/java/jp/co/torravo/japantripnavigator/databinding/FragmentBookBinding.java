/*
 * Declares the views of the book screen: a header image, and a carousel banner with a ViewPager
 * and a CircleIndicator. It also has menu and topic RecyclerViews, plus a plan recommendation
 * section with a title, a list, a progress bar and an included connection error layout. The
 * constructor stores every view and registers only the connection error include as contained.
 * Callers holding an already inflated fragment_book view use bind or bindWithComponent to get its
 * binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.co.torravo.japantripnavigator.R;

import me.relex.circleindicator.CircleIndicator;

public abstract class FragmentBookBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView bookMenuRecycler;
    @NonNull
    public final LinearLayout carouselBanner;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TextView planRecommendationTitle;
    @NonNull
    public final LinearLayout planRecommendationContainer;
    @NonNull
    public final RecyclerView planRecommendationList;
    /**
     * The included content_connection_error layout, which FragmentBookBindingImpl nests inside
     * planRecommendationContainer.
     */
    @NonNull
    public final ContentConnectionErrorBinding recommendationConnectionError;
    @NonNull
    public final ProgressBar recommendationProgressBar;
    @NonNull
    public final RecyclerView topicRecycler;

    protected FragmentBookBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, RecyclerView bookMenuRecycler, LinearLayout carouselBanner,
            ImageView headerImage, CircleIndicator indicator, ViewPager pager,
            TextView planRecommendationTitle, LinearLayout planRecommendationContainer,
            RecyclerView planRecommendationList, ContentConnectionErrorBinding recommendationConnectionError,
            ProgressBar recommendationProgressBar, RecyclerView topicRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookMenuRecycler = bookMenuRecycler;
        this.carouselBanner = carouselBanner;
        this.headerImage = headerImage;
        this.indicator = indicator;
        this.pager = pager;
        this.planRecommendationTitle = planRecommendationTitle;
        this.planRecommendationContainer = planRecommendationContainer;
        this.planRecommendationList = planRecommendationList;
        this.recommendationConnectionError = recommendationConnectionError;
        // Registering the include lets its rebinds run with this binding; the other ten fields are
        // plain views.
        setContainedBinding(this.recommendationConnectionError);
        this.recommendationProgressBar = recommendationProgressBar;
        this.topicRecycler = topicRecycler;
    }
    /**
     * Uses whatever default component DataBindingUtil holds; bindWithComponent also accepts null.
     */
    @NonNull
    public static FragmentBookBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBookBinding bindWithComponent(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Looks the binding up by the fragment_book layout id; the cast holds only when view is
        // the root of that layout.
        return (FragmentBookBinding)bind(component, view, R.layout.fragment_book);
    }
}
