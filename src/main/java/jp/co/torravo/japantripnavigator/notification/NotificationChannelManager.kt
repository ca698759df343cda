/*
 * Keeps the app's notification channel groups and channels in step with the Group and Channel
 * enums. createNotificationChannels creates every group and then every channel, deletes any id
 * stored by an earlier run that the enums no longer produce, and stores the new id sets and an
 * update version through PreferencesHelper. init must run first, because the stored id sets are
 * read through the helper it creates.
 */
package jp.co.torravo.japantripnavigator.notification

import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper

object NotificationChannelManager {
    private var preferencesHelper: PreferencesHelper? = null

    private fun saveChannelUpdateVersion(value: Int) { preferencesHelper?.savePreference("CHANNEL_UPDATE_VERSION", value) }

    private fun getNotificationChannelIds(): Set<String> { return preferencesHelper?.getPreference("NOTIFICATION_CHANNEL_ID_SET", setOf<String>()) as Set<String> }

    private fun saveNotificationChannelIds(value: Set<String>) { preferencesHelper?.savePreference("NOTIFICATION_CHANNEL_ID_SET", value) }

    private fun getNotificationGroupIds(): Set<String> { return preferencesHelper?.getPreference("NOTIFICATION_GROUP_ID_SET", setOf<String>()) as Set<String> }

    private fun saveNotificationGroupIds(value: Set<String>) { preferencesHelper?.savePreference("NOTIFICATION_GROUP_ID_SET", value) }

    /**
     * Only the first call builds the helper; later calls, even with another Application, keep the
     * existing one.
     */
    fun init(application: Application) {
        if(null == preferencesHelper) {
            preferencesHelper = PreferencesHelper(application)
        }
    }

    /**
     * Channel and group classes exist only from API 26; the annotation does no version check at
     * run time, so callers must.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannels(context: Context) {
        // 保存用Key
        val channelGroupSet = HashSet<String>()
        val channelSet = HashSet<String>()

        // NotificationManager取得。取得できなければ何もしない
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let { notificationManager ->

            // NotificationChannelGroupを生成
            Group.values().forEach {
                // Groups are created before any channel because each channel refers to its group
                // by id.
                val group = it.createChannelGroup(context)
                notificationManager.createNotificationChannelGroup(group)
                // Collected ids drive the cleanup: with stored ids A and B and only A created now,
                // group B is deleted, which also removes its channels.
                channelGroupSet.add(group.id)
            }
            // 保存されていたグループから、今回存在しないグループを削除
            getNotificationGroupIds().forEach { groupId ->
                if (!channelGroupSet.contains(groupId)) { notificationManager.deleteNotificationChannelGroup(groupId) }
            }

            // NotificationChannelを生成
            Channel.values().forEach {
                val channel = it.createChannel(context)
                notificationManager.createNotificationChannel(channel)
                // Re-creating an existing channel id keeps settings the user changed, such as
                // importance; a stored id missing from this set is deleted next.
                channelSet.add(channel.id)
            }
            // 保存されていたチャンネルから、今回存在しないチャンネルを削除
            getNotificationChannelIds().forEach { channelId ->
                if (!channelSet.contains(channelId)) { notificationManager.deleteNotificationChannel(channelId) }
            }

            // 保存
            saveNotificationGroupIds(channelGroupSet)
            // Saved after the deletions, so the next run compares against exactly the ids created
            // here.
            saveNotificationChannelIds(channelSet)
            saveChannelUpdateVersion(4009001)
        }
    }

    /**
     * idRes is public because Channel entries reuse it as their group reference, so each channel's
     * group matches a group created above.
     */
    enum class Group(val idRes: Int, private val nameRes: Int) {
        LOADDATA(R.string.group_id_loaddata, R.string.group_name_loaddata),
        LOCATION(R.string.group_id_location, R.string.group_name_location);

        fun createChannelGroup(context: Context): NotificationChannelGroup {
            return NotificationChannelGroup(context.getString(idRes), context.getString(nameRes))
        }
    }

    enum class Channel(val idRes: Int, private val groupIdRes: Int, private val nameRes: Int, private val descriptionRes: Int?, private val importance: Int, private val visibility: Int) {
        INITIALCHECK(R.string.channel_id_initialcheck, Group.LOADDATA.idRes, R.string.channel_name_initialcheck, R.string.channel_description_initialcheck, NotificationManager.IMPORTANCE_NONE, Notification.VISIBILITY_PRIVATE),
        AREADATA(R.string.channel_id_areadata, Group.LOADDATA.idRes, R.string.channel_name_areadata, R.string.channel_description_areadata, NotificationManager.IMPORTANCE_NONE, Notification.VISIBILITY_PRIVATE),
        LOCATION(R.string.channel_id_location, Group.LOCATION.idRes, R.string.channel_name_location, R.string.channel_description_location, NotificationManager.IMPORTANCE_NONE, Notification.VISIBILITY_PUBLIC);

        fun createChannel(context: Context): NotificationChannel {
            return NotificationChannel(context.getString(idRes), context.getString(nameRes), importance).apply {
                // descriptionRes may be null, in which case no description is set.
                descriptionRes?.let { description = context.getString(it) }
                group = context.getString(groupIdRes)
                lockscreenVisibility = visibility
            }
        }
    }
}
