/*
 * Exposes the genre filter screen's views as public finals: a category list, a container with
 * title, up and search buttons, a progress bar, and an included connection error binding. A
 * subclass maps the layout and passes the views in. The static bind() overloads look up or create
 * the binding for an inflated root and cast it. The include is registered with the base class
 * right after it is stored, so its rebinds go through this binding.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentMapGenreFilterBinding extends ViewDataBinding {
    public final RecyclerView categoryList;
    public final ContentConnectionErrorBinding connectionError;
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    public final TextView searchButton;
    public final TextView title;
    public final ImageView upButton;
    /**
     * Parameters come in alphabetical order of name, and the subclass supplies each from its
     * mapped slot.
     */
    protected FragmentMapGenreFilterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView categoryList
        , ContentConnectionErrorBinding connectionError
        , RelativeLayout container
        , ProgressBar progressBar
        , TextView searchButton
        , TextView title
        , ImageView upButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryList = categoryList;
        this.connectionError = connectionError;
        // Fields assigned after this call are still null while setContainedBinding() runs.
        setContainedBinding(this.connectionError);
        this.container = container;
        this.progressBar = progressBar;
        this.searchButton = searchButton;
        this.title = title;
        this.upButton = upButton;
    }

    /**
     * Falls back to DataBindingUtil's default component, which is null unless one was set.
     */
    public static FragmentMapGenreFilterBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMapGenreFilterBinding bind(View root, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if bind() returns another binding class for root.
        return (FragmentMapGenreFilterBinding)bind(bindingComponent, root, jp.co.torravo.japantripnavigator.R.layout.fragment_map_genre_filter);
    }
}
