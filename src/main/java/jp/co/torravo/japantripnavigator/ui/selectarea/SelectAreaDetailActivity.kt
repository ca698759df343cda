/*
 * Lets the user switch child areas of the area in SpotSearchCondition.secondaryId on or off by
 * adding codes to, or removing them from, SpotSearchCondition.secondaryIds. On creation it
 * snapshots that secondary state. Done keeps the edits and drops the snapshot, while Back restores
 * the snapshot first. The list shows the passed children, or the children found in AreaStore when
 * none are passed, with an extra first row for the parent area itself. The home button opens a
 * region screen with request code 300, and the ActivityResult library routes its answer to
 * reloadMyData, which rebuilds the list and map image for the newly chosen area.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Switch

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaDetailBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectAreaDetailActivity : BaseActivity() {

    companion object {
        /**
         * onCreate reads back both extras; an empty list makes it load the children from AreaStore
         * instead.
         */
        fun createIntent(context: Context, from: String, areaDetailList: ArrayList<Area>): Intent {
            val intent = Intent(context, SelectAreaDetailActivity::class.java)
            intent.putExtra("FROM", from)
            intent.putParcelableArrayListExtra("AREA_DETAIL_LIST", areaDetailList)
            return intent
        }
    }

    private lateinit var binding: ActivitySelectAreaDetailBinding

    lateinit var fromScreen: String
    lateinit var areaDetailList: MutableList<Area>
    lateinit var adapter: SelectAreaDetailAdapter

    /**
     * Stays empty until the home button records the current secondaryId.
     */
    private var previousAreaCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_detail)
        activityComponent.inject(this)

        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_area)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let { intent ->
            areaDetailList = intent.getParcelableArrayListExtra("AREA_DETAIL_LIST")
            if (areaDetailList.isEmpty()) {
                areaDetailList = AreaStore.getChildrenByCode(SpotSearchCondition.secondaryId)
            }
            fromScreen = intent.getStringExtra("FROM")
        }

        // The snapshot is taken before any tap changes secondaryIds, so onBackPressed can undo
        // every edit made on this screen.
        SpotSearchCondition.saveSecondaryState()

        binding.doneButton.setOnClickListener {
            // Leaves secondaryIds as edited and discards the snapshot, so the caller sees the new
            // selection.
            setResult(Activity.RESULT_OK)
            SpotSearchCondition.clearSavedSecondaryState()
            finish()
        }

        // Rows count as the same item when their ids match, and as unchanged only when the whole
        // Area is equal.
        adapter = SelectAreaDetailAdapter(this, object : DiffUtil.ItemCallback<Area>() {
            override fun areItemsTheSame(oldItem: Area, newItem: Area): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Area, newItem: Area): Boolean {
                return oldItem == newItem
            }
        })
        adapter.onClickListener = View.OnClickListener { view ->
            val area = view.tag as Area

            // The switch is read before it is flipped, so a checked switch means the area was
            // selected and its code is removed.
            if (view.findViewById<Switch>(R.id.area_detail_switch).isChecked) {
                SpotSearchCondition.secondaryIds.remove(area.code)
            } else {
                // Tapping the unchecked first row, whose code equals secondaryId, empties
                // secondaryIds instead of adding that code; for example, with secondaryId "13" the
                // row coded "13" clears every child code.
                if (area.code.equals(SpotSearchCondition.secondaryId)) {
                    SpotSearchCondition.secondaryIds.clear()
                } else {
                    SpotSearchCondition.secondaryIds.add(area.code!!)
                }
            }
            view.findViewById<Switch>(R.id.area_detail_switch).isChecked = !view.findViewById<Switch>(R.id.area_detail_switch).isChecked

            // Redraws every row, not only the tapped one.
            adapter.notifyDataSetChanged()
        }

        // Builds the parent row from secondaryId and secondaryLabel and puts it at index 0, so it
        // always heads the list; toMutableList hands the adapter a copy rather than the field
        // itself.
        val area = Area("", SpotSearchCondition.secondaryId, SpotSearchCondition.secondaryLabel, "", "", null, 2, 2, null, null, null, null)
        areaDetailList.add(0, area)
        adapter.submitList(areaDetailList.toMutableList())

        binding.areaList.setAdapter(adapter)
        // With no item animator, redraws from notifyDataSetChanged happen without change
        // animations.
        binding.areaList.setItemAnimator(null)

        // Null when AreaStore has no area for the current code.
        val imgUrl = AreaStore.findAreaByCode(SpotSearchCondition.secondaryId)?.mapImageUrl

        CustomGlideApp.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(binding.areaImage)
    }

    override fun onBackPressed() {
        // Restoring must come before clearing, or the snapshot would be gone before it could be
        // applied.
        SpotSearchCondition.restoreSecondaryState()
        SpotSearchCondition.clearSavedSecondaryState()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Child selections stay until reloadMyData sees another area picked, which
                // previousAreaCode tells.
                val intent = createAreaIntent()
                previousAreaCode = SpotSearchCondition.secondaryId
                // 300 matches the requestCode on reloadMyData's @OnActivityResult, which is how
                // the answer reaches that method.
                startActivityForResult(intent, 300)
                return false
            }
        }

        return super.onOptionsItemSelected(item)
    }

    // Picks the region screen that contains the current prefecture code
    private fun createAreaIntent(): Intent {
        // Example: "13" falls in the "08" to "14" group and opens the Kanto screen; "01" and any
        // unlisted code, including an empty one, open the general SelectAreaActivity.
        return when (SpotSearchCondition.secondaryId) {
            "01" -> SelectAreaActivity.createIntent(this, "RESULT_SPOT")
            "02", "03", "04", "05", "06", "07" -> SelectAreaTohokuActivity.createIntent(this, "RESULT_SPOT")
            "08", "09", "10", "11", "12", "13", "14" -> SelectAreaKantoActivity.newIntent(this, "RESULT_SPOT")
            "15", "16", "17", "18", "19", "20", "21", "22", "23" -> SelectAreaChubuActivity.createIntent(this, "RESULT_SPOT")
            "24", "25", "26", "27", "28", "29", "30" -> SelectAreaKinkiActivity.createIntent(this, "RESULT_SPOT")
            "31", "32", "33", "34", "35" -> SelectAreaChugokuActivity.createIntent(this, "RESULT_SPOT")
            "36", "37", "38", "39" -> SelectAreaShikokuActivity.createIntent(this, "RESULT_SPOT")
            "40", "41", "42", "43", "44", "45", "46", "47" -> SelectAreaKyushuActivity.createIntent(this, "RESULT_SPOT")
            else -> SelectAreaActivity.createIntent(this, "RESULT_SPOT")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the onactivityresult library, which calls the method annotated with
        // the matching request code.
        ActivityResult.onResult(requestCode, resultCode, data)
                .into(this@SelectAreaDetailActivity)
    }

    @OnActivityResult(requestCode = 300)
    fun reloadMyData(resultCode: Int) {
        // Any result other than OK, such as a cancelled picker, leaves the list, selections and
        // snapshot as they were.
        if (resultCode == Activity.RESULT_OK) {
            // An empty code on return (all areas) clears the child selections, ends this screen
            // with OK and drops the snapshot without restoring it.
            if (SpotSearchCondition.secondaryId.isEmpty()) {
                SpotSearchCondition.secondaryIds.clear()
                setResult(Activity.RESULT_OK)
                SpotSearchCondition.clearSavedSecondaryState()
                finish()
            } else {
                // Repeats onCreate's list building for the newly chosen area, including the parent
                // row at index 0.
                val areaDetailList = AreaStore.getChildrenByCode(SpotSearchCondition.secondaryId)
                val area = Area("", SpotSearchCondition.secondaryId, SpotSearchCondition.secondaryLabel, "", "", null, 2, 2, null, null, null, null)
                areaDetailList.add(0, area)

                // Example: if previousAreaCode is "13" and the picker returns "14", all child
                // codes are cleared; if it returns "13" again, they stay.
                if (previousAreaCode != SpotSearchCondition.secondaryId)
                    SpotSearchCondition.secondaryIds.clear()

                adapter.submitList(areaDetailList)
                binding.areaList.setAdapter(adapter)
                binding.areaList.setItemAnimator(null)

                val imgUrl = AreaStore.findAreaByCode(SpotSearchCondition.secondaryId)?.mapImageUrl

                CustomGlideApp.with(this)
                        .load(imgUrl)
                        .placeholder(R.drawable.default_image)
                        .centerCrop()
                        .into(binding.areaImage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips tracking when analyticsHelper is null; the event fires on every
        // resume, including returns from the picker.
        analyticsHelper?.trackSubArea()
    }
}
