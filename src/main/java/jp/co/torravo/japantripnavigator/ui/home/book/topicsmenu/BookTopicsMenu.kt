/*
 * Defines the topic entries on the book tab. Each entry pairs a numeric index with drawable and
 * string resource ids for its image, title, summary and link URL. fromIndex turns a tapped index
 * back into an entry, so the index values are the lookup key, not the enum order.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.topicsmenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.torravo.japantripnavigator.R

/**
 * index is a key separate from ordinal. For J_AGRI the ordinal is 5 but the index is 6, so ordinal
 * cannot stand in for index.
 */
enum class BookTopicsMenu(
    val index: Int,
    @DrawableRes val imageResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val contentResId: Int,
    @StringRes val urlResId: Int,
) {
    JAPANICAN(
        index = 0,
        imageResId = R.drawable.img_topic_japanican,
        titleResId = R.string.main_top_jacanican_title,
        contentResId = R.string.main_top_jacanican_summary,
        urlResId = R.string.main_top_jacanican_summary_url,
    ),
    TIC(
        index = 1,
        imageResId = R.drawable.img_topic_urayasu_tic,
        titleResId = R.string.main_top_tic_title,
        contentResId = R.string.main_top_tic_summary,
        urlResId = R.string.main_top_tic_summary_url,
    ),
    SKYHOP_BUS(
        index = 2,
        imageResId = R.drawable.img_topic_skyhop_bus,
        titleResId = R.string.main_top_skyhop_title,
        contentResId = R.string.main_top_skyhop_summary,
        urlResId = R.string.main_top_skyhop_summary_url,
    ),
    LFT(
        index = 3,
        imageResId = R.drawable.img_topic_lft,
        titleResId = R.string.main_top_lft_title,
        contentResId = R.string.main_top_lft_summary,
        urlResId = R.string.main_top_lft_summary_url,
    ),
    SMART_SHUTTLE(
        index = 4,
        imageResId = R.drawable.img_banner_smart,
        titleResId = R.string.main_top_smart_title,
        contentResId = R.string.main_top_smart_summary,
        urlResId = R.string.main_top_smart_summary_url,
    ),
    /**
     * Indices are not contiguous here. No entry has index 5, so fromIndex(5) falls back to
     * JAPANICAN.
     */
    J_AGRI(
        index = 6,
        imageResId = R.drawable.img_topic_jagri,
        titleResId = R.string.main_top_jagri_title,
        contentResId = R.string.main_top_jagri_summary,
        urlResId = R.string.main_top_jagri_summary_url,
    );

    companion object {
        /**
         * Scans values() in declaration order and returns the first entry whose index matches. Any
         * unknown index, such as -1, 5 or 7, gives JAPANICAN instead of throwing.
         */
        fun fromIndex(index: Int): BookTopicsMenu = values().firstOrNull { it.index == index }
            ?: JAPANICAN
    }
}
