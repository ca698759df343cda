/*
 * Lists the three tour booking kinds, each with a numeric code and a private type string; the
 * codes do not follow declaration order.
 */
package jp.co.torravo.japantripnavigator.constants

/**
 * 申し込み種別
 */
enum class TourType(val code: Int, private val type: String) {

    /** Sunriseツアー予約 */
    SUNRISE(3, "Sunrise"),
    /** Voyaginツアー予約 */
    VOYAGIN(201, "Voyagin"),
    /** JTBチケット予約 */
    JTB_TICKET(4, "JtbTicket");

    companion object
}
