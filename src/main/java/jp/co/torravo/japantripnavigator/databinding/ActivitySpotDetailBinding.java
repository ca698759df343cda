/*
 * Declares the spot detail screen's parts as public final fields. These include a collapsing app
 * bar with a header image, a ViewPager and a CircleIndicator; a toolbar and its title; a floating
 * action button; a favorite container and counter; an add-to-plan button; and an image credit
 * line. The content and miko fields hold bindings of included layouts, not views. The constructor
 * stores each argument and registers both nested bindings with setContainedBinding, which links
 * them to this binding as their parent.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator;

public abstract class ActivitySpotDetailBinding extends ViewDataBinding {
    public final Button addSpotToCreatingPlanButton;
    public final AppBarLayout appBar;
    /**
     * Binding of the included spot detail content layout. The subclass invalidates and rebinds it
     * along with this binding.
     */
    public final ContentSpotDetailBinding content;
    public final FloatingActionButton fab;
    public final FrameLayout favoriteContainer;
    public final TextView favoriteCount;
    public final ImageView headerImage;
    public final TextView imageCredit;
    public final CircleIndicator indicator;
    /**
     * Binding of the included message bar layout, handled the same way as content.
     */
    public final ContentMikoMessageBarBinding miko;
    public final ViewPager pager;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView toolbarTitle;

    protected ActivitySpotDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button addSpotToCreatingPlanButton
        , AppBarLayout appBar
        , ContentSpotDetailBinding content
        , FloatingActionButton fab
        , FrameLayout favoriteContainer
        , TextView favoriteCount
        , ImageView headerImage
        , TextView imageCredit
        , CircleIndicator indicator
        , ContentMikoMessageBarBinding miko
        , ViewPager pager
        , Toolbar toolbar
        , CollapsingToolbarLayout toolbarLayout
        , TextView toolbarTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addSpotToCreatingPlanButton = addSpotToCreatingPlanButton;
        this.appBar = appBar;
        this.content = content;
        // Registered right after it is assigned, so the nested binding is linked before the
        // subclass constructor calls invalidateAll on it.
        setContainedBinding(this.content);
        this.fab = fab;
        this.favoriteContainer = favoriteContainer;
        this.favoriteCount = favoriteCount;
        this.headerImage = headerImage;
        this.imageCredit = imageCredit;
        this.indicator = indicator;
        this.miko = miko;
        // Registered just as content is, so both nested bindings have this binding as parent.
        setContainedBinding(this.miko);
        this.pager = pager;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
    }
}
