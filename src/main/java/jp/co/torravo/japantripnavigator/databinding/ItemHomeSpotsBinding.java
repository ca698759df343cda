/*
 * Gives typed access to an area row of the spots top list: name and description texts, a
 * RecyclerView for its images and the more button.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one area row of the spots top list: name, description, its image list and the more button.
 */
public abstract class ItemHomeSpotsBinding extends ViewDataBinding {
    public final TextView description;
    /**
     * Nothing in the binding sets this list's adapter or layout manager.
     */
    public final RecyclerView imageList;
    public final Button moreButton;
    public final TextView name;

    /**
     * Stores the views in parameter order only.
     */
    protected ItemHomeSpotsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView description
        , RecyclerView imageList
        , Button moreButton
        , TextView name
    ) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.imageList = imageList;
        this.moreButton = moreButton;
        this.name = name;
    }
}
