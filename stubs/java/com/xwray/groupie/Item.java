// Stand-in for com.xwray.groupie.Item (Groupie, not served here): one row, with its layout and how it
// fills that layout's views. An Item is a Group of one row.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    /** The layout resource of this row; also its view type. */
    public abstract int getLayout();

    /** Fills the views of viewHolder for this row at adapter position position. */
    public abstract void bind(VH viewHolder, int position);

    /** Makes the holder for an inflated row of this item's layout. */
    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public int getViewType() {
        return getLayout();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
        }
        return this;
    }
}
