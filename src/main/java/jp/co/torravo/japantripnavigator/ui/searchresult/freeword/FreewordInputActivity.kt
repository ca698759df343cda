/*
 * Screen where the user types a free word, sees search history or live suggestions, and hands a
 * result back to the caller through setResult followed by finish. Typed text goes to
 * FreewordInputPresenter, which fetches suggestions and calls onSuggestionsLoaded. showItems then
 * rebuilds the list from presenter.suggestions or from stored history. A result comes back in one
 * of three ways: a submitted query under RESULT_INPUT_FREEWORD, a tapped history word under
 * RESULT_HISTORY_WORD, or a tapped suggestion. A tapped suggestion first loads the spot and
 * returns it under RESULT_AUTOCOMPLETE_ITEM. Between onStart and onStop, Location events from the
 * event bus keep presenter.userLocation current, and loadSpotData sends it with the spot request.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.type.NTUserLocationData
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Suggestion
import jp.co.torravo.japantripnavigator.databinding.ActivityFreewordInputBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items.FreewordHistoryHeaderItem
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items.FreewordListItem
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.items.FreewordListItemListener
import jp.co.torravo.japantripnavigator.util.RxEventBus

class FreewordInputActivity : BaseActivity(), FreewordInputMvpView, FreewordListItemListener {

    @Inject lateinit var presenter: FreewordInputPresenter
    @Inject lateinit var eventBus: RxEventBus
    @Inject lateinit var locationService: LocationService

    /**
     * The location subscription made in onStart and disposed in onStop.
     */
    private var disposable: Disposable? = null

    private lateinit var binding: ActivityFreewordInputBinding

    /**
     * Set to this only in onResume. While it is null, showItems adds no word rows, so only the
     * history header can appear.
     */
    private var listener: FreewordListItemListener? = null

    enum class ViewType {
        HISTORY,
        AUTOCOMPLETE,
    }

    companion object {
        /**
         * The word travels under LAUNCH_KEY and becomes the initial query in onCreate.
         */
        fun createIntent(context: Context, word:String) : Intent {
            return Intent(context, FreewordInputActivity::class.java).apply {
                putExtra(LAUNCH_KEY, word)
            }
        }
        const val RESULT_HISTORY_WORD = "extra.history.word"
        const val RESULT_INPUT_FREEWORD = "extra.input.freeword"
        const val RESULT_AUTOCOMPLETE_ITEM = "extra.autocomplete.item"
        private const val LAUNCH_KEY = "extra.freeword.key"
    }

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_freeword_input)
        // Injection must come before attachView, because presenter is an injected field.
        activityComponent.inject(this)
        presenter.attachView(this)

        // ツールバー設定
        binding.toolbar.title = getString(R.string.searchresult_freeword_hint)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.input.setIconifiedByDefault(false)
        binding.input.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A null query does nothing. Otherwise the history is saved before finish, and the
            // text goes back under RESULT_INPUT_FREEWORD.
            override fun onQueryTextSubmit(s: String?): Boolean {
                s?.let {
                    val intent = Intent()
                    intent.putExtra(RESULT_INPUT_FREEWORD, it)
                    setResult(Activity.RESULT_OK, intent)

                    // 検索履歴を保存
                    presenter.addSearchHistory(it)
                    finish()
                }
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                // Empty text cancels any pending request and shows history. New text becomes
                // currentKeyword and fetches suggestions; for example, going from "k" to "ky"
                // fetches for "ky". Text equal to currentKeyword fetches again for it.
                if ((s?.length ?: 0) < 1) {
                    presenter.searchDisposable?.dispose()
                    showItems(ViewType.HISTORY)
                } else if (s != presenter.currentKeyword) {
                    presenter.currentKeyword = s
                    s?.let { presenter.searchSpotSuggestions(it) } ?: return false
                } else {
                    (presenter.currentKeyword ?: return false).let { presenter.searchSpotSuggestions(it) }
                }
                return false
            }
        })
        binding.cancelButton.setOnClickListener {
            // Only hides the soft keyboard of the focused view; the screen stays open and the
            // query is kept.
            currentFocus?.let {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        binding.recycler.adapter = adapter

        val stringExtra = intent.getStringExtra(LAUNCH_KEY)
        // With a null or empty extra, the query is set after 200 ms through a Handler; otherwise
        // it is set right away. Setting the query goes through onQueryTextChange, so an empty word
        // leads to the history list and a word starts a suggestion fetch.
        if (stringExtra.isNullOrEmpty()) Handler().postDelayed({binding.input.setQuery(stringExtra, false)}, 200) else binding.input.setQuery(stringExtra, false)
    }

    override fun onStart() {
        super.onStart()

        locationService.start()

        // Each event replaces presenter.userLocation, and a null location becomes 0.0, 0.0.
        disposable = eventBus.observeEvents(Location::class.java)
                .subscribe(Consumer {
                    presenter.userLocation = NTUserLocationData.builder().setLocation(
                            NTGeoLocation(it?.latitude ?: 0.0, it?.longitude ?: 0.0)
                    ).build()
                })
    }

    override fun onResume() {
        super.onResume()

        listener = this
    }

    override fun onStop() {
        super.onStop()
        // Once stopped, userLocation keeps its last value until the next onStart.
        locationService.stopLocationUpdates()
        disposable?.dispose()
    }

    override fun onDestroy() {
        // Any pending suggestion or spot request is disposed so no result reaches this activity.
        presenter.searchDisposable?.dispose()
        super.onDestroy()
    }

    fun showItems(type: ViewType) {
        // Clears first, so each call rebuilds the whole list instead of adding to it.
        adapter.clear()

        val items = mutableListOf<Item<*>>()
        when (type)
        {
            ViewType.AUTOCOMPLETE -> {
                // Null suggestions leave the list empty.
                presenter.suggestions?.forEach {
                    listener?.let { l ->
                        items.add(FreewordListItem(it, null, l))
                    }
                }
            }
            else -> {
                // The header always comes first, followed by the stored words in the newest-first
                // order that addSearchHistory keeps.
                items.add(FreewordHistoryHeaderItem())
                presenter.getSearchHistory().forEach {
                    listener?.let {l ->
                        items.add(FreewordListItem(null, it, l))
                    }
                }
            }
        }
        adapter.addAll(items)
    }

    override fun onHistoryWordClick(word: String) {
        val intent = Intent()
        intent.putExtra(RESULT_HISTORY_WORD, word)
        setResult(Activity.RESULT_OK, intent)

        // 検索履歴追加
        presenter.addSearchHistory(word)
        finish()
    }

    override fun onSuggestionClick(id: String) {
        // Does not finish here. onSpotItemLoaded finishes once the spot arrives, and a failed
        // request is only logged, so the screen stays open.
        presenter.loadSpotData(id)
    }

    // FreewordInputMvpView
    override fun onSuggestionsLoaded(results: List<Suggestion>) {
        // Ignores results and reads presenter.suggestions, which the presenter sets just before
        // this call.
        showItems(ViewType.AUTOCOMPLETE)
    }

    override fun onSpotItemLoaded(spotItem: SpotItem) {
        val intent = Intent()
        intent.putExtra(RESULT_AUTOCOMPLETE_ITEM, spotItem)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }
}
