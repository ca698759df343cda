// Stand-in for com.xwray.groupie.Group (Groupie, not served here): something a GroupAdapter shows as
// one or more consecutive rows.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);
}
