/*
 * Lets the user pick one of six prefectures in this region and hands the choice back to the screen
 * that opened it. The caller's tag arrives as the "FROM" extra set by createIntent. Each select
 * method uses that tag to choose which shared condition object gets the area code and localized
 * name. Most tags then finish with RESULT_OK and "SELECTED_CODE" and "SELECTED_NAME" extras, while
 * "RESULT_SPOT_UNSELECTED" opens the detail screen instead. Child screens use request code 300,
 * and reselectArea relays their OK result so that this screen closes with them.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaTohokuBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectAreaTohokuActivity : BaseActivity() {

    /**
     * Set once in onCreate before any listener is wired; every click handler and the toolbar reach
     * their views through it.
     */
    private lateinit var binding: ActivitySelectAreaTohokuBinding
    /**
     * Caller tag copied from the "FROM" extra. Every select method and the up-navigation branch
     * compare against it. A tag that matches no branch writes no condition object, but the
     * selection is still returned as result extras.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the toolbar and click listeners below are wired to its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_tohoku)
        activityComponent.inject(this)
        intent?.let {
            from = it.getStringExtra("FROM")
        }

        // Installing the toolbar as the action bar makes the up button enabled below appear, and
        // its tap reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_area_title_tohoku)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Each prefecture view maps to exactly one select method. All six methods share the same
        // structure and differ only in the code and the string resource.
        binding.akita.setOnClickListener {
            selectAkita()
        }
        binding.aomori.setOnClickListener {
            selectAomori()
        }
        binding.fukushima.setOnClickListener {
            selectFukushima()
        }
        binding.miyagi.setOnClickListener {
            selectMiyagi()
        }
        binding.iwate.setOnClickListener {
            selectIwate()
        }
        binding.yamagata.setOnClickListener {
            selectYamagata()
        }
    }

    /**
     * For the up button, a "RESULT_SPOT" caller is sent to the top-level area screen. Any other
     * caller, and any other menu item, gets the default handling from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Coming from a spot result list, "up" goes back to the top-level area selection instead
                if(from == "RESULT_SPOT") {
                    // Request code 300 ties this launch to reselectArea, which closes this screen
                    // once the top-level screen reports RESULT_OK.
                    startActivityForResult(SelectAreaActivity.createIntent(this, "RESULT_SPOT"), 300)
                }else{
                    return super.onOptionsItemSelected(item)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only after the "RESULT_SPOT" branch has launched the area screen.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the onactivityresult library, which calls the method on this
        // activity annotated with the matching request code, here reselectArea for 300.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    /**
     * Receives results from both launches that use code 300: the top-level area screen opened by
     * the up button and the detail screen opened on the "RESULT_SPOT_UNSELECTED" path.
     */
    @OnActivityResult(requestCode = 300)
    fun reselectArea(resultCode: Int) {
        // Only RESULT_OK is relayed, and it is passed up without extras, so the caller gets no
        // "SELECTED_CODE" along this path. If the child is cancelled, this screen stays open for
        // another pick.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the view each time the screen comes back to the foreground, not only when it is
        // first created. The call is skipped when analyticsHelper is null.
        analyticsHelper?.trackAreaTohoku()
    }

    companion object {
        /**
         * Builds the launch intent. The from tag passed here is what onCreate reads back and what
         * picks the branch in every select method.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, SelectAreaTohokuActivity::class.java).apply {
                putExtra("FROM", from)
            }
        }
    }

    /**
     * Aomori uses code "02". For example, a "HOME" caller gets SelectAreaCondition.prefectureCode
     * = "02", and the screen then finishes with SELECTED_CODE "02" and SELECTED_NAME taken from
     * the search_area_aomori string.
     */
    private fun selectAomori() {
        // Each tag writes into a different condition holder, the code first and the localized name
        // second. These are shared objects, so their values outlive this activity.
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "02"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_aomori)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "02"
                SelectAreaCondition.cityName = getString(R.string.search_area_aomori)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "02"
                HomeTourCondition.subKeyword = getString(R.string.search_area_aomori)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "02"
                DayTripPlanCondition.date = getString(R.string.search_area_aomori)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "02"
                RestaurantCondition.searchText = getString(R.string.search_area_aomori)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                // The three spot tags share one branch. It clears the filtered flag and writes the
                // same code and name into both the region fields of SelectAreaCondition and the
                // secondary fields of SpotSearchCondition.
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "02"
                SelectAreaCondition.regionName = getString(R.string.search_area_aomori)
                SpotSearchCondition.secondaryId = "02"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_aomori)
            }
        }
        // Without a prior selection the user continues to the detailed area screen
        if (from == "RESULT_SPOT_UNSELECTED") {
            // The detail screen gets an empty list, and request code 300 sends its OK result to
            // reselectArea, which then closes this screen as well.
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            // Result data for the caller. "SELECTED_CODE" holds the same code written above, so
            // the returned extras match the condition object.
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "02")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_aomori))
            setResult(Activity.RESULT_OK, intent)
            // Finishing here delivers the result to the caller's onActivityResult.
            finish()
        }
    }

    /**
     * Same flow as selectAomori, using code "03" and the search_area_iwate string.
     */
    private fun selectIwate() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "03"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_iwate)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "03"
                SelectAreaCondition.cityName = getString(R.string.search_area_iwate)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "03"
                HomeTourCondition.subKeyword = getString(R.string.search_area_iwate)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "03"
                DayTripPlanCondition.date = getString(R.string.search_area_iwate)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "03"
                RestaurantCondition.searchText = getString(R.string.search_area_iwate)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "03"
                SelectAreaCondition.regionName = getString(R.string.search_area_iwate)
                SpotSearchCondition.secondaryId = "03"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_iwate)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "03")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_iwate))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow, using code "05" and search_area_akita. Each code is tied to its prefecture, not
     * to the order of the listeners in onCreate.
     */
    private fun selectAkita() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "05"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_akita)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "05"
                SelectAreaCondition.cityName = getString(R.string.search_area_akita)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "05"
                HomeTourCondition.subKeyword = getString(R.string.search_area_akita)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "05"
                DayTripPlanCondition.date = getString(R.string.search_area_akita)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "05"
                RestaurantCondition.searchText = getString(R.string.search_area_akita)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "05"
                SelectAreaCondition.regionName = getString(R.string.search_area_akita)
                SpotSearchCondition.secondaryId = "05"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_akita)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "05")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_akita))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow, using code "04" and search_area_miyagi.
     */
    private fun selectMiyagi() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "04"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_miyagi)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "04"
                SelectAreaCondition.cityName = getString(R.string.search_area_miyagi)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "04"
                HomeTourCondition.subKeyword = getString(R.string.search_area_miyagi)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "04"
                DayTripPlanCondition.date = getString(R.string.search_area_miyagi)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "04"
                RestaurantCondition.searchText = getString(R.string.search_area_miyagi)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "04"
                SelectAreaCondition.regionName = getString(R.string.search_area_miyagi)
                SpotSearchCondition.secondaryId = "04"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_miyagi)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "04")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_miyagi))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow, using code "06" and search_area_yamagata.
     */
    private fun selectYamagata() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "06"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_yamagata)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "06"
                SelectAreaCondition.cityName = getString(R.string.search_area_yamagata)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "06"
                HomeTourCondition.subKeyword = getString(R.string.search_area_yamagata)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "06"
                DayTripPlanCondition.date = getString(R.string.search_area_yamagata)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "06"
                RestaurantCondition.searchText = getString(R.string.search_area_yamagata)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "06"
                SelectAreaCondition.regionName = getString(R.string.search_area_yamagata)
                SpotSearchCondition.secondaryId = "06"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_yamagata)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "06")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_yamagata))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow, using code "07" and search_area_fukushima. A "RESULT_SPOT_UNSELECTED" caller
     * still gets the region fields written before the detail screen opens.
     */
    private fun selectFukushima() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "07"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_fukushima)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "07"
                SelectAreaCondition.cityName = getString(R.string.search_area_fukushima)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "07"
                HomeTourCondition.subKeyword = getString(R.string.search_area_fukushima)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "07"
                DayTripPlanCondition.date = getString(R.string.search_area_fukushima)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "07"
                RestaurantCondition.searchText = getString(R.string.search_area_fukushima)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "07"
                SelectAreaCondition.regionName = getString(R.string.search_area_fukushima)
                SpotSearchCondition.secondaryId = "07"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_fukushima)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "07")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_fukushima))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
