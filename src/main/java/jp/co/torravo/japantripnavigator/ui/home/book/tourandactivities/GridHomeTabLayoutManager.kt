/*
 * Grid layout manager for the home tour list. Position 0 spans two columns and every other
 * position spans one, which matches the header row that HomeTourAdapter creates at position 0.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class GridHomeTabLayoutManager : GridLayoutManager {

    // The first item spans two columns.
    constructor(context: Context?, spanCount: Int) : super(context, spanCount) {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }
    }

    /**
     * This is the constructor used when the manager is declared in layout XML. It reads the span
     * count from the attributes and does not go through the two-argument constructor, so the
     * lookup is set here again.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }
    }

}
