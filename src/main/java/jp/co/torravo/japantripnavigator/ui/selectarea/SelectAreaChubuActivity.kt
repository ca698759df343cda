/*
 * Shows a picker for the Chubu prefectures and reports the tapped prefecture back to the screen
 * that opened it. The caller names itself through the "FROM" extra that createIntent sets. Each
 * select handler uses that tag to choose which shared condition object receives the two-digit code
 * and the localized name, then returns both as "SELECTED_CODE" and "SELECTED_NAME" with RESULT_OK.
 * For the "RESULT_SPOT_UNSELECTED" caller, seven of the nine handlers open
 * SelectAreaDetailActivity instead, and the "RESULT_SPOT" caller's up button opens
 * SelectAreaActivity. Both use request code 300, whose result reaches reselectArea through the
 * ActivityResult dispatcher, so the shared conditions are always written before this screen
 * finishes.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaChubuBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectAreaChubuActivity : BaseActivity() {

    /**
     * Assigned first in onCreate; the toolbar and every tappable prefecture view come from it.
     */
    private lateinit var binding: ActivitySelectAreaChubuBinding

    /**
     * Caller tag read by every handler and by the up button. It is lateinit and written only from
     * the intent in onCreate, so it must be set before any tap. A value that matches no when
     * branch writes no condition, but the handlers still return a result.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be bound before setSupportActionBar, which needs binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_chubu)
        activityComponent.inject(this)

        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_area_chubu_title)
        // The up arrow's tap arrives in onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            // Reads the extra that createIntent writes under the same "FROM" key.
            from = it.getStringExtra("FROM")
        }

        // Some prefectures have two tappable views that call the same handler, for example
        // fukui1 and fukui2 both call selectFukui. A new view only needs a listener here.
        with(binding) {
            // Aichi, Niigata, Shizuoka, Toyama and Yamanashi each have a single view, so each has
            // one listener.
            aichi.setOnClickListener { selectAichi() }
            fukui1.setOnClickListener { selectFukui() }
            fukui2.setOnClickListener { selectFukui() }
            gifu1.setOnClickListener { selectGifu() }
            gifu2.setOnClickListener { selectGifu() }
            ishikawa1.setOnClickListener { selectIshikawa() }
            ishikawa2.setOnClickListener { selectIshikawa() }
            nagano1.setOnClickListener { selectNagano() }
            nagano2.setOnClickListener { selectNagano() }
            niigata.setOnClickListener { selectNiigata() }
            shizuoka.setOnClickListener { selectShizuoka() }
            toyama.setOnClickListener { selectToyama() }
            yamanashi.setOnClickListener { selectYamanashi() }
        }
    }

    /**
     * Only the up button from the "RESULT_SPOT" caller is handled here; everything else goes to
     * the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                if (from == "RESULT_SPOT") {
                    // Opens the full area list under request code 300, so a RESULT_OK from it
                    // lands in reselectArea and closes this screen as well.
                    startActivityForResult(SelectAreaActivity.createIntent(this, "RESULT_SPOT"), 300)
                    // Returning false without calling super keeps this picker open beneath the
                    // area list instead of navigating up.
                    return false
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the annotation dispatcher, which calls the method on this activity
        // whose @OnActivityResult request code matches, here reselectArea for 300.
        ActivityResult
            .onResult(requestCode, resultCode, data)
            .into(this)
    }

    /**
     * Both the area list opened from the up button and the detail screen opened by the handlers
     * report under this code.
     */
    @OnActivityResult(requestCode = 300)
    fun reselectArea(resultCode: Int) {
        // Any other result code, for example when the user backs out of the child screen, leaves
        // this picker open so another prefecture can be chosen.
        if (resultCode == Activity.RESULT_OK) {
            // This RESULT_OK carries no data intent, so the caller gets no SELECTED_ extras on
            // this path and sees only the shared conditions.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from the area list or the detail screen.
        analyticsHelper?.trackAreaChubu()
    }

    /**
     * Stores the chosen prefecture in the condition of the calling screen and returns it as the result.
     */

    fun selectNiigata() {

      // Unlike the seven handlers that open the detail screen, Niigata has no branch for
      // "RESULT_SPOT_UNSELECTED", so that caller gets an immediate result with code "15".
      when (from) {
            "HOME" -> {
                // "HOME" writes the prefecture fields, while "KEYWORD" writes the city fields of
                // the same object with the same prefecture code.
                SelectAreaCondition.prefectureCode = "15"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_niigata)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "15"
                SelectAreaCondition.cityName = getString(R.string.search_area_niigata)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "15"
                HomeTourCondition.subKeyword = getString(R.string.search_area_niigata)
            }
            "HOME_PLAN"->{
                // For the plan caller, the code goes into areaName and the display string goes
                // into date.
                DayTripPlanCondition.areaName = "15"
                DayTripPlanCondition.date = getString(R.string.search_area_niigata)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "15"
                RestaurantCondition.searchText = getString(R.string.search_area_niigata)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                // Every spot caller clears isFiltered. The region fields and the spot search
                // fields get the same code and name, so the two conditions agree.
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "15"
                SelectAreaCondition.regionName = getString(R.string.search_area_niigata)
                SpotSearchCondition.secondaryId = "15"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_niigata)
            }
        }

        // Every path that finishes here returns the code as "SELECTED_CODE" and the display string
        // as "SELECTED_NAME" with RESULT_OK, whatever the caller. For example, from = "HOME_TOUR"
        // and a tap on nagano2 sets the tour keyword to "20" and the sub-keyword to the Nagano
        // string, then returns "20" with that string.
        val data = Intent()
        // The literal code here must match the one written in the when block above, since callers
        // may read either.
        data.putExtra("SELECTED_CODE", "15")
        data.putExtra("SELECTED_NAME", getString(R.string.search_area_niigata))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    fun selectYamanashi() {
        // Yamanashi, code "19"; it follows the same caller branches as Niigata.
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "19"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_yamanashi)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "19"
                SelectAreaCondition.cityName = getString(R.string.search_area_yamanashi)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "19"
                HomeTourCondition.subKeyword = getString(R.string.search_area_yamanashi)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "19"
                DayTripPlanCondition.date = getString(R.string.search_area_yamanashi)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "19"
                RestaurantCondition.searchText = getString(R.string.search_area_yamanashi)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "19"
                SelectAreaCondition.regionName = getString(R.string.search_area_yamanashi)
                SpotSearchCondition.secondaryId = "19"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_yamanashi)
            }
        }

        // By this point the shared spot branch has already written the region and spot fields. The
        // detail screen gets the same caller tag and an empty list, and this picker stays open
        // until reselectArea sees RESULT_OK. For example, tapping Yamanashi from
        // "RESULT_SPOT_UNSELECTED" sets regionCode to "19" and then opens the detail screen under
        // request code 300.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            // Every other caller gets the result at once: "19" with the Yamanashi string.
            val data = Intent()
            data.putExtra("SELECTED_CODE", "19")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_yamanashi))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Nagano, code "20", reached from nagano1 and nagano2; for "RESULT_SPOT_UNSELECTED" it opens
     * the detail screen at the check below.
     */
    fun selectNagano() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "20"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_nagano)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "20"
                SelectAreaCondition.cityName = getString(R.string.search_area_nagano)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "20"
                HomeTourCondition.subKeyword = getString(R.string.search_area_nagano)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "20"
                DayTripPlanCondition.date = getString(R.string.search_area_nagano)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "20"
                RestaurantCondition.searchText = getString(R.string.search_area_nagano)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "20"
                SelectAreaCondition.regionName = getString(R.string.search_area_nagano)
                SpotSearchCondition.secondaryId = "20"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_nagano)
            }
        }

        // Same detail-screen detour as Yamanashi, with the fields already set to "20".
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val data = Intent()
            data.putExtra("SELECTED_CODE", "20")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_nagano))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Shizuoka, code "22", reached from its single view.
     */
    fun selectShizuoka() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "22"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_shizuoka)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "22"
                SelectAreaCondition.cityName = getString(R.string.search_area_shizuoka)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "22"
                HomeTourCondition.subKeyword = getString(R.string.search_area_shizuoka)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "22"
                DayTripPlanCondition.date = getString(R.string.search_area_shizuoka)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "22"
                RestaurantCondition.searchText = getString(R.string.search_area_shizuoka)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "22"
                SelectAreaCondition.regionName = getString(R.string.search_area_shizuoka)
                SpotSearchCondition.secondaryId = "22"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_shizuoka)
            }
        }

        // Same detail-screen detour, with the spot fields already set to "22".
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val data = Intent()
            data.putExtra("SELECTED_CODE", "22")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_shizuoka))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Toyama, code "16", reached from its single view.
     */
    fun selectToyama() {
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "16"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_toyama)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "16"
                SelectAreaCondition.cityName = getString(R.string.search_area_toyama)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "16"
                HomeTourCondition.subKeyword = getString(R.string.search_area_toyama)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "16"
                DayTripPlanCondition.date = getString(R.string.search_area_toyama)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "16"
                RestaurantCondition.searchText = getString(R.string.search_area_toyama)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "16"
                SelectAreaCondition.regionName = getString(R.string.search_area_toyama)
                SpotSearchCondition.secondaryId = "16"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_toyama)
            }
        }

        // Same detail-screen detour, with the spot fields already set to "16".
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val data = Intent()
            data.putExtra("SELECTED_CODE", "16")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_toyama))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Code "17", reached from both ishikawa1 and ishikawa2.
     */
    fun selectIshikawa() {
        // Same caller branches as the other handlers, all using "17".
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "17"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_ishikawa)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "17"
                SelectAreaCondition.cityName = getString(R.string.search_area_ishikawa)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "17"
                HomeTourCondition.subKeyword = getString(R.string.search_area_ishikawa)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "17"
                DayTripPlanCondition.date = getString(R.string.search_area_ishikawa)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "17"
                RestaurantCondition.searchText = getString(R.string.search_area_ishikawa)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "17"
                SelectAreaCondition.regionName = getString(R.string.search_area_ishikawa)
                SpotSearchCondition.secondaryId = "17"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_ishikawa)
            }
        }

        // Same detail-screen detour, with the spot fields already set to "17".
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val data = Intent()
            data.putExtra("SELECTED_CODE", "17")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_ishikawa))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Code "18", reached from both fukui1 and fukui2.
     */
    fun selectFukui() {
        // Same caller branches, all using "18".
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "18"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_fukui)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "18"
                SelectAreaCondition.cityName = getString(R.string.search_area_fukui)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "18"
                HomeTourCondition.subKeyword = getString(R.string.search_area_fukui)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "18"
                DayTripPlanCondition.date = getString(R.string.search_area_fukui)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "18"
                RestaurantCondition.searchText = getString(R.string.search_area_fukui)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "18"
                SelectAreaCondition.regionName = getString(R.string.search_area_fukui)
                SpotSearchCondition.secondaryId = "18"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_fukui)
            }
        }

        // Same detail-screen detour, with the spot fields already set to "18".
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val data = Intent()
            data.putExtra("SELECTED_CODE", "18")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_fukui))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Code "21", reached from both gifu1 and gifu2.
     */
    fun selectGifu() {
        // Same caller branches, all using "21".
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "21"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_gifu)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "21"
                SelectAreaCondition.cityName = getString(R.string.search_area_gifu)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "21"
                HomeTourCondition.subKeyword = getString(R.string.search_area_gifu)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "21"
                DayTripPlanCondition.date = getString(R.string.search_area_gifu)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "21"
                RestaurantCondition.searchText = getString(R.string.search_area_gifu)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "21"
                SelectAreaCondition.regionName = getString(R.string.search_area_gifu)
                SpotSearchCondition.secondaryId = "21"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_gifu)
            }
        }

        // Same detail-screen detour, with the spot fields already set to "21".
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, arrayListOf()), 300)
        } else {
            val data = Intent()
            data.putExtra("SELECTED_CODE", "21")
            data.putExtra("SELECTED_NAME", getString(R.string.search_area_gifu))
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Code "23", reached from aichi. This one always finishes here and never opens the detail
     * screen.
     */
    fun selectAichi() {
        // Caller branches match the other handlers, all using "23".
        when (from) {
            "HOME" -> {
                SelectAreaCondition.prefectureCode = "23"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_aichi)
            }
            "KEYWORD" -> {
                SelectAreaCondition.cityCode = "23"
                SelectAreaCondition.cityName = getString(R.string.search_area_aichi)
            }
            "HOME_TOUR" -> {
                HomeTourCondition.keyword = "23"
                HomeTourCondition.subKeyword = getString(R.string.search_area_aichi)
            }
            "HOME_PLAN"->{
                DayTripPlanCondition.areaName = "23"
                DayTripPlanCondition.date = getString(R.string.search_area_aichi)
            }
            "HOME_RESTAURANT" ->{
                RestaurantCondition.areaName = "23"
                RestaurantCondition.searchText = getString(R.string.search_area_aichi)
            }
            "SPOT", "RESULT_SPOT", "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "23"
                SelectAreaCondition.regionName = getString(R.string.search_area_aichi)
                SpotSearchCondition.secondaryId = "23"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_aichi)
            }
        }

        // For every caller, including "RESULT_SPOT_UNSELECTED", the conditions above are followed
        // by an immediate result of "23" with the Aichi string.
        val data = Intent()
        data.putExtra("SELECTED_CODE", "23")
        data.putExtra("SELECTED_NAME", getString(R.string.search_area_aichi))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        /**
         * The only writer of the "FROM" extra shown here; the tag passed in decides which
         * conditions the handlers write and whether the detail screen or the area list is opened.
         */
        fun createIntent(context: Context, from: String): Intent =
            Intent(context, SelectAreaChubuActivity::class.java).apply {
                putExtra("FROM", from)
            }
    }
}
