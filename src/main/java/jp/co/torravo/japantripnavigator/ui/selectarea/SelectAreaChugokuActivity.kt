/*
 * An area picker screen for five areas. Each tile click runs one of five select methods that share
 * one shape. The method stores a fixed code string and a localized label in shared condition
 * objects, picking which ones by the caller's "FROM" string. It then either returns that code and
 * label to the caller and closes, or, for "RESULT_SPOT_UNSELECTED", opens a detail picker first.
 * Results from that picker, and from the area screen opened by the Up button, come back under one
 * request code, and an OK result closes this screen with OK.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaChugokuBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

/**
 * Callers should start this with createIntent so that the "FROM" extra is present, because every
 * select method and the Up handler branch on it.
 */
class SelectAreaChugokuActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectAreaChugokuBinding

    /**
     * Set once in onCreate from the "FROM" extra and only compared against fixed strings
     * afterwards. A value that matches no branch still produces a result intent, but no condition
     * object is updated.
     */
    private lateinit var from: String

    companion object {

        /**
         * The one request code for both child screens (the area screen opened from Up and the
         * detail picker), so reselectArea handles either result the same way.
         */
        private const val RETURN_RESULT: Int = 300

        /**
         * Puts the caller tag under the same "FROM" key that onCreate reads back.
         */
        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, SelectAreaChugokuActivity::class.java)
            intent.putExtra("FROM", from)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_chugoku)
        activityComponent.inject(this)

        setSupportActionBar(binding.toolbar)
        setTitle(R.string.search_area_home_chugoku)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // from is read only here. Any later use in a click or Up handler relies on this assignment
        // having run.
        if (intent != null) {
            from = intent.getStringExtra("FROM")
        }

        // Several views of the same area share one handler (two for Hiroshima, three for Shimane,
        // and so on), so a tap on any of them gives the same result.
        binding.hiroshima1.setOnClickListener {
            selectHiroshima()
        }

        binding.hiroshima2.setOnClickListener {
            selectHiroshima()
        }

        binding.okayama.setOnClickListener {
            selectOkayama()
        }

        binding.tottori1.setOnClickListener {
            selectTottori()
        }

        binding.tottori2.setOnClickListener {
            selectTottori()
        }

        binding.shimane1.setOnClickListener {
            selectShimane()
        }

        binding.shimane2.setOnClickListener {
            selectShimane()
        }

        binding.shimane3.setOnClickListener {
            selectShimane()
        }

        binding.yamaguchi1.setOnClickListener {
            selectYamaguchi()
        }

        binding.yamaguchi2.setOnClickListener {
            selectYamaguchi()
        }

        binding.yamaguchi3.setOnClickListener {
            selectYamaguchi()
        }
    }

    /**
     * Only the toolbar Up arrow with from == "RESULT_SPOT" is intercepted. Every other item and
     * caller falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            if ("RESULT_SPOT" == from) {
                // This screen stays open underneath. If the area screen later returns OK under
                // RETURN_RESULT, reselectArea closes this one too, so the OK passes back down the
                // stack.
                startActivityForResult(SelectAreaActivity.createIntent(this, "RESULT_SPOT"), RETURN_RESULT)
                // Returning false without calling super skips the default Up handling, so this
                // screen is not closed here.
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the onactivityresult library, which calls the method in this class
        // annotated with the matching request code (reselectArea for RETURN_RESULT).
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = RETURN_RESULT)
    fun reselectArea(resultCode: Int){
        if (resultCode == android.app.Activity.RESULT_OK) {
            setResult(android.app.Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from a child screen, so the screen is tracked
        // again each time it becomes visible.
        analyticsHelper?.trackAreaChugoku()
    }

    /**
     * All five select methods follow the same two steps. First, a when block writes the area's
     * code and its string resource into the condition object that belongs to the caller. Second,
     * the method either opens the detail picker or finishes with a result. Only the code string
     * and the resource id differ between them.
     */
    private fun selectTottori() {
        when {
            "SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from -> {
                // Choosing a new area here always clears isFiltered, whatever its previous value.
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "31"
                SelectAreaCondition.regionName = resources.getString(R.string.search_area_tottori)

                // The same code and label are written to SpotSearchCondition as well as
                // SelectAreaCondition, so both shared objects hold this area.
                SpotSearchCondition.secondaryId = "31"
                SpotSearchCondition.secondaryLabel = resources.getString(R.string.search_area_tottori)
            }
            "HOME" == from -> {
                SelectAreaCondition.prefectureCode = "31"
                SelectAreaCondition.prefectureName = resources.getString(R.string.search_area_tottori)
            }
            "KEYWORD" == from -> {
                SelectAreaCondition.cityCode = "31"
                SelectAreaCondition.cityName = resources.getString(R.string.search_area_tottori)
            }
            "HOME_TOUR" == from -> {
                HomeTourCondition.keyword = "31"
                HomeTourCondition.subKeyword = resources.getString(R.string.search_area_tottori)
            }
            "HOME_PLAN" == from -> {
                DayTripPlanCondition.areaName = "31"
                DayTripPlanCondition.date = resources.getString(R.string.search_area_tottori)
            }
            "HOME_RESTAURANT" == from -> {
                RestaurantCondition.areaName = "31"
                RestaurantCondition.searchText = resources.getString(R.string.search_area_tottori)
            }
        }

        // Example: with from = "RESULT_SPOT_UNSELECTED", a Tottori tap sets regionCode to "31",
        // then opens the detail picker with an empty list. This screen stays open until that
        // picker returns OK to reselectArea.
        if ("RESULT_SPOT_UNSELECTED" == from) {
            startActivityForResult(
                    SelectAreaDetailActivity.createIntent(this, from, ArrayList()),
                    SelectAreaChugokuActivity.RETURN_RESULT)
        } else {
            // Example: with from = "HOME", a Tottori tap sets prefectureCode to "31", then returns
            // SELECTED_CODE "31" and the localized name to the caller, and this screen finishes.
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "31")
            intent.putExtra("SELECTED_NAME", resources.getString(R.string.search_area_tottori))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow as selectTottori, with the code "32" and the Shimane string.
     */
    private fun selectShimane() {
        when {
            "SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "32"
                SelectAreaCondition.regionName = resources.getString(R.string.search_area_shimane)

                SpotSearchCondition.secondaryId = "32"
                SpotSearchCondition.secondaryLabel = resources.getString(R.string.search_area_shimane)
            }
            "HOME" == from -> {
                SelectAreaCondition.prefectureCode = "32"
                SelectAreaCondition.prefectureName = resources.getString(R.string.search_area_shimane)
            }
            "KEYWORD" == from -> {
                SelectAreaCondition.cityCode = "32"
                SelectAreaCondition.cityName = resources.getString(R.string.search_area_shimane)
            }
            "HOME_TOUR" == from -> {
                HomeTourCondition.keyword = "32"
                HomeTourCondition.subKeyword = resources.getString(R.string.search_area_shimane)
            }
            "HOME_PLAN" == from -> {
                DayTripPlanCondition.areaName = "32"
                DayTripPlanCondition.date = resources.getString(R.string.search_area_shimane)
            }
            "HOME_RESTAURANT" == from -> {
                RestaurantCondition.areaName = "32"
                RestaurantCondition.searchText = resources.getString(R.string.search_area_shimane)
            }
        }

        // The detail picker gets a new empty ArrayList on every call. Its result is routed through
        // RETURN_RESULT like the Up path.
        if ("RESULT_SPOT_UNSELECTED" == from) {
            startActivityForResult(
                    SelectAreaDetailActivity.createIntent(this, from, ArrayList()),
                    SelectAreaChugokuActivity.RETURN_RESULT)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "32")
            intent.putExtra("SELECTED_NAME", resources.getString(R.string.search_area_shimane))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow as selectTottori, with the code "34" and the Hiroshima string. It is reached from
     * both Hiroshima views.
     */
    private fun selectHiroshima() {
        when {
            "SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "34"
                SelectAreaCondition.regionName = resources.getString(R.string.search_area_hiroshima)

                SpotSearchCondition.secondaryId = "34"
                SpotSearchCondition.secondaryLabel = resources.getString(R.string.search_area_hiroshima)
            }
            "HOME" == from -> {
                SelectAreaCondition.prefectureCode = "34"
                SelectAreaCondition.prefectureName = resources.getString(R.string.search_area_hiroshima)
            }
            "KEYWORD" == from -> {
                SelectAreaCondition.cityCode = "34"
                SelectAreaCondition.cityName = resources.getString(R.string.search_area_hiroshima)
            }
            "HOME_TOUR" == from -> {
                HomeTourCondition.keyword = "34"
                HomeTourCondition.subKeyword = resources.getString(R.string.search_area_hiroshima)
            }
            "HOME_PLAN" == from -> {
                DayTripPlanCondition.areaName = "34"
                DayTripPlanCondition.date = resources.getString(R.string.search_area_hiroshima)
            }
            "HOME_RESTAURANT" == from -> {
                RestaurantCondition.areaName = "34"
                RestaurantCondition.searchText = resources.getString(R.string.search_area_hiroshima)
            }
        }

        // As in the other select methods, only "RESULT_SPOT_UNSELECTED" defers finishing. Every
        // other tag finishes at once with RESULT_OK.
        if ("RESULT_SPOT_UNSELECTED" == from) {
            startActivityForResult(
                    SelectAreaDetailActivity.createIntent(this, from, ArrayList()),
                    SelectAreaChugokuActivity.RETURN_RESULT)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "34")
            intent.putExtra("SELECTED_NAME", resources.getString(R.string.search_area_hiroshima))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow as selectTottori, with the code "33" and the Okayama string. This area has a
     * single view.
     */
    private fun selectOkayama() {
        when {
            "SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "33"
                SelectAreaCondition.regionName = resources.getString(R.string.search_area_okayama)

                SpotSearchCondition.secondaryId = "33"
                SpotSearchCondition.secondaryLabel = resources.getString(R.string.search_area_okayama)
            }
            "HOME" == from -> {
                SelectAreaCondition.prefectureCode = "33"
                SelectAreaCondition.prefectureName = resources.getString(R.string.search_area_okayama)
            }
            "KEYWORD" == from -> {
                SelectAreaCondition.cityCode = "33"
                SelectAreaCondition.cityName = resources.getString(R.string.search_area_okayama)
            }
            "HOME_TOUR" == from -> {
                HomeTourCondition.keyword = "33"
                HomeTourCondition.subKeyword = resources.getString(R.string.search_area_okayama)
            }
            "HOME_PLAN" == from -> {
                DayTripPlanCondition.areaName = "33"
                DayTripPlanCondition.date = resources.getString(R.string.search_area_okayama)
            }
            "HOME_RESTAURANT" == from -> {
                RestaurantCondition.areaName = "33"
                RestaurantCondition.searchText = resources.getString(R.string.search_area_okayama)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            startActivityForResult(
                    SelectAreaDetailActivity.createIntent(this, from, ArrayList()),
                    SelectAreaChugokuActivity.RETURN_RESULT)
        } else {
            // The extra keys SELECTED_CODE and SELECTED_NAME are the same in all five methods, so
            // a caller reads every area's result the same way.
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "33")
            intent.putExtra("SELECTED_NAME", resources.getString(R.string.search_area_okayama))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Same flow as selectTottori, with the code "35" and the Yamaguchi string. It is reached from
     * three views.
     */
    private fun selectYamaguchi() {
        when {
            "SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "35"
                SelectAreaCondition.regionName = resources.getString(R.string.search_area_yamaguchi)

                SpotSearchCondition.secondaryId = "35"
                SpotSearchCondition.secondaryLabel = resources.getString(R.string.search_area_yamaguchi)
            }
            "HOME" == from -> {
                SelectAreaCondition.prefectureCode = "35"
                SelectAreaCondition.prefectureName = resources.getString(R.string.search_area_yamaguchi)
            }
            "KEYWORD" == from -> {
                SelectAreaCondition.cityCode = "35"
                SelectAreaCondition.cityName = resources.getString(R.string.search_area_yamaguchi)
            }
            "HOME_TOUR" == from -> {
                HomeTourCondition.keyword = "35"
                HomeTourCondition.subKeyword = resources.getString(R.string.search_area_yamaguchi)
            }
            "HOME_PLAN" == from -> {
                DayTripPlanCondition.areaName = "35"
                DayTripPlanCondition.date = resources.getString(R.string.search_area_yamaguchi)
            }
            "HOME_RESTAURANT" == from -> {
                RestaurantCondition.areaName = "35"
                RestaurantCondition.searchText = resources.getString(R.string.search_area_yamaguchi)
            }
        }

        // When this branch is taken, no result is set yet. The screen only finishes later, through
        // reselectArea, after the detail picker returns OK.
        if ("RESULT_SPOT_UNSELECTED" == from) {
            startActivityForResult(
                    SelectAreaDetailActivity.createIntent(this, from, ArrayList()),
                    SelectAreaChugokuActivity.RETURN_RESULT)
        } else {
            // The code written here must match the code written into the condition objects above,
            // so that the returned extras and the shared state agree.
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "35")
            intent.putExtra("SELECTED_NAME", resources.getString(R.string.search_area_yamaguchi))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
