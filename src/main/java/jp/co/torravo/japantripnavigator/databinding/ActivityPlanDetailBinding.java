/*
 * Gives callers typed, final references to the plan detail layout's views so they are reached as
 * fields instead of being looked up by id. A subclass finds each view and passes it through the
 * protected constructor, which stores it once. Two of the references, content and miko, are
 * bindings of included sub-layouts rather than plain views, and each is registered as a contained
 * binding of this one right after it is stored.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import me.relex.circleindicator.CircleIndicator;

/**
 * The plan detail screen: a collapsing header with the plan's images, the plan body, two buttons (favorite, edit) and the miko bar.
 */
public abstract class ActivityPlanDetailBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final ContentPlanDetailBinding content;
    public final FloatingActionButton favoriteFab;
    public final FloatingActionButton firstFab;
    public final ImageView headerImage;
    public final CircleIndicator indicator;
    public final ContentMikoMessageBarBinding miko;
    public final ViewPager pager;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * The views arrive in alphabetical order of their field names, which is not the slot order a
     * subclass uses to find them, so each argument must be matched by name.
     */
    protected ActivityPlanDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppBarLayout appbar
        , ContentPlanDetailBinding content
        , FloatingActionButton favoriteFab
        , FloatingActionButton firstFab
        , ImageView headerImage
        , CircleIndicator indicator
        , ContentMikoMessageBarBinding miko
        , ViewPager pager
        , ProgressBar progressBar
        , Toolbar toolbar
        , TextView toolbarTitle
    ) {
        // localFieldCount is passed straight to ViewDataBinding; the subclass shown here passes 2.
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.content = content;
        // Registers content as a child of this binding; it reads the field, so it must follow the
        // assignment above.
        setContainedBinding(this.content);
        this.favoriteFab = favoriteFab;
        this.firstFab = firstFab;
        this.headerImage = headerImage;
        this.indicator = indicator;
        this.miko = miko;
        // Same registration for miko, again after its field is set.
        setContainedBinding(this.miko);
        this.pager = pager;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
