/*
 * Runs a chat screen that sends the user's typed text, tapped reply buttons and picked images to
 * the shared bot service, and turns bot replies from the event bus into list messages. In onCreate
 * the list is seeded from the service's stored messages. Each new message, sent or received, is
 * added to the adapter's start and also appended to that store. The reply and network
 * subscriptions live only between onStart and onStop. Sending an image goes through request 100
 * and then request 200, and the chosen image is held in a saved-state field between the two.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.evernote.android.state.State
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.BotMessage
import jp.co.torravo.japantripnavigator.data.model.BotUser
import jp.co.torravo.japantripnavigator.data.model.CommonNotify
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivityChatBinding
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.holder.CustomIncomingMultiImageMessageViewHolder
import jp.co.torravo.japantripnavigator.ui.chat.holder.CustomIncomingTextMessageViewHolder
import jp.co.torravo.japantripnavigator.ui.chat.holder.CustomOutcomingImageMessageViewHolder
import jp.co.torravo.japantripnavigator.ui.chat.holder.CustomOutcomingTextMessageViewHolder
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.util.NetworkUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.RxUtil
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import jp.co.sysazo.cogbot.model.Button
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class ChatActivity : BaseActivity(),
        MessageInput.AttachmentsListener,
        MessageInput.InputListener,
        MessagesListAdapter.OnLoadMoreListener,
        MessagesListAdapter.OnMessageClickListener<BotMessage>,
        ChatMvpView {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ChatActivity::class.java)
        }

        /**
         * The "ASKING_WORD" extra is read back at the end of onCreate and submitted as if the user
         * had typed it, but only when it is non-empty.
         */
        fun createIntent(context: Context, askingWord: String): Intent {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("ASKING_WORD", askingWord)
            return intent
        }
    }

    /**
     * Kept across activity recreation by the state saver, so addComment can still send the image
     * chosen in pickedImage after the comment screen returns.
     */
    @State
    var image: Image? = null

    @Inject
    lateinit var presenter: ChatPresenter

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityChatBinding
    private var replySubscription: Disposable? = null
    private var notifySubscription: Disposable? = null
    private lateinit var botService: CogbotService
    private lateinit var botUser: BotUser
    private lateinit var adapter: MessagesListAdapter<BotMessage>
    private lateinit var buttonAdapter: ButtonAdapter

    /**
     * Supplies the IDs for messages the user sends. It restarts at 0 for each activity instance
     * and is not saved with the state.
     */
    private var messageCount = 0
    /**
     * The ID "0" matches the sender ID passed to MessagesListAdapter, so the adapter shows this
     * user's messages with the outgoing holders.
     */
    private val selfUser = BotUser("0", "me")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat)
        // Injection has to come before attachView because presenter is a lateinit field that is
        // filled in by the injection.
        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val holders = MessageHolders()
                .setIncomingTextConfig(CustomIncomingTextMessageViewHolder::class.java, R.layout.item_custom_incoming_text_message)
                .setIncomingImageConfig(CustomIncomingMultiImageMessageViewHolder::class.java, R.layout.item_custom_incoming_multi_image_mesage)
                .setOutcomingTextConfig(CustomOutcomingTextMessageViewHolder::class.java, R.layout.item_custom_outcoming_text_message)
                .setOutcomingImageConfig(CustomOutcomingImageMessageViewHolder::class.java, R.layout.item_custom_outcoming_image_message)

        // Avatar views always get the fixed logo drawable. Any other image view loads the message
        // URL through Glide, with a placeholder shown until it loads.
        adapter = MessagesListAdapter("0", holders, ImageLoader { imageView, url, _ ->
            if (imageView.id == R.id.messageUserAvatar) {
                imageView.setImageResource(R.drawable.mdpi_profile_logo)
            } else {
                CustomGlideApp.with(this)
                        .load(url)
                        .placeholder(R.drawable.no_image)
                        .into(imageView)
            }
        })
        // Date headers show weekday, month and day, in the order that the device locale prefers
        // for that skeleton.
        adapter.setDateHeadersFormatter { DateFormatter.format(it, DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd")) }
        adapter.setLoadMoreListener(this)
        adapter.setOnMessageClickListener(this)

        binding.messages.setItemViewCacheSize(100)
        binding.messages.setAdapter(adapter)

        binding.input.setInputListener(this)
        binding.input.setAttachmentsListener(this)

        // Sets the offline banner once at startup. Later changes arrive as CommonNotify events
        // handled in onStart.
        binding.errorMessage.setVisible(!NetworkUtil.isNetworkConnected(this))

        // Buttons with the same title count as the same item, and full equality decides whether
        // their content changed.
        buttonAdapter = ButtonAdapter(this, object : DiffUtil.ItemCallback<Button>() {
            override fun areItemsTheSame(oldItem: Button, newItem: Button): Boolean {
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: Button, newItem: Button): Boolean {
                return oldItem == newItem
            }
        })
        // Each button view's tag holds its Button. Tapping one sends its value as user text and
        // hides the whole button row.
        buttonAdapter.onClickListener = View.OnClickListener {
            val button = it.tag as Button
            onSubmit(button.value)
            binding.inputButtonList.visibility = View.GONE

            analyticsHelper?.trackBotEvaluation()
        }
        binding.inputButtonList.setAdapter(buttonAdapter)
        binding.inputButtonList.setItemAnimator(null)

        botService = (application as JtbApplication).cogbotService
        // Copies the service's bot user. If that user is still null here, botUser stays
        // uninitialized and the reply handler tries the copy again before using it.
        botService.botUser.let {
            if (it == null) {
                Timber.d("onCreate: miko is null")
            } else {
                botUser = it.copy()
            }
        }
        // The store appends each new message at the end, so it runs oldest first, while the
        // adapter's start holds the newest; the true flag reverses the list so the two orders
        // agree.
        if (botService.messages.isNotEmpty()) {
            adapter.addToEnd(botService.messages.map { it as BotMessage }, true)
        }

        presenter.sendLog()

        binding.input.requestFocus()
        // Keeps the soft keyboard shown whenever this window has focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        intent.getStringExtra("ASKING_WORD")?.let {
            if (it.isNotEmpty()) {
                onSubmit(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A new subscription is made on each onStart and delivered on the main thread, because it
        // touches the adapter and views.
        replySubscription = eventBus.observeEvents(CogbotService.Reply::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reply ->
                    if (!this::botUser.isInitialized) {
                        // If the service still has no bot user, the whole reply is dropped,
                        // including the analytics call at the end.
                        botService.botUser?.let { botUser = it.copy() } ?: return@subscribe
                    }
                    when (reply.type) {
                        "plan" -> {

                            // A plan reply without a non-null first item is ignored entirely.
                            if (reply.planItems == null || reply.planItems.isEmpty() || reply.planItems[0] == null) return@subscribe

                            val planImages = reply.planItems[0]?.plan?.images
                            // Uses the first image of the first plan, or an empty string when that
                            // plan has no images.
                            val planImage = if (planImages != null && planImages.isNotEmpty()) planImages[0].url else ""
                            val imageMessage = BotMessage(reply.messageId, botUser, null, planImage, planItem = reply.planItems)
                            // The image message goes in before the text message, so the text ends
                            // up nearer the start of the list. Both messages share the reply's
                            // messageId.
                            adapter.addToStart(imageMessage, true)
                            botService.messages.add(imageMessage)

                            val textMessage = BotMessage(reply.messageId, botUser, reply.text)
                            adapter.addToStart(textMessage, true)
                            botService.messages.add(textMessage)

                        }
                        "spot" -> {

                            if (reply.spots == null || reply.spots.isEmpty() || reply.spots[0] == null) return@subscribe

                            // Uses the first image of the first spot, or an empty string when
                            // there is none.
                            val spotImage = reply.spots[0]?.images?.firstOrNull()?.url ?: ""
                            val imageMessage = BotMessage(reply.messageId, botUser, null, spotImage, spot = reply.spots)
                            adapter.addToStart(imageMessage, true)
                            botService.messages.add(imageMessage)

                            val textMessage = BotMessage(reply.messageId, botUser, reply.text)
                            adapter.addToStart(textMessage, true)
                            botService.messages.add(textMessage)

                        }
                        "text" -> {

                            // HTML in the reply text is reduced to plain text. A text reply with
                            // null text adds nothing, and its buttons are skipped too.
                            reply.text?.let {
                                val message = BotMessage(reply.messageId, botUser, Html.fromHtml(it).toString())
                                adapter.addToStart(message, true)
                                botService.messages.add(message)

                                reply.buttons?.let {
                                    // The new buttons replace the row's current list. The keyboard
                                    // is hidden so the row is not covered.
                                    buttonAdapter.submitList(it)
                                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                                    binding.inputButtonList.setVisible(true)
                                }
                            }

                        }
                        "proactive" -> {

                            // Handled the same way as "text": plain text from HTML, with optional
                            // reply buttons.
                            reply.text?.let {
                                val botMessage = BotMessage(reply.messageId, botUser, Html.fromHtml(it).toString())
                                adapter.addToStart(botMessage, true)
                                botService.messages.add(botMessage)

                                reply.buttons?.let {
                                    buttonAdapter.submitList(it)
                                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                                    binding.inputButtonList.setVisible(true)
                                }
                            }
                        }
                        "translated" -> {
                            // Adds a message with no text that carries only the reply's image URL.
                            val message = BotMessage(reply.messageId, botUser, null, reply.imageUrl)
                            adapter.addToStart(message, true)
                            botService.messages.add(message)
                        }
                    }

                    // Reached by every reply that passed the checks above, including unknown
                    // types. The IDs come from the first spot and the first plan, or are null.
                    val spotId = reply.spots?.firstOrNull()?.id
                    val planId = reply.planItems?.firstOrNull()?.id
                    analyticsHelper?.trackBotMikoTalk(botService.conversationId, reply.analyticsType, spotId, planId)
                }, { Timber.e(it) })

        // Each network change event recomputes the offline banner from the current connection
        // state.
        notifySubscription = eventBus.observeEvents(CommonNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { commonNotify ->
                    if (commonNotify.networkChange) {
                        binding.errorMessage.setVisible(!NetworkUtil.isNetworkConnected(this))
                    }
                }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackChat()
    }

    override fun onStop() {
        super.onStop()
        // Both subscriptions are disposed here and created again in the next onStart.
        RxUtil.disposeIfActive(replySubscription)
        RxUtil.disposeIfActive(notifySubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_howto -> {
                // The help item sends a fixed help string as though the user had typed it.
                onSubmit(getString(R.string.chat_qa_description))
                analyticsHelper?.trackBotHowToUse()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes the result to the method annotated with the matching request code, pickedImage or
        // addComment.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    override fun onSubmit(input: CharSequence?): Boolean {
        // Returns true even for null input. The listener's true result tells the input view that
        // the submission was accepted.
        return input?.let {
            // The ID comes from the local counter, so a first send gets "0", the next "1", and so
            // on.
            val message = BotMessage((messageCount++).toString(), selfUser, it.toString())
            adapter.addToStart(message, true)
            botService.sendMessage(it.toString())
            botService.messages.add(message)

            analyticsHelper?.trackBotUserTalk(botService.conversationId, "text", it.toString())
            true
        } ?: true
    }

    override fun onAddAttachments() {
        // The presenter decides how to continue. The guide dialog's button opens the picker
        // itself.
        presenter.checkGuideShown()
    }

    @OnActivityResult(requestCode = 100)
    fun pickedImage(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            image = data.let { ImagePicker.getFirstImageOrNull(it) }
            image?.let {
                startActivityForResult(SendImageActivity.createIntent(this, it.path), 200)
            }
        }
    }

    @OnActivityResult(requestCode = 200)
    fun addComment(resultCode: Int, data: Intent?) {
        // if was ok, send image
        if (resultCode == Activity.RESULT_OK) {
            image?.let {
                val message = BotMessage((messageCount++).toString(), selfUser, null, it.path)
                adapter.addToStart(message, true)

                botService.sendFile(it.name, it.path, null)
                botService.messages.add(message)

                analyticsHelper?.trackBotUserTalk(botService.conversationId, "image", null)
            }
        }
    }

    override fun onMessageClick(message: BotMessage?) {
        if (message == null) return

        // Only the first plan item and the first spot are used. A message that carries both starts
        // both loads.
        message.planItem?.first()?.plan?.id?.let { presenter.loadPlanItem(it) }
        message.spot?.first()?.id?.let { presenter.loadSpotItem(it) }

    }

    /**
     * Paging is not used; the whole history is added at once in onCreate.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int) {}

    /**
     * Single selection with no camera option. The folder name is the app name with its spaces
     * removed, so "Trip Navi" would become "TripNavi".
     */
    override fun openImagePicker() {
        ImagePicker.create(this)
                .theme(R.style.ImagePickerTheme)
                .imageDirectory(getString(R.string.app_name).replace(" ", ""))
                .showCamera(false)
                .single()
                .start(100)
    }

    override fun showGuide() {
        // The dialog's close button opens the image picker rather than only dismissing the dialog.
        AlertDialog.Builder(this)
                .setMessage(R.string.chat_image_add)
                .setPositiveButton(R.string.common_close) { _, _ -> openImagePicker() }
                .create().show()
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    override fun showPlanItem(planItem: PlanItem) {
        startActivity(PlanDetailActivity.createIntent(this, planItem))
    }

    override fun showSpotItem(spotItem: SpotItem) {
        startActivity(SpotDetailActivity.createSpotIntent(this, spotItem))
    }

}
