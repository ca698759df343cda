/*
 * Models one user-activity log entry and makes it Parcelable so it can travel in an Intent or
 * Bundle; factory methods build the entry for each logged screen event. writeToParcel and
 * Creator.createFromParcel must keep the same field order: two strings, then a presence flag
 * before each of target, location and inJapan, then the timestamp. Every factory sets inJapan from
 * the device's default time zone id and the timestamp from the current time, so an entry reflects
 * when it was created, not when it was sent.
 */
package jp.co.torravo.japantripnavigator.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.TimeZone

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * 行動ログ送信用クラス
 */
data class ActivityLog(

    var action: String?,

    var view: String?,

    var target: Target?,

    var location: Location?,

    var inJapan: Boolean?,

    var timestamp: String?

) : Parcelable {

    /**
     * Each nullable nested value is written as an int flag: 1 followed by its own fields, or a
     * lone 0. For example, a null target, a present location and inJapan false give 0, then 1 plus
     * the location fields, then 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(view)
        target?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // A Boolean? needs two ints to keep three states: 0 for null, or 1 followed by 1 or 0 for
        // true or false.
        inJapan?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(timestamp)
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ActivityLog> {
        override fun createFromParcel(parcel: Parcel): ActivityLog {
            // Arguments are evaluated left to right, matching the write order; each readInt flag
            // is consumed before deciding whether to parse the nested value.
            return ActivityLog(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Target.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActivityLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityLog> = Creator()

        /**
         * プラン詳細表示
         */
        fun planDetail(planId: String, location: Location): ActivityLog {
            val target = Target("Plan", listOf(planId))
            val view = "PlanDetailViewController"
            // True only when the zone id is exactly Asia/Tokyo; a device in another +09:00 zone,
            // such as Asia/Seoul, counts as not in Japan.
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            // Fractional seconds are dropped before formatting, so 10:15:30.789 at +09:00 ends as
            // 10:15:30+09:00 in ISO offset form.
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("View", view, target, location, inJapan, timeStamp)
        }

        /**
         * プラン一覧表示
         * action	View(プラン表示)
         * view	PlanListViewController
         * target.type	Plan
         * location	位置情報
         * inJapan	端末のタイムゾーンがAsia/Tokyoかどうか
         * timestamp	今の時間
         */
        fun planList(planIds: List<String>, location: Location): ActivityLog {
            // The whole id list becomes one target, so one entry covers every plan shown; an empty
            // list still produces an entry.
            val target = Target("Plan", planIds)
            val view = "PlanListViewController"
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("View", view, target, location, inJapan, timeStamp)
        }

        /**
         * スポット詳細表示
         */
        fun spotDetail(spotId: String, location: Location): ActivityLog {
            // Same shape as planDetail, but with target type Spot and the spot detail screen name.
            val target = Target("Spot", listOf(spotId))
            val view = "SpotDetailViewController"
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("View", view, target, location, inJapan, timeStamp)
        }

        /**
         * プラン一覧画面でのボットへの相談
         */
        fun askBotOnPlanList(planIds: List<String>, location: Location): ActivityLog {
            // Shares view and target with planList; only the action AskBot marks this as a bot
            // question rather than a plain view.
            val target = Target("Plan", planIds)
            val view = "PlanListViewController"
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("AskBot", view, target, location, inJapan, timeStamp)
        }

        /**
         * プラン詳細画面でのボットへの相談
         */
        fun askBotOnPlanDetail(planId: String, location: Location): ActivityLog {
            val target = Target("Plan", listOf(planId))
            val view = "PlanDetailViewController"
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("AskBot", view, target, location, inJapan, timeStamp)
        }

        /**
         * スポット詳細画面でのボットへの相談
         */
        fun askBotOnSpotDetail(spotId: String, location: Location): ActivityLog {
            val target = Target("Spot", listOf(spotId))
            val view = "SpotDetailViewController"
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("AskBot", view, target, location, inJapan, timeStamp)
        }

        /**
         * 指定ページからのボットへの相談
         */
        fun askBot(page: AskPage, location: Location): ActivityLog {
            // The screen name comes from the page and target is null, so the entry parcels a 0
            // flag in place of target data.
            val view = page.view
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("AskBot", view, null, location, inJapan, timeStamp)
        }

        /**
         * チャット画面を開いた
         */
        fun sendChatView(location: Location): ActivityLog {
            // Opening the chat is logged with a fixed chat screen name and no target.
            val inJapan = TimeZone.getDefault().id == "Asia/Tokyo"
            val timeStamp = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return ActivityLog("OpenChat", "ChatBotViewController", null, location, inJapan, timeStamp)
        }
    }
}
