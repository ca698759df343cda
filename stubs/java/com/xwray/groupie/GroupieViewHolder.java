// Stand-in for com.xwray.groupie.GroupieViewHolder (Groupie, not served here): the holder of one row.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    /** Binds item to this holder's views. */
    @SuppressWarnings("unchecked")
    void bind(Item item, int position) {
        this.item = item;
        item.bind(this, position);
    }

    public Item getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }
}
