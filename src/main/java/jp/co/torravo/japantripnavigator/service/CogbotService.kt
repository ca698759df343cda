/*
 * Connects the Cogbot chat client to the app. Lifecycle events create the client and start or end
 * conversations, while Cogbot's state and conversation callbacks move an integer status through
 * idle, bot-ready, conversation-ready, start and active. Each incoming response is converted from
 * the library's model types into app models and posted as a Reply on the RxEventBus. Sending text,
 * images and location, and adding replies to the message list, happen only while the status is
 * active. dataManager and eventBus must be assigned before ON_CREATE fires, and while the owner is
 * started a network-change subscription calls startConversation again when connectivity returns.
 */
package jp.co.torravo.japantripnavigator.service

import android.content.Context
import android.location.Location
import android.text.Html

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.stfalcon.chatkit.commons.models.IMessage
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.parser.PegdownExtensions
import com.vladsch.flexmark.profiles.pegdown.PegdownOptionsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import jp.co.torravo.japantripnavigator.BuildConfig
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.BotMessage
import jp.co.torravo.japantripnavigator.data.model.BotUser
import jp.co.torravo.japantripnavigator.data.model.CategoryType
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.Plan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.util.NetworkUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.sysazo.cogbot.Cogbot
import jp.co.sysazo.cogbot.ConversationCallback
import jp.co.sysazo.cogbot.Product
import jp.co.sysazo.cogbot.StateCallback
import jp.co.sysazo.cogbot.model.Area
import jp.co.sysazo.cogbot.model.Button
import jp.co.sysazo.cogbot.model.Category
import jp.co.sysazo.cogbot.model.Image
import jp.co.sysazo.cogbot.model.Item
import jp.co.sysazo.cogbot.model.PlanMessage
import jp.co.sysazo.cogbot.model.ProactiveMessage
import jp.co.sysazo.cogbot.model.Response
import jp.co.sysazo.cogbot.model.Season
import jp.co.sysazo.cogbot.model.SpotMessage
import jp.co.sysazo.cogbot.model.TextMessage
import jp.co.sysazo.cogbot.model.Tour
import jp.co.sysazo.cogbot.model.TranslatedImageMessage

import timber.log.Timber

class CogbotService(val context: Context) : LifecycleObserver, ConversationCallback, StateCallback {

    companion object {
        /**
         * The values are ordered so that endConversation can test status >=
         * STATUS_CONVERSATION_READY to cover the conversation-ready, start and active states at
         * once.
         */
        const val STATUS_BOT_IDLE = -1
        const val STATUS_BOT_READY = 0
        const val STATUS_CONVERSATION_READY = 1
        const val STATUS_CONVERSATION_START = 2
        const val STATUS_CONVERSATION_ACTIVE = 3

        /**
         * These are the tags stored in Reply.type, and onResponse picks one per Response subclass;
         * for example, a SpotMessage yields REPLY_TYPE_SPOT.
         */
        const val REPLY_TYPE_TEXT = "text"
        const val REPLY_TYPE_TRANSLATED = "translated"
        const val REPLY_TYPE_PLAN = "plan"
        const val REPLY_TYPE_SPOT = "spot"
        const val REPLY_TYPE_PROACTIVE = "proactive"
    }

    /**
     * The meaning of text depends on type. For plan and spot replies it holds the text sent with the
     * cards, and for translated-image replies it is always null.
     */
    data class Reply(val type: String,
                     val messageId: String,
                     val text: String?,
                     val targetView: String? = null,
                     val planItems: List<PlanItem>? = null,
                     val spots: List<Spot>? = null,
                     val buttons: List<Button>? = null,
                     val imageUrl: String? = null,
                     val analyticsType: String? = null)

    /**
     * Both are lateinit and assigned from outside: create reads dataManager and startConversation
     * reads eventBus, so either call before assignment throws.
     */
    lateinit var dataManager: DataManager
    lateinit var eventBus: RxEventBus
    /**
     * endConversation does not clear this id, so the next ON_START resumes the same conversation
     * through restartConversation instead of opening a new one.
     */
    var conversationId: String? = null
        private set
    /**
     * Set only when a non-null conversation id arrives; addReplyMessage does nothing until it
     * exists.
     */
    var botUser: BotUser? = null
        private set
    private lateinit var cogbot: Cogbot
    private var networkSubscription: Disposable? = null
    private var status = STATUS_BOT_IDLE
    /**
     * addReplyMessage adds entries here and nothing in this class removes them.
     */
    val messages = mutableListOf<IMessage>()

    /***
     * Creates the bot client when the lifecycle owner is created
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Timber.d("create() called: $status")
        val language = dataManager.preferencesHelper.appLanguage
        // A new client is built on every call with the current app language; the user id,
        // callbacks and start are applied to it only when the status is idle.
        cogbot = Cogbot(context,
                "YOUR_BOT_ID",
                Product.JTB,
                BuildConfig.SERVER_URL + "chat/",
                language.code)

        if (status == STATUS_BOT_IDLE) {
            // START COGBOT
            cogbot.setUserId(dataManager.preferencesHelper.uuid)
            cogbot.setStateCallback(this)
            cogbot.setConversationCallback(this)
            cogbot.start()
            // This is only an intermediate state: onReady later moves status to conversation-ready
            // and starts the conversation.
            status = STATUS_BOT_READY
        }
    }

    /**
     * START CONVERSATION
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startConversation() {
        Timber.d("startConversation() called: $status")
        // Only the conversation-ready and idle states act here; in bot-ready, start or active the
        // call starts nothing, so repeated calls from network events do not open a second
        // conversation.
        when (status) {
            STATUS_CONVERSATION_READY -> {
                val id = conversationId
                // A null id means no conversation has been reported yet, so a fresh one is
                // started.
                if (id == null) {
                    cogbot.startConversation()
                } else {
                    cogbot.restartConversation(id)
                }
                status = STATUS_CONVERSATION_START
            }
            STATUS_BOT_IDLE -> {
                // From idle, create is run again; its onReady callback then starts the
                // conversation.
                create()
            }
        }
        // The old subscription is disposed first because this method re-subscribes on every call,
        // including calls made from inside the subscription, and only one listener should remain.
        RxUtil.disposeIfActive(networkSubscription)
        networkSubscription = eventBus.observeEvents(CommonNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { notify ->
                    if (notify.networkChange && NetworkUtil.isNetworkConnected(context)) {
                        startConversation()
                    }
                }
    }

    /**
     * END CONVERSATION
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun endConversation() {
        Timber.d("endConversation() called: $status")
        // This covers conversation-ready, start and active; idle and bot-ready have no
        // conversation to end.
        if (status >= STATUS_CONVERSATION_READY) {
            cogbot.endConversation(conversationId)
            // Dropping back to conversation-ready lets the next ON_START resume through
            // restartConversation.
            status = STATUS_CONVERSATION_READY
        }
        // The network listener is removed while stopped, so connectivity changes cannot restart a
        // conversation in the background.
        RxUtil.disposeIfActive(networkSubscription)
    }

    /**
     * STATE CALLBACK
     */

    override fun onReady() {
        Timber.d("onBotCreate() called: $status")
        // The conversation is started here directly, and status stays at conversation-ready rather
        // than start until onStatusUpdate supplies an id.
        status = STATUS_CONVERSATION_READY
        cogbot.startConversation()
    }

    override fun onIdle() {
        Timber.d("onBotCreateFailed: $status")
        // Resetting to idle makes the next startConversation call go through create again.
        status = STATUS_BOT_IDLE
    }

    /**
     * CONVERSATION CALLBACK
     */

    override fun onStatusUpdate(conversationId: String?) {
        Timber.d("onConversationStart() called: status = [$status], conversationId = [$conversationId]")
        // The id is stored even when null, but only a non-null id creates the bot user and marks
        // the conversation active.
        this.conversationId = conversationId
        this.conversationId?.let { id ->
            botUser = BotUser(id, "Miko", "miko")
            status = STATUS_CONVERSATION_ACTIVE
        }
    }

    override fun onStatusError(conversationId: String?) {
        Timber.d("onConversationEnd() called: status = [$status], conversationId = [$conversationId]")
        // The stored conversationId is kept, so the next startConversation tries to resume it.
        status = STATUS_CONVERSATION_READY
    }

    override fun onMessage(conversationId: String?, messageId: String?) {
        Timber.d("onSend() called: conversationId = [$conversationId], messageId = [$messageId]")
    }

    override fun onResponse(conversationId: String?, messageId: String?, msg: Response?) {
        Timber.d("onReceive() called: status = [$status], conversationId = [$conversationId], messageId = [$messageId], response = [$msg]")
        // A response without a message id or body is dropped, because every Reply needs a
        // messageId.
        if (messageId == null || msg == null) return
        when (msg) {
            is TextMessage -> {
                val message = msg.getBody() ?: return
                // Line breaks are turned into CRLF before Markdown rendering.
                val parsedText = message.replace("\n", "\r\n")
                // If rendering yields null, the raw body is posted instead.
                val text = renderMarkdown(parsedText)
                        ?: msg.getBody()
                if (text != null) {
                    eventBus.post(Reply(REPLY_TYPE_TEXT,
                            messageId, text = text,
                            buttons = msg.getButtons(),
                            analyticsType = msg.getAnalytics()))
                }
            }
            is PlanMessage -> {
                // A plan or spot message without its text posts nothing, even if it carries items.
                val footer = msg.getFooter() ?: return
                // A null item list leaves planItems null in the Reply rather than empty.
                val planItems = msg.getItems()?.mapNotNull { it.toPlanItem() }?.toMutableList()
                eventBus.post(Reply(REPLY_TYPE_PLAN,
                        messageId,
                        text = footer,
                        planItems = planItems,
                        analyticsType = msg.getAnalytics()))
            }
            is SpotMessage -> {
                val footer = msg.getFooter() ?: return
                val spots = msg.getSpots()?.mapNotNull { it.toSpot() }?.toMutableList()
                eventBus.post(Reply(REPLY_TYPE_SPOT,
                        messageId, text = footer, spots = spots,
                        analyticsType = msg.getAnalytics()))
            }
            is ProactiveMessage -> {
                val message = msg.getBody() ?: return
                // The proactive footer is passed on as targetView, not as text.
                eventBus.post(Reply(REPLY_TYPE_PROACTIVE,
                        messageId, text = message,
                        targetView = msg.getFooter(),
                        analyticsType = msg.getAnalytics()))
            }
            is TranslatedImageMessage -> {
                // This posts even when the body is null, because imageUrl may be null and no text
                // is required.
                eventBus.post(Reply(REPLY_TYPE_TRANSLATED,
                        messageId, text = null,
                        imageUrl = msg.getBody(),
                        analyticsType = msg.getAnalytics()))
            }
        }
    }

    fun sendMessage(message: String) {
        // When the conversation is not active, the message is dropped without an error.
        if (status == STATUS_CONVERSATION_ACTIVE) {
            cogbot.sendMessage(conversationId, message)
        }
    }

    fun sendFile(fileName: String, filePath: String, fileUrl: String?) {
        if (status == STATUS_CONVERSATION_ACTIVE) {
            cogbot.sendImage(conversationId, fileName, filePath, fileUrl)
        }
    }

    fun addReplyMessage(reply: Reply) {
        val user = botUser
        // A reply is added only while the conversation is active and a bot user exists.
        if (status != STATUS_CONVERSATION_ACTIVE || user == null) return
        // Html.fromHtml removes the markup produced by renderMarkdown, so "<strong>Hi</strong>" is
        // stored as "Hi".
        val text = Html.fromHtml(reply.text).toString()
        val message = BotMessage(reply.messageId, user, text)
        messages.add(message)
    }

    fun sendLocation(location: Location) {
        // Location updates outside an active conversation are ignored.
        if (status != STATUS_CONVERSATION_ACTIVE) return
        cogbot.setLocation(location)
    }

    /**
     * This has no status check, but it needs create to have run because cogbot is lateinit; a null
     * user sends null for age, country and sex.
     */
    fun applyUserProfile(user: User?) {
        cogbot.setAge(user?.age)
        cogbot.setCountry(user?.country)
        cogbot.setSex(user?.sex)
    }

    /**
     * Converts the nested library plan into the app's Plan, including its images, spots, season,
     * start points and optional tours.
     */
    private fun Item.toPlanItem(): PlanItem {
        val plan = plan.let {
            // Each image keeps its id, order and url, and its fourth field is null.
            val images = it.images.map { image ->
                jp.co.torravo.japantripnavigator.data.model.Image(image.id,
                        image.order,
                        image.url,
                        null)
            }.toMutableList()
            val spots = it.spots.map { spot -> spot.toSpot() }.toMutableList()
            val season = it.season.toSeason()
            val startPoints = it.startPoint.map { area -> area.toArea() }.toMutableList()
            // Tours are optional here, so a null list stays null, while images, spots and
            // startPoint are mapped without null checks.
            val tours = it.tours?.map { tour -> tour.toTour() }?.toMutableList()
            Plan(it.id,
                    it.name,
                    it.summary,
                    images,
                    spots,
                    season,
                    it.keywords,
                    startPoints,
                    null,
                    tours)
        }
        return PlanItem(id = id,
                plan = plan)
    }

    /**
     * Copies start, end and the alwaysOpen flag one to one.
     */
    private fun Season.toSeason(): jp.co.torravo.japantripnavigator.data.model.Season {
        return jp.co.torravo.japantripnavigator.data.model.Season(start = start,
                end = end,
                alwaysOpen = alwaysOpen)
    }

    /**
     * Nullable collections such as area, categories, images and tours stay null when absent, and
     * geo is copied field by field. Two positions get a fixed 0 and a fixed null instead of source
     * values.
     */
    private fun jp.co.sysazo.cogbot.model.Spot.toSpot(): Spot {
        return Spot(id,
                name,
                summary,
                jp.co.torravo.japantripnavigator.data.model.Geo(coordinates = geo.coordinates,
                        type = geo.type),
                requiredTime,
                area?.map { area -> area.toArea() }?.toMutableList(),
                categories?.map { category -> category.toCategoryType() }?.toMutableList(),
                images?.map { image -> image.toImage() }?.toMutableList(),
                fee,
                businessHours,
                regularHoliday,
                telNo,
                address,
                access,
                reservationUrl,
                0,
                null,
                hotelType,
                hotelGrade,
                catchCopy,
                tours?.map { tour -> tour.toTour() }?.toMutableList(),
                favoriteCount,
                distance,
                type)
    }

    /**
     * All three levels are mapped the same way: code, name and order are copied, and the first and
     * last fields are null.
     */
    private fun Category.toCategoryType(): CategoryType {
        return CategoryType(large = large.let {
            jp.co.torravo.japantripnavigator.data.model.Category(null,
                    it.code,
                    it.name,
                    it.order,
                    null)
        },
                middle = middle.let {
                    jp.co.torravo.japantripnavigator.data.model.Category(null,
                            it.code,
                            it.name,
                            it.order,
                            null)
                },
                small = small.let {
                    jp.co.torravo.japantripnavigator.data.model.Category(null,
                            it.code,
                            it.name,
                            it.order,
                            null)
                })
    }

    /**
     * Copies id, order and url, and sets the fourth field to null.
     */
    private fun Image.toImage(): jp.co.torravo.japantripnavigator.data.model.Image {
        return jp.co.torravo.japantripnavigator.data.model.Image(id,
                order,
                url,
                null)
    }

    /**
     * Only id, name, summary and order come from the source; the other positions get fixed empty
     * strings or null.
     */
    private fun Area.toArea(): jp.co.torravo.japantripnavigator.data.model.Area {
        return jp.co.torravo.japantripnavigator.data.model.Area(id,
                name,
                summary,
                "",
                "",
                null,
                order,
                null,
                null,
                null,
                null,
                null)
    }

    /**
     * Every field is copied from the source tour except the eighth, which is null.
     */
    private fun Tour.toTour(): jp.co.torravo.japantripnavigator.data.model.Tour {
        return jp.co.torravo.japantripnavigator.data.model.Tour(id,
                name,
                summary,
                tourUrl,
                dataSource,
                imageUrl,
                langCode,
                null,
                tourDept,
                imageCredit)
    }

    /**
     * A parser and renderer with every pegdown extension are built on each call, and paragraph
     * tags are removed so the result is inline HTML; "**Hi**" renders as
     * "<p><strong>Hi</strong></p>\n" and is returned as "<strong>Hi</strong>\n".
     */
    private fun renderMarkdown(text: String): String? {

        // all pegdown extension flags
        val OPTIONS = PegdownOptionsAdapter.flexmarkOptions(PegdownExtensions.ALL)

        val parser = Parser.builder(OPTIONS).build()
        val renderer = HtmlRenderer.builder(OPTIONS).build()

        val document = parser.parse(text)
        var parsedText = renderer.render(document)
                .replace("<p>", "")
                .replace("</p>", "")
        Timber.d("onReceive: parsed text = [$parsedText]")

        return parsedText
    }

}
