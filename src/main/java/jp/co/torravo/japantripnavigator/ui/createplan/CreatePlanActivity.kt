/*
 * Lets the user build or edit a travel plan: a name, an optional start and goal spot, and an
 * ordered, draggable list of up to ten spots. Every edit is written straight into createdPlan,
 * which is then handed to the spot-selection, start/goal search, map and route-result screens.
 * onCreate reads the mode and plan from the launching intent, trims and renumbers the spots, and
 * binds every control. The route-result screen is started for a result, which ActivityResult
 * routes to one of two handlers by request code. The presenter is used only to delete a saved plan
 * and reports back through the progress, error and success callbacks.
 */
package jp.co.torravo.japantripnavigator.ui.createplan

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.evernote.android.state.State
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.databinding.ActivityCreatePlanBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotActivity
import jp.co.torravo.japantripnavigator.ui.createplan.selectspots.CreatePlanSelectSpotsActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapActivity
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.route.ViewRouteMode
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp
import kotlin.math.min
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class CreatePlanActivity : BaseActivity(), CreatePlanMvpView {
    @Inject lateinit var presenter: CreatePlanPresenter

    @Inject lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityCreatePlanBinding

    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    /**
     * Inner adapter that holds the spot rows; drag handling goes through wrappedAdapter, so this
     * one is only notified directly after a delete.
     */
    private lateinit var adapter: RecyclerView.Adapter<DraggableViewHolder>
    private lateinit var wrappedAdapter: RecyclerView.Adapter<DraggableViewHolder>
    private val dragDropManager = RecyclerViewDragDropManager()

    /**
     * Overwritten from the intent in every onCreate, so on a fresh launch the extras win over any
     * default.
     */
    @State var mode = MODE_CREATE
    @State var createdPlan = CreatedPlan()

    /**
     * Counts every spot in the plan, including start and goal. For example, 3 listed spots plus a
     * start and no goal gives 4; the add buttons compare this total against MAX_SPOT_COUNT.
     */
    private fun countSpots() : Int {
        var spotCount = createdPlan.spots.size
        if (createdPlan.startSpot != null) {
            spotCount++
        }
        if (createdPlan.goalSpot != null) {
            spotCount++
        }

        return spotCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_plan)

        activityComponent.inject(this)

        presenter.attachView(this)

        // The mode defaults to MODE_CREATE when the extra is missing; the plan extra replaces the
        // default CreatedPlan.
        intent?.let {
            mode = it.getIntExtra(KEY_MODE, MODE_CREATE)
            createdPlan = it.getParcelableExtra(KEY_CREATED_PLAN)
        }
        // The spot selection mode falls back to create mode
        if (mode == MODE_EDIT_START) {
            mode = MODE_CREATE
        }
        // Keeps at most MAX_SPOT_COUNT spots, so 12 incoming spots become the first 10.
        // toMutableList gives a list that the drag and delete handlers can change.
        createdPlan.spots = createdPlan.spots.subList(0, min(createdPlan.spots.size, MAX_SPOT_COUNT)).toMutableList()
        // Takes a snapshot of the trimmed list before any drag or delete changes it.
        createdPlan.copiedSpots = createdPlan.spots.toList()

        // Renumbers sequence as 0..n-1 in list order, closing any gaps left by the trim.
        for ((index, spot) in createdPlan.spots.withIndex()) {
            spot.sequence = index.toLong()
        }

        // A plan without an id has not been saved yet, so it gets the create title; otherwise it
        // gets the edit title.
        binding.toolbar.title = getString(if (createdPlan.id == null) R.string.create_plan_title_create else R.string.create_plan_title_edit)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Every keystroke is copied into createdPlan.name, so the route, back-press and onResume
        // checks always see the current text.
        binding.planNameText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                createdPlan.name = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // The watcher is registered first, so this setText runs through onTextChanged and writes
        // the name back into the plan.
        binding.planNameText.setText(createdPlan.name, TextView.BufferType.NORMAL)

        setupDraggableSpotList()

        binding.showRouteButton.setOnClickListener {
            // When both start and goal are set, at least one listed spot is still required, even
            // though start plus goal alone would pass the count check below.
            if (createdPlan.startSpot != null && createdPlan.goalSpot != null) {

                if (createdPlan.spots.isNullOrEmpty()) {
                    Toast.makeText(this, R.string.error_plan_empty, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            if (createdPlan.name.isNullOrBlank()) {
                Toast.makeText(this, R.string.error_plan_name_invalid, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // A route needs at least two points in total. For example, a start plus one listed
            // spot gives 2 and passes.
            if (countSpots() < 2) {
                Toast.makeText(this, R.string.error_plan_count_limit_alert, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Create mode expects a new plan back (handled by loadCreatedPlanItem); any other mode
            // expects an updated plan to pass to the caller (handled by updatePlanDetail).
            startActivityForResult(RouteResultActivity.createIntent(this, createdPlan, ViewRouteMode.MY_PLAN), if (mode == MODE_CREATE) REQUEST_PLAN_DETAIL else REQUEST_MY_PLAN)
        }

        // Only a saved plan, which has an id, can be deleted.
        binding.planDeleteButton.visibility = if (createdPlan.id == null) View.GONE else View.VISIBLE
        binding.planDeleteButton.setOnClickListener {
            showDeleteDialog()
        }

        binding.mapButton.setOnClickListener {
            // Works on a copy, so putting start first and goal last never changes
            // createdPlan.spots. For example, start S, spots [A, B] and goal G give [S, A, B, G].
            val spots = createdPlan.spots.toMutableList()
            createdPlan.startSpot?.let {
                spots.add(0, it)
            }
            createdPlan.goalSpot?.let {
                spots.add(it)
            }

            if (spots.isEmpty()) {
                Toast.makeText(this, R.string.error_map_empty, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            startActivity(RouteMapActivity.createIntent(this, spots, ViewRouteMode.MY_PLAN, null, false, true))
        }

        // For a new plan the goal arrow is shown here, before the canEditGoalSpot block below sets
        // the goal controls.
        binding.content.goalSpotArrow.visibility = if (createdPlan.id == null) View.VISIBLE else View.GONE
        binding.content.addSpotButton.setOnClickListener {
            if (countSpots() >= MAX_SPOT_COUNT) {
                Toast.makeText(this, R.string.error_plan_count_limit, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // This local mode shadows the field. The child screen gets MODE_EDIT_START in place of
            // MODE_CREATE, and onCreate turns that back into create mode when this screen is
            // opened again.
            val mode = if (mode == MODE_CREATE) MODE_EDIT_START else mode
            startActivity(CreatePlanSelectSpotsActivity.createIntent(this, createdPlan, mode))
            analyticsHelper?.trackAddSpotForMyPlan()
        }

        // A new plan with no start shows the picker button. A plan that already has a start shows
        // its card instead. A saved plan without a start shows neither.
        if (canEditStartSpot()) {
            binding.content.startSpotButton.visibility = View.VISIBLE
            binding.content.startSpotArrow.visibility = View.VISIBLE
        } else if (createdPlan.startSpot != null) {
            binding.content.startSpotContainer.visibility = View.VISIBLE
        }

        if (canEditGoalSpot()) {
            binding.content.goalSpotButton.visibility = View.VISIBLE
            binding.content.goalSpotArrow.visibility = View.VISIBLE
        } else if (createdPlan.goalSpot != null) {
            binding.content.goalSpotContainer.visibility = View.VISIBLE
        }

        binding.content.startSpotButton.setOnClickListener {
            if (countSpots() >= MAX_SPOT_COUNT) {
                Toast.makeText(this, R.string.error_plan_count_limit, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val mode = if (mode == MODE_CREATE) MODE_EDIT_START else mode
            startActivity(SearchStartEndSpotActivity.createIntent(this, createdPlan, mode, true))
        }

        binding.content.startSpotNameText.text = createdPlan.startSpot?.name

        val startSpot = createdPlan.startSpot
        // A hotel shows the fixed hotel hint. Otherwise the text is the first category's small
        // name, or an empty string if anything along that chain is null.
        binding.content.startSpotCategoryText.text = if (startSpot?.isHotel == true) {
            getString(R.string.hotel_hint)
        } else {
            startSpot?.categories?.firstOrNull()?.small?.name ?: ""
        }

        // Shows the name of the first area entry at level 2, or nothing if there is none.
        binding.content.startSpotPlaceText.text = createdPlan.startSpot?.area?.find {
            it.level == 2
        }?.name

        // A null URL, when there is no start spot or image, leaves the placeholder in place.
        CustomGlideApp.with(this)
                .load(createdPlan.startSpot?.images?.firstOrNull()?.url)
                .placeholder(R.drawable.img_noimage)
                .into(binding.content.startSpotImage)

        binding.content.startSpotDeleteButton.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.dialog_deletion)
            // Confirming brings back the picker button and arrow and hides the card, so the start
            // can be chosen again, then clears the spot from the plan.
            dialog.positiveButton(R.string.dialog_delete) {
                binding.content.startSpotButton.visibility = View.VISIBLE
                binding.content.startSpotArrow.visibility = View.VISIBLE
                binding.content.startSpotContainer.visibility = View.GONE
                createdPlan.startSpot = null
            }
            dialog.negativeButton(R.string.dialog_cancel)
            dialog.show()
        }

        binding.content.goalSpotButton.setOnClickListener {
            if (countSpots() >= MAX_SPOT_COUNT) {
                Toast.makeText(this, R.string.error_plan_count_limit, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val mode = if (mode == MODE_CREATE) MODE_EDIT_START else mode
            startActivity(SearchStartEndSpotActivity.createIntent(this, createdPlan, mode, false))
        }

        binding.content.goalSpotNameText.text = createdPlan.goalSpot?.name

        val goalSpot = createdPlan.goalSpot
        // Same category rule as for the start spot: the hotel hint, else the first category's
        // small name, else empty.
        binding.content.goalSpotCategoryText.text = if (goalSpot?.isHotel == true) {
            getString(R.string.hotel_hint)
        } else {
            goalSpot?.categories?.firstOrNull()?.small?.name ?: ""
        }

        binding.content.goalSpotPlaceText.text = createdPlan.goalSpot?.area?.find {
            it.level == 2
        }?.name

        CustomGlideApp.with(this)
                .load(createdPlan.goalSpot?.images?.firstOrNull()?.url)
                .placeholder(R.drawable.img_noimage)
                .into(binding.content.goalSpotImage)

        // Mirrors the start-spot delete: the goal picker comes back and goalSpot is cleared only
        // when the user confirms.
        binding.content.goalSpotDeleteButton.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.dialog_deletion)
            dialog.positiveButton(R.string.dialog_delete) {
                binding.content.goalSpotButton.visibility = View.VISIBLE
                binding.content.goalSpotArrow.visibility = View.VISIBLE
                binding.content.goalSpotContainer.visibility = View.GONE
                createdPlan.goalSpot = null
            }
            dialog.negativeButton(R.string.dialog_cancel)
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to whichever @OnActivityResult method in this class matches the
        // request code.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = REQUEST_PLAN_DETAIL)
    fun loadCreatedPlanItem(resultCode: Int, data: Intent?) {
        // Any other result code does nothing and leaves the editor open.
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.plan_created_successfully, Toast.LENGTH_LONG).show()

            val planItem = data?.getParcelableExtra<PlanItem>(KEY_CREATED_PLAN)
            // The editor closes before the new plan's detail screen opens, so going back from that
            // screen does not land in a finished editor.
            finish()
            planItem?.let {
                startActivity(PlanDetailActivity.createIntent(this, it, PlanDetailActivity.MODE_MY_PLAN))
            }
        }
    }

    @OnActivityResult(requestCode = REQUEST_MY_PLAN)
    fun updatePlanDetail(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.plan_saved_successfully, Toast.LENGTH_LONG).show()
            val planItem = data?.getParcelableExtra<PlanItem>(KEY_CREATED_PLAN)
            // Forwards the saved PlanItem to this screen's caller under the same key it arrived
            // with.
            val result = Intent().apply {
                putExtra(KEY_CREATED_PLAN, planItem)
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty name gets a default of the create title plus today's date in yyyy/MM/dd.
        // Because the watcher copies it into the plan, this happens again only if the name is
        // empty when the screen resumes.
        if (createdPlan.name.isNullOrEmpty()) {
            binding.planNameText.setText(getString(R.string.create_plan_title_create) + " "+
                    LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")))
        }

        analyticsHelper?.trackCreatePlan()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // Asks before leaving in either edit mode, or in create mode once a name exists; otherwise
        // the screen closes without asking.
        if (mode == MODE_EDIT_START || mode == MODE_EDIT_GOAL || (mode == MODE_CREATE && !createdPlan.name.isNullOrEmpty())) {
            showDiscardDialog()
            return
        }
        super.onBackPressed()
    }

    override fun showError() {
        Toast.makeText(this, R.string.plan_save_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs after the presenter reports that the delete succeeded. It closes the editor and opens
     * the main screen on the plan tab.
     */
    override fun showSuccess() {
        Toast.makeText(this, R.string.plan_deleted_successfully, Toast.LENGTH_LONG).show()
        finish()
        startActivity(MainActivity.newTabIntent(this, MainActivity.TAB_POSITION_PLAN))
    }

    override fun showProgress() {
        binding.progressLayout.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressLayout.setVisible(false)
    }

    /**
     * Only a new plan (no id) whose start is still empty offers the start picker.
     */
    private fun canEditStartSpot() : Boolean {
        return createdPlan.id == null && createdPlan.startSpot == null
    }

    /**
     * Same rule for the goal: no id and no goal spot yet.
     */
    private fun canEditGoalSpot() : Boolean {
        return createdPlan.id == null && createdPlan.goalSpot == null
    }

    private fun showDeleteDialog() {
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_delete_plan))
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    presenter.deletePlan(createdPlan)
                }
                .setNegativeButton(R.string.dialog_cancel, null)
                .create()
                .show()
    }

    private fun showDiscardDialog() {
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.create_plan_confirm_discard))
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    finish()
                }
                .setNeutralButton(R.string.dialog_no, null)
                .create()
                .show()
    }

    private fun setupDraggableSpotList() {
        // The adapter is given createdPlan.spots, and the move and delete handlers below change
        // that list in place.
        adapter = DraggablePlanSpotListAdapter(this, createdPlan.spots).apply {
            setOnMoveItemListener(object: DraggablePlanSpotListAdapter.OnMoveItemListener {
                override fun onItemMove(fromPosition: Int, toPosition: Int) {
                    // getOrNull ignores a source index outside the list. Moving 0 to 2 in [A, B,
                    // C] removes A and inserts it at 2, giving [B, C, A].
                    val target = createdPlan.spots.getOrNull(fromPosition)
                    if (target != null) {
                        createdPlan.spots.removeAt(fromPosition)
                        createdPlan.spots.add(toPosition, target)
                    }
                }
            })
            onClickListener = View.OnClickListener { v ->
                val dialog = MaterialDialog(this@CreatePlanActivity)
                dialog.title(R.string.dialog_deletion)
                dialog.positiveButton(R.string.dialog_delete) {
                    // The clicked view's tag holds the spot position
                    createdPlan.spots.removeAt(v.tag as Int)
                    // Redraws every row, so row positions and tags match the shortened list.
                    notifyDataSetChanged()
                }
                dialog.negativeButton(R.string.dialog_cancel)
                dialog.show()
            }
        }

        dragDropManager.apply {
            // Dragging starts only after a long press, not on a plain touch-and-move.
            setInitiateOnLongPress(true)
            setInitiateOnMove(false)
        }
        @Suppress("UNCHECKED_CAST")
        wrappedAdapter = dragDropManager.createWrappedAdapter(adapter) as RecyclerView.Adapter<DraggableViewHolder>

        val animator = DraggableItemAnimator()
        binding.content.spotRecyclerView.apply {
            layoutManager = this@CreatePlanActivity.layoutManager
            adapter = wrappedAdapter
            itemAnimator = animator
        }

        // Called last, after the layout manager, wrapped adapter and animator are in place.
        dragDropManager.attachRecyclerView(binding.content.spotRecyclerView)
    }

    companion object {
        const val KEY_MODE = "MODE"
        const val KEY_CREATED_PLAN = "CREATED_PLAN"
        const val MODE_CREATE = 0x20001
        const val MODE_EDIT_START = 0x20002
        const val MODE_EDIT_GOAL = 0x20003

        const val REQUEST_PLAN_DETAIL = 100
        private const val REQUEST_MY_PLAN = 101

        private const val MAX_SPOT_COUNT = 10

        fun createIntent(context: Context, mode: Int, plan: CreatedPlan = CreatedPlan()) : Intent {
            // Accepts any mode with bit 0x20000 set, which covers all three MODE_ constants. For
            // example, 0x20001 and 0x20000 gives 0x20000, which is non-zero.
            require((mode and 0x20000) != 0) {
                "mode is invalid : $mode"
            }
            return Intent(context, CreatePlanActivity::class.java).apply {
                // CLEAR_TOP removes any activities above an existing instance of this screen in
                // the task before it is shown.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(KEY_MODE, mode)
                putExtra(KEY_CREATED_PLAN, plan)
            }
        }
    }
}
