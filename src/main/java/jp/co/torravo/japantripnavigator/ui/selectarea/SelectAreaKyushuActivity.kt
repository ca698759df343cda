/*
 * Lets the user pick one area from a fixed set of buttons and hands the choice back to whichever
 * screen started this one. The launching screen passes a FROM tag through createIntent, and
 * onCreate stores it. Each select method uses that tag to decide which shared condition object
 * receives the area code and label. Most tags then return SELECTED_CODE and SELECTED_NAME to the
 * caller and finish, while RESULT_SPOT_UNSELECTED continues into a detail picker. Child screens,
 * and the Up button in the RESULT_SPOT case, use request code 300. Their results come back through
 * the annotation library to reselectArea, which closes this screen on success.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaKyushuBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectAreaKyushuActivity : BaseActivity() {
    /**
     * Data-binding object for the layout. It is assigned once in onCreate, before the toolbar and
     * click listeners read it.
     */
    private lateinit var binding: ActivitySelectAreaKyushuBinding

    /**
     * Tag naming the calling screen, read from the FROM extra. It decides both which condition
     * object gets written and whether to return a result or open the detail picker. Being
     * lateinit, it is set only when onCreate finds a launching intent, yet every select method and
     * the Up handler read it.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation comes before inject and before the toolbar and listener setup below, all of
        // which use binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_kyushu)

        activityComponent.inject(this)

        // Copies the tag written by createIntent. The tags checked later are SPOT, RESULT_SPOT,
        // RESULT_SPOT_UNSELECTED, HOME, KEYWORD, HOME_TOUR, HOME_PLAN and HOME_RESTAURANT. Any
        // other value matches no condition branch, but a result is still returned.
        intent?.run {
            from = getStringExtra("FROM")
        }

        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_kyushu_area)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Most areas are wired to the same select method from both the area view and its name
        // label, so tapping either gives the same result. Saga and Okinawa are wired from one view
        // each.
        binding.apply {
            areaFukuoka.setOnClickListener { selectFukuoka() }
            areaFukuokaName.setOnClickListener { selectFukuoka() }

            areaKagoshima.setOnClickListener { selectKagoshima() }
            areaKagoshimaName.setOnClickListener { selectKagoshima() }

            areaKumamoto.setOnClickListener { selectKumamoto() }
            areaKumamotoName.setOnClickListener { selectKumamoto() }

            areaMiyazaki.setOnClickListener { selectMiyazaki() }
            areaMiyazakiName.setOnClickListener { selectMiyazaki() }

            areaNagasaki.setOnClickListener { selectNagasaki() }
            areaNagasakiName.setOnClickListener { selectNagasaki() }

            areaOita.setOnClickListener { selectOita() }
            areaOitaName.setOnClickListener { selectOita() }

            areaSaga.setOnClickListener { selectSaga() }

            areaOkinawa.setOnClickListener { selectOkinawa() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            // Only the Up arrow is intercepted, and only when the tag is RESULT_SPOT. Instead of
            // navigating up, it opens the top-level SelectAreaActivity with request code 300 and
            // keeps this screen open underneath. Returning false skips the base class's handling.
            // Every other item, and Up from any other tag, falls through to super.
            if (item.itemId == android.R.id.home) {
                if (from == "RESULT_SPOT") {
                    startActivityForResult(SelectAreaActivity.createIntent(this, "RESULT_SPOT"), 300)
                    return false
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to the annotation library, which dispatches to the generated
        // companion class. Request code 300 reaches reselectArea, and other codes are ignored
        // there.
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = 300)
    fun reselectArea(resultCode: Int) {
        // Handles the results of two screens, because both use code 300: the SelectAreaActivity
        // opened from Up and the SelectAreaDetailActivity opened for RESULT_SPOT_UNSELECTED. On
        // RESULT_OK this screen closes with RESULT_OK but no data intent, so the caller receives
        // no SELECTED_CODE from this path. Any other result code, such as RESULT_CANCELED, leaves
        // this screen open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the child pickers, so the area screen can
        // be tracked more than once per visit. If analyticsHelper is null, nothing is tracked.
        analyticsHelper?.trackAreaKyushu()
    }

    /**
     * 大分県
     */
    private fun selectOita() {
        // The three spot-search tags share one branch. It clears isFiltered, stores the region
        // code and localized name in SelectAreaCondition, and mirrors them into
        // SpotSearchCondition as the secondary filter. Every other known tag writes one
        // code-and-name pair into its own shared object. The values outlive this activity, staying
        // in those objects after it finishes.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "44"
            SelectAreaCondition.regionName = getString(R.string.search_area_oita)

            SpotSearchCondition.secondaryId = "44"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_oita)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "44"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_oita)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "44"
            SelectAreaCondition.cityName = getString(R.string.search_area_oita)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "44"
            HomeTourCondition.subKeyword = getString(R.string.search_area_oita)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "44"
            DayTripPlanCondition.date = getString(R.string.search_area_oita)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "44"
            RestaurantCondition.searchText = getString(R.string.search_area_oita)
        }

        // RESULT_SPOT_UNSELECTED goes on to the detail picker with an empty list and request code
        // 300. This screen stays open until reselectArea sees RESULT_OK. Every other tag returns
        // the code, here "44", and the localized name in the result intent, then finishes at once.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "44")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_oita))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 宮崎県
     */
    private fun selectMiyazaki() {
        // With from = "HOME", a tap on Miyazaki sets prefectureCode to "45" and prefectureName to
        // the Miyazaki string. It then skips the detail branch and returns SELECTED_CODE "45".
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "45"
            SelectAreaCondition.regionName = getString(R.string.search_area_miyazaki)

            SpotSearchCondition.secondaryId = "45"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_miyazaki)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "45"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_miyazaki)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "45"
            SelectAreaCondition.cityName = getString(R.string.search_area_miyazaki)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "45"
            HomeTourCondition.subKeyword = getString(R.string.search_area_miyazaki)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "45"
            DayTripPlanCondition.date = getString(R.string.search_area_miyazaki)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "45"
            RestaurantCondition.searchText = getString(R.string.search_area_miyazaki)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "45")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_miyazaki))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 福岡県
     */
    private fun selectFukuoka() {
        // With from = "KEYWORD", a tap on Fukuoka writes "40" and the Fukuoka label into cityCode
        // and cityName of SelectAreaCondition. It leaves regionCode and prefectureCode as they
        // were. The result intent then carries SELECTED_CODE "40".
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "40"
            SelectAreaCondition.regionName = getString(R.string.search_area_fukuoka)

            SpotSearchCondition.secondaryId = "40"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_fukuoka)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "40"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_fukuoka)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "40"
            SelectAreaCondition.cityName = getString(R.string.search_area_fukuoka)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "40"
            HomeTourCondition.subKeyword = getString(R.string.search_area_fukuoka)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "40"
            DayTripPlanCondition.date = getString(R.string.search_area_fukuoka)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "40"
            RestaurantCondition.searchText = getString(R.string.search_area_fukuoka)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "40")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_fukuoka))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 佐賀県
     */
    private fun selectSaga() {
        // With from = "HOME_TOUR", the code "41" goes to HomeTourCondition.keyword and the Saga
        // label goes to subKeyword. SelectAreaCondition is not touched on this path.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "41"
            SelectAreaCondition.regionName = getString(R.string.search_area_saga)

            SpotSearchCondition.secondaryId = "41"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_saga)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "41"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_saga)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "41"
            SelectAreaCondition.cityName = getString(R.string.search_area_saga)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "41"
            HomeTourCondition.subKeyword = getString(R.string.search_area_saga)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "41"
            DayTripPlanCondition.date = getString(R.string.search_area_saga)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "41"
            RestaurantCondition.searchText = getString(R.string.search_area_saga)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "41")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_saga))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 長崎県
     */
    private fun selectNagasaki() {
        // With from = "HOME_PLAN", DayTripPlanCondition.areaName receives the code "42" and its
        // date field receives the Nagasaki label. The same code and label are then returned as
        // SELECTED_CODE and SELECTED_NAME.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "42"
            SelectAreaCondition.regionName = getString(R.string.search_area_nagasaki)

            SpotSearchCondition.secondaryId = "42"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_nagasaki)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "42"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_nagasaki)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "42"
            SelectAreaCondition.cityName = getString(R.string.search_area_nagasaki)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "42"
            HomeTourCondition.subKeyword = getString(R.string.search_area_nagasaki)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "42"
            DayTripPlanCondition.date = getString(R.string.search_area_nagasaki)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "42"
            RestaurantCondition.searchText = getString(R.string.search_area_nagasaki)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "42")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_nagasaki))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 熊本県
     */
    private fun selectKumamoto() {
        // With from = "HOME_RESTAURANT", RestaurantCondition.areaName gets "43" and searchText
        // gets the Kumamoto label, and "43" is returned to the caller.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "43"
            SelectAreaCondition.regionName = getString(R.string.search_area_kumamoto)

            SpotSearchCondition.secondaryId = "43"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_kumamoto)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "43"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_kumamoto)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "43"
            SelectAreaCondition.cityName = getString(R.string.search_area_kumamoto)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "43"
            HomeTourCondition.subKeyword = getString(R.string.search_area_kumamoto)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "43"
            DayTripPlanCondition.date = getString(R.string.search_area_kumamoto)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "43"
            RestaurantCondition.searchText = getString(R.string.search_area_kumamoto)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "43")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_kumamoto))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 鹿児島県
     */
    private fun selectKagoshima() {
        // With from = "RESULT_SPOT", the region and secondary filter become "46" and isFiltered is
        // reset. Only RESULT_SPOT_UNSELECTED opens the detail picker, so this tag returns "46"
        // immediately.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "46"
            SelectAreaCondition.regionName = getString(R.string.search_area_kagoshima)

            SpotSearchCondition.secondaryId = "46"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_kagoshima)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "46"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_kagoshima)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "46"
            SelectAreaCondition.cityName = getString(R.string.search_area_kagoshima)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "46"
            HomeTourCondition.subKeyword = getString(R.string.search_area_kagoshima)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "46"
            DayTripPlanCondition.date = getString(R.string.search_area_kagoshima)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "46"
            RestaurantCondition.searchText = getString(R.string.search_area_kagoshima)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "46")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_kagoshima))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 沖縄県
     */
    private fun selectOkinawa() {
        // With from = "RESULT_SPOT_UNSELECTED", the region and spot filter are set to "47" first,
        // and then the detail picker opens. If it returns RESULT_OK, reselectArea finishes this
        // screen. Otherwise the user can pick again, and the shared values stay at "47" until
        // another tap overwrites them.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "47"
            SelectAreaCondition.regionName = getString(R.string.search_area_okinawa)

            SpotSearchCondition.secondaryId = "47"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_okinawa)
        } else if (from == "HOME") {
            SelectAreaCondition.prefectureCode = "47"
            SelectAreaCondition.prefectureName = getString(R.string.search_area_okinawa)
        } else if (from == "KEYWORD") {
            SelectAreaCondition.cityCode = "47"
            SelectAreaCondition.cityName = getString(R.string.search_area_okinawa)
        } else if (from == "HOME_TOUR") {
            HomeTourCondition.keyword = "47"
            HomeTourCondition.subKeyword = getString(R.string.search_area_okinawa)
        } else if (from == "HOME_PLAN") {
            DayTripPlanCondition.areaName = "47"
            DayTripPlanCondition.date = getString(R.string.search_area_okinawa)
        } else if (from == "HOME_RESTAURANT") {
            RestaurantCondition.areaName = "47"
            RestaurantCondition.searchText = getString(R.string.search_area_okinawa)
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "47")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_okinawa))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        /**
         * Builds the only intent shape this screen reads: the caller's tag stored under FROM. The
         * selection comes back through setResult, so it reaches the caller only if this screen was
         * started for a result.
         */
        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, SelectAreaKyushuActivity::class.java)
            intent.putExtra("FROM", from)
            return intent
        }
    }
}
