/*
 * Shows a paged list of day-trip plans for the area held in DayTripPlanCondition. The presenter
 * fetches pages and calls back into showPlanItems, appendPlanItems and the show/hide methods. The
 * token it returns and the hasMorePlans flag decide when a scroll to the bottom requests another
 * page. ProgressStub is kept as a trailing list entry while more pages may follow. Between onStart
 * and onStop, replies from the event bus can replace the assistant message text.
 */
package jp.co.torravo.japantripnavigator.ui.daytrip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.databinding.ActivityDayTripPlanListBinding
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListAdapter.ProgressStub
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class DayTripPlanListActivity : BaseActivity(), DayTripPlanListMvpView {


    @Inject lateinit var presenter: DayTripPlanListPresenter

    @Inject lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityDayTripPlanListBinding

    private lateinit var adapter: DayTripPlanListAdapter

    /**
     * Loaded plans only. The adapter gets its own copy, which may also end with progressStub. Only
     * this class can reassign the list.
     */
    var planItems = mutableListOf<PlanItem>()
        private set

    /**
     * One shared instance, so each remove(progressStub) on adapter.items removes the same entry
     * that was added.
     */
    private val progressStub = ProgressStub()

    /**
     * Set to false once an appended page comes back with an unchanged token. Reset to true when
     * the area is chosen again.
     */
    private var hasMorePlans = true

    /**
     * Token from the last page the presenter delivered. It is null before the first load and after
     * a new area is picked. It is compared with each incoming token before being overwritten.
     */
    private var token: String? = null

    /**
     * Held only from onStart to onStop.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field filled by
        // this call.
        activityComponent.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_day_trip_plan_list)
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.navigation_item_trip)

        // The condition is reset before the first loadPlans, so the initial request uses the reset
        // area name.
        DayTripPlanCondition.reset()
        adapter = DayTripPlanListAdapter(this)
        // The safe cast makes clicks on views whose tag is not a PlanItem do nothing.
        adapter.onClickListener = (View.OnClickListener { v ->
            (v?.tag as? PlanItem)?.let {
                startActivity(PlanDetailActivity.createIntent(this, it))
            }
        })
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Requests more only at the bottom, when the count is a multiple of 10 and paging
                // is still alive. For example, 20 items pass the check, but 23 items stop further
                // requests.
                if (!binding.recycler.canScrollVertically(1) &&
                        planItems.size % 10 == 0 &&
                        hasMorePlans) {
                    // Passing the stored token asks the presenter for the page that follows the
                    // last one received.
                    presenter.loadPlansWithToken(null, DayTripPlanCondition.areaName, token)

                }
            }
        })

        binding.homeplanConditionArea.setOnClickListener {
            val intent = SelectAreaActivity.createIntent(this, "HOME_PLAN")
            // Request code 61 must match the @OnActivityResult annotation on reloadHomePlanArea.
            startActivityForResult(intent, 61)
        }
        binding.recycler.setHasFixedSize(true)
        binding.recycler.setAdapter(adapter)
        binding.connectionError.retryButton.setOnClickListener {
            presenter.loadPlans(null, DayTripPlanCondition.areaName)
        }

        binding.miko.root.setOnClickListener {
            // Plans with a null plan are skipped, and a null id is sent as "0". The second
            // argument is true here, unlike the call in showPlanItems.
            presenter.sendLog(planItems.filter { it.plan != null }.map { it.plan?.id ?: "0" }, true)
            binding.miko.mikoMessageText.text = getString(R.string.navigation_item_miko)
            val intent = ChatActivity.createIntent(this)
            startActivity(intent)
        }

        presenter.loadPlans(null, DayTripPlanCondition.areaName)
    }

    override fun onStart() {
        super.onStart()
        // The subscription is made again on each onStart and disposed in onStop, so replies only
        // reach the view while it is started.
        subscription = eventBus.observeEvents(CogbotService.Reply::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it != null) {
                        // Only "proactive" replies count. Their targetView must match, be null or
                        // empty, or be "all", and their text must be non-null.
                        if (it?.type == "proactive") {
                            if (it?.targetView == "PlanDetailViewController" ||
                                    it?.targetView.isNullOrEmpty() ||
                                    it?.targetView == "all") {
                                it?.text?.let { t ->
                                    binding.miko.mikoMessageText.text = t
                                    (application as JtbApplication).cogbotService.addReplyMessage(it)
                                }
                            }
                        }
                    }
                }
    }

    override fun onStop() {
        super.onStop()
        subscription?.dispose()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches the result to the @OnActivityResult method whose request code matches.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = 61)
    fun reloadHomePlanArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // Clearing the token and re-enabling paging makes the reload behave like a fresh
            // search.
            token = null
            hasMorePlans = true
            // Shows DayTripPlanCondition.date, or the default title when that date is empty.
            updateConditionText()
            presenter.loadPlans(null, DayTripPlanCondition.areaName)
            analyticsHelper?.trackTripFilter()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackDayTripTop()
    }

    override fun showPlanItems(planItems: List<PlanItem>, token: String?) {
        binding.recycler.visibility = View.VISIBLE
        // Both lists are copied, so adding progressStub to adapter.items never alters planItems.
        this.planItems = planItems.toMutableList()
        adapter.items = this.planItems.toMutableList()

        // When the token changes, the stub is added after the items so that scrolling to
        // the bottom fetches the next plans.
        if (this.token != token) {
            // エリア変わったら一番最後にグルグルを表示して、スクロールでプラン取得のために
            adapter.items.add(progressStub)
        }
        // The token is stored only after the comparison above, because that comparison needs the
        // previous value.
        this.token = token
        adapter.notifyDataSetChanged()

        presenter.sendLog(planItems.filter { it.plan != null }.map { it.plan?.id ?: "0" })
    }

    override fun appendPlanItems(addPlanItems: List<PlanItem>, token: String?) {

        adapter.items.remove(progressStub)

        // Pages accumulate. For example, 10 existing plus 10 new gives 20, so the scroll check can
        // trigger again.
        planItems.addAll(addPlanItems)
        // Rebuilt from planItems, so only the stub added below can trail the list.
        adapter.items = planItems.toMutableList()

        // A changed token keeps paging alive behind a new progress stub. An unchanged one
        // means this append was the final page, so scrolling stops requesting more.
        if (this.token != token) {
            // エリア変わったら一番最後にグルグルを表示して、スクロールでプラン取得のために
            adapter.items.add(progressStub)
            hasMorePlans = true
        } else {
            hasMorePlans = false
        }
        this.token = token
        adapter.notifyDataSetChanged()
        analyticsHelper?.trackSearchMoreTrip()
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun removeProgressStub() {
        // Only removes the entry. The adapter is not notified here.
        adapter.items.remove(progressStub)
    }

    override fun showConnectionError() {
        binding.recycler.visibility = View.GONE
        binding.connectionError.errorLayout.visibility = View.VISIBLE
    }

    override fun hideConnectionError() {
        binding.connectionError.errorLayout.visibility = View.GONE
    }

    override fun showNoData() {
        // Both lists are emptied, then the adapter receives a fresh empty copy, so later appends
        // start from zero.
        planItems.clear()
        adapter.items.clear()
        adapter.items = planItems.toMutableList()
        adapter.notifyDataSetChanged()
        binding.noData.visibility = View.VISIBLE
    }

    override fun hideNoData() {
        binding.noData.visibility = View.GONE
    }

    private fun updateConditionText() {
        if (DayTripPlanCondition.date.isEmpty()) {
            binding.homeplanConditionArea.text = getString(R.string.daytrip_planlist_condition_title)
        } else {
            binding.homeplanConditionArea.text = DayTripPlanCondition.date
        }
    }

    companion object {
        /**
         * The intent carries no extras. The list loads from DayTripPlanCondition after a reset in
         * onCreate.
         */
        fun createIntent(context: Context) = Intent(context, DayTripPlanListActivity::class.java)
    }
}
