/*
 * Enumerates the article topic filters, pairing each with the value sent as typeparam and a string
 * resource label; NONE carries an empty value and the topic_all label.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import androidx.annotation.StringRes
import jp.co.torravo.japantripnavigator.R

enum class TopicConditionType(val typeparam: String, @StringRes val labelResId: Int) {
    NONE("", R.string.topic_all),
    TRAVELING("traveling", R.string.topic_traveling),
    NATURE("nature", R.string.topic_nature),
    GOURMET("gourmet", R.string.topic_gourmet),
    NIGHTLIFE("nightlife", R.string.topic_nightlife),
    ART("art", R.string.topic_art),
    SHOPPING("shopping", R.string.topic_shopping),
    EVENT("event", R.string.topic_event),
    HOTEL("hotel", R.string.topic_hotel)
}
