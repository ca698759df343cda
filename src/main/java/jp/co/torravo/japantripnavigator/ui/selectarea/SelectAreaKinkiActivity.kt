/*
 * Shows a list of tappable area entries and turns a tap into a fixed code and localized name. The
 * "FROM" extra decides which shared condition holders receive them: SelectAreaCondition,
 * SpotSearchCondition, HomeTourCondition, DayTripPlanCondition or RestaurantCondition. Most
 * callers get the pair back at once as a RESULT_OK intent. For "RESULT_SPOT_UNSELECTED", the
 * screen instead opens SelectAreaDetailActivity under request 300. The up button in "RESULT_SPOT"
 * mode opens SelectAreaActivity under the same request. Both nested results come back through
 * onActivityResult and the ActivityResult dispatcher into reselectArea, which closes this screen
 * only on RESULT_OK.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaKinkiBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

/**
 * Callers should start this screen through createIntent so that "FROM" is set. Every tap ends in
 * one of two ways: finish() with a result, or a nested request 300 that keeps this screen open.
 */
class SelectAreaKinkiActivity : BaseActivity() {
    /**
     * Assigned by DataBindingUtil.setContentView in onCreate, so no view access may happen before
     * that call.
     */
    private lateinit var binding: ActivitySelectAreaKinkiBinding
    /**
     * Caller tag read once in onCreate. The selectors match it against SPOT, RESULT_SPOT,
     * RESULT_SPOT_UNSELECTED, HOME, KEYWORD, HOME_TOUR, HOME_PLAN and HOME_RESTAURANT. Any other
     * value writes no condition field but still returns the code and name and finishes.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_kinki)

        activityComponent.inject(this)

        intent?.let {
            from = it.getStringExtra("FROM")
        }

        // セットアップ
        setSupportActionBar(binding.toolbar)

        setTitle(R.string.select_area_title)

        // Shows the up arrow. Its android.R.id.home click is handled in onOptionsItemSelected,
        // where RESULT_SPOT mode gets special treatment.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Seventeen entries map onto seven selectors. First to third go to Hyogo, fourth to
        // seventh to Kyoto, eighth to tenth to Mie, and eleventh to Nara. Twelfth and thirteenth
        // go to Osaka, fourteenth to Shiga, and fifteenth to seventeenth to Wakayama. Because
        // several entries share one selector, the returned code never shows which entry was
        // tapped.
        binding.textFirst.setOnClickListener {
            selectHyogo()
        }

        binding.textSecond.setOnClickListener {
            selectHyogo()
        }

        binding.textThird.setOnClickListener {
            selectHyogo()
        }

        binding.textFourth.setOnClickListener {
            selectKyoto()
        }

        binding.textFifth.setOnClickListener {
            selectKyoto()
        }

        binding.textSixth.setOnClickListener {
            selectKyoto()
        }

        binding.textSeventh.setOnClickListener {
            selectKyoto()
        }

        binding.textEighth.setOnClickListener {
            selectMie()
        }

        binding.textNinth.setOnClickListener {
            selectMie()
        }

        binding.textTenth.setOnClickListener {
            selectMie()
        }

        binding.textEleventh.setOnClickListener {
            selectNara()
        }

        binding.textTwelfth.setOnClickListener {
            selectOsaka()
        }

        binding.textThirteenth.setOnClickListener {
            selectOsaka()
        }

        binding.textFourteenth.setOnClickListener {
            selectShiga()
        }

        binding.textFifteenth.setOnClickListener {
            selectWakayama()
        }

        binding.textSixteenth.setOnClickListener {
            selectWakayama()
        }

        binding.textSeventeenth.setOnClickListener {
            selectWakayama()
        }
    }

    /**
     * In RESULT_SPOT mode, up does not leave this screen. It opens SelectAreaActivity under
     * request 300 and returns false without calling super. Every other item, and up in every other
     * mode, goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            if ("RESULT_SPOT" == from) {
                val intent = SelectAreaActivity.createIntent(this, "RESULT_SPOT")
                // Reuses request 300, the same code the detail screen uses, so both outcomes land
                // in reselectArea.
                startActivityForResult(intent, 300)
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Invoked by the ActivityResult dispatcher from onActivityResult whenever request 300 returns.
     * On RESULT_OK this screen closes with RESULT_OK but no data intent, so the caller gets no
     * SELECTED_CODE or SELECTED_NAME on this path. Any other result code leaves the list open so
     * the user can pick again.
     */
    @OnActivityResult(requestCode = 300)
    fun reselectArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires on every return to the foreground, including after a request 300 screen closes, so
        // one visit can be tracked more than once. The safe call skips tracking when the helper is
        // null.
        analyticsHelper?.trackAreaKansai()
    }

    /**
     * Example with from = "HOME": prefectureCode becomes "25" and prefectureName the Shiga string.
     * A result intent carrying "25" and that same name is then set and the screen finishes. With
     * from = "RESULT_SPOT_UNSELECTED", the region and spot fields are written first and the detail
     * screen opens instead of finishing.
     */
    private fun selectShiga() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                // The three spot modes reset isFiltered to false whenever the region changes. They
                // also keep the region fields and the SpotSearchCondition secondary fields set to
                // the same code and name.
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "25"
                SelectAreaCondition.regionName = getString(R.string.search_area_shiga)
                SpotSearchCondition.secondaryId = "25"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_shiga)
            }
            "HOME" -> {
                // HOME writes the prefecture pair. KEYWORD writes the city pair with the identical
                // code and name.
                SelectAreaCondition.prefectureCode = "25"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_shiga)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "25"
                SelectAreaCondition.cityName = getString(R.string.search_area_shiga)
            }
            "HOME_TOUR" -> {
                // HOME_TOUR stores the code in keyword and the display name in subKeyword.
                HomeTourCondition.keyword = "25"
                HomeTourCondition.subKeyword = getString(R.string.search_area_shiga)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "25"
                DayTripPlanCondition.date = getString(R.string.search_area_shiga)
            }
            "HOME_RESTAURANT" -> {
                // HOME_RESTAURANT stores the code in areaName and the display name in searchText.
                RestaurantCondition.areaName = "25"
                RestaurantCondition.searchText = getString(R.string.search_area_shiga)
            }
        }

        // Only RESULT_SPOT_UNSELECTED continues to the detail screen, passing from and an empty
        // ArrayList. This screen stays open until request 300 reports back to reselectArea.
        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            // Every other origin, matched or not, gets the code and name back under SELECTED_CODE
            // and SELECTED_NAME with RESULT_OK. The condition holders written above have already
            // been updated by the time the caller reads these extras.
            val i = Intent()
            i.putExtra("SELECTED_CODE", "25")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_shiga))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Same flow as selectShiga, using code "24" and the Mie string. It is reached from the eighth
     * to tenth entries.
     */
    private fun selectMie() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "24"
                SelectAreaCondition.regionName = getString(R.string.search_area_mie)
                SpotSearchCondition.secondaryId = "24"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_mie)
            }
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "24"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_mie)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "24"
                SelectAreaCondition.cityName = getString(R.string.search_area_mie)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "24"
                HomeTourCondition.subKeyword = getString(R.string.search_area_mie)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "24"
                DayTripPlanCondition.date = getString(R.string.search_area_mie)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "24"
                RestaurantCondition.searchText = getString(R.string.search_area_mie)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val i = Intent()
            i.putExtra("SELECTED_CODE", "24")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_mie))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Same flow as selectShiga, using code "29" and the Nara string. Only the eleventh entry leads
     * here.
     */
    private fun selectNara() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "29"
                SelectAreaCondition.regionName = getString(R.string.search_area_nara)
                SpotSearchCondition.secondaryId = "29"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_nara)
            }
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "29"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_nara)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "29"
                SelectAreaCondition.cityName = getString(R.string.search_area_nara)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "29"
                HomeTourCondition.subKeyword = getString(R.string.search_area_nara)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "29"
                DayTripPlanCondition.date = getString(R.string.search_area_nara)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "29"
                RestaurantCondition.searchText = getString(R.string.search_area_nara)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val i = Intent()
            i.putExtra("SELECTED_CODE", "29")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_nara))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Same flow as selectShiga, using code "26" and the Kyoto string. It is reached from the
     * fourth to seventh entries.
     */
    private fun selectKyoto() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "26"
                SelectAreaCondition.regionName = getString(R.string.search_area_kyoto)
                SpotSearchCondition.secondaryId = "26"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_kyoto)
            }
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "26"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_kyoto)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "26"
                SelectAreaCondition.cityName = getString(R.string.search_area_kyoto)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "26"
                HomeTourCondition.subKeyword = getString(R.string.search_area_kyoto)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "26"
                DayTripPlanCondition.date = getString(R.string.search_area_kyoto)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "26"
                RestaurantCondition.searchText = getString(R.string.search_area_kyoto)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val i = Intent()
            i.putExtra("SELECTED_CODE", "26")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_kyoto))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Same flow as selectShiga, using code "27" and the Osaka string. It is reached from the
     * twelfth and thirteenth entries.
     */
    private fun selectOsaka() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "27"
                SelectAreaCondition.regionName = getString(R.string.search_area_osaka)
                SpotSearchCondition.secondaryId = "27"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_osaka)
            }
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "27"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_osaka)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "27"
                SelectAreaCondition.cityName = getString(R.string.search_area_osaka)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "27"
                HomeTourCondition.subKeyword = getString(R.string.search_area_osaka)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "27"
                DayTripPlanCondition.date = getString(R.string.search_area_osaka)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "27"
                RestaurantCondition.searchText = getString(R.string.search_area_osaka)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val i = Intent()
            i.putExtra("SELECTED_CODE", "27")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_osaka))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Same flow as selectShiga, using code "30" and the Wakayama string. It is reached from the
     * fifteenth to seventeenth entries.
     */
    private fun selectWakayama() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "30"
                SelectAreaCondition.regionName = getString(R.string.search_area_wakayama)
                SpotSearchCondition.secondaryId = "30"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_wakayama)
            }
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "30"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_wakayama)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "30"
                SelectAreaCondition.cityName = getString(R.string.search_area_wakayama)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "30"
                HomeTourCondition.subKeyword = getString(R.string.search_area_wakayama)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "30"
                DayTripPlanCondition.date = getString(R.string.search_area_wakayama)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "30"
                RestaurantCondition.searchText = getString(R.string.search_area_wakayama)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val i = Intent()
            i.putExtra("SELECTED_CODE", "30")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_wakayama))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    /**
     * Same flow as selectShiga, using code "28" and the Hyogo string. It is reached from the first
     * three entries.
     */
    private fun selectHyogo() {
        when (from) {
            "SPOT",
            "RESULT_SPOT",
            "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "28"
                SelectAreaCondition.regionName = getString(R.string.search_area_hyogo)
                SpotSearchCondition.secondaryId = "28"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_hyogo)
            }
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "28"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_hyogo)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "28"
                SelectAreaCondition.cityName = getString(R.string.search_area_hyogo)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "28"
                HomeTourCondition.subKeyword = getString(R.string.search_area_hyogo)
            }
            "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "28"
                DayTripPlanCondition.date = getString(R.string.search_area_hyogo)
            }
            "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "28"
                RestaurantCondition.searchText = getString(R.string.search_area_hyogo)
            }
        }

        if ("RESULT_SPOT_UNSELECTED" == from) {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val i = Intent()
            i.putExtra("SELECTED_CODE", "28")
            i.putExtra("SELECTED_NAME", getString(R.string.search_area_hyogo))
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResult.onResult(requestCode, resultCode, data)
                .into(this)
    }

    companion object {
        /**
         * Stores the caller tag under "FROM", which onCreate reads into from. The tag decides
         * which condition fields a tap writes, so a value outside the matched set only returns the
         * code and name extras.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, SelectAreaKinkiActivity::class.java).apply {
                putExtra("FROM", from)
            }
        }
    }
}
