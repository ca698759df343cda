/*
 * Gives the slide show page's image and its credit text as public final fields, and offers static
 * bind methods for an already-inflated view. The one-argument bind uses the default component from
 * DataBindingUtil. The two-argument one binds against the fragment_slide_show layout and casts the
 * result.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSlideShowBinding extends ViewDataBinding {
    public final android.widget.ImageView image;
    public final android.widget.TextView imageCredit;
    protected FragmentSlideShowBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , android.widget.TextView imageCredit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.imageCredit = imageCredit;
    }
    /**
     * Binds an existing view using the default component.
     */
    public static FragmentSlideShowBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSlideShowBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSlideShowBinding)bind(bindingComponent, view, jp.co.torravo.japantripnavigator.R.layout.fragment_slide_show);
    }

}
