/*
 * Shows the Kanto prefectures as tappable areas and records the chosen one in the shared condition
 * object that matches the caller, whose tag arrives in the FROM extra written by newIntent and
 * read in onCreate. Each select method does the same two steps. First a when over from picks which
 * static fields get the area code and label. Then the screen either finishes with RESULT_OK plus
 * SELECTED_CODE and SELECTED_NAME extras, or, for RESULT_SPOT_UNSELECTED, opens
 * SelectAreaDetailActivity under request code 300. A RESULT_OK for request 300, routed through
 * onActivityResult to reselectArea, closes this screen with RESULT_OK too, so the success travels
 * back up the stack.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaKantoBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectAreaKantoActivity : BaseActivity() {
    /**
     * Generated from the activity_select_area_kanto layout; gives typed access to the toolbar and
     * to every area view that gets a click listener below.
     */
    private lateinit var binding: ActivitySelectAreaKantoBinding
    /**
     * Caller tag compared against literal strings in every handler. A lateinit field that was
     * never assigned throws when read, so callers are expected to start this screen through
     * newIntent. A tag matching no when branch writes no shared condition, but still finishes with
     * the SELECTED_CODE and SELECTED_NAME extras.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before the toolbar and the listeners are wired, because both read
        // their views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_kanto)
        // Fills this activity's injected members through the component that BaseActivity exposes.
        activityComponent.inject(this)
        val intent = intent
        if (intent != null) {
            // Kept for the whole lifetime of the screen; each click handler and the up button
            // branch on it.
            from = intent.getStringExtra("FROM")
        }
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.title_select_kanto)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Gunma, Ibaraki and Saitama each have two views bound to the same handler, so a tap on
        // either view gives the same code and label.
        binding.tokyo.setOnClickListener { selectTokyo() }
        binding.chiba.setOnClickListener { selectChiba() }
        binding.gunma1.setOnClickListener { selectGunma() }
        binding.gunma2.setOnClickListener { selectGunma() }
        binding.ibaraki1.setOnClickListener { selectIbaraki() }
        binding.ibaraki2.setOnClickListener { selectIbaraki() }
        binding.kanagawa.setOnClickListener { selectKanagawa() }
        binding.saitama1.setOnClickListener { selectSaitama() }
        binding.saitama2.setOnClickListener { selectSaitama() }
        binding.tochigi.setOnClickListener { selectTochigi() }
    }

    /**
     * Only the up arrow is handled here, and only for the RESULT_SPOT caller; every other item and
     * caller falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            // Coming from spot results, going up reopens the area list instead of closing
            if (from == "RESULT_SPOT") {
                // Returning false skips super, so this screen stays in place beneath the reopened
                // area list. Whether it closes then depends on what request 300 returns to
                // reselectArea.
                startActivityForResult(SelectAreaActivity.createIntent(this, "RESULT_SPOT"), 300)
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The library delivers the result to the method in this class annotated with
        // @OnActivityResult for the same request code, which here is reselectArea for 300.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    /**
     * Shared by the up-button path and the RESULT_SPOT_UNSELECTED path, since both start their
     * child screen with request code 300.
     */
    @OnActivityResult(requestCode = 300)
    fun reselectArea(resultCode: Int) {
        // Any result other than RESULT_OK, such as the user backing out of the child screen,
        // leaves this screen open so another prefecture can be picked.
        if (resultCode == Activity.RESULT_OK) {
            // No data Intent is passed on, so the caller receives RESULT_OK without SELECTED_CODE
            // or SELECTED_NAME. Any selection made in the child screen reaches the caller only
            // through the shared condition objects.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips tracking when the helper is null. Because this runs in onResume, the
        // event fires again whenever this screen returns to the foreground, for example after a
        // child screen closes.
        analyticsHelper?.trackAreaKanto()
    }

    /**
     * Example with from = "HOME": prefectureCode becomes "13" and prefectureName the
     * search_area_tokyo string, then the result carries SELECTED_CODE "13" and the screen
     * finishes. With from = "RESULT_SPOT_UNSELECTED", the spot branch sets regionCode and
     * secondaryId to "13", and the detail screen opens instead of finishing.
     */
    private fun selectTokyo() {
        when {
            // The three spot-related tags share one branch, so each of them writes both
            // SelectAreaCondition and SpotSearchCondition with the same code and label.
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                // Picking a prefecture in the spot flow always clears the filtered flag, whatever
                // it held before.
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "13"
                SelectAreaCondition.regionName = getString(R.string.search_area_tokyo)
                SpotSearchCondition.secondaryId = "13"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_tokyo)
            }
            // The branches are exclusive, so each call writes to only one condition group, and
            // fields in the other groups keep whatever values they held.
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "13"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_tokyo)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "13"
                SelectAreaCondition.cityName = getString(R.string.search_area_tokyo)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "13"
                HomeTourCondition.subKeyword = getString(R.string.search_area_tokyo)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "13"
                DayTripPlanCondition.date = getString(R.string.search_area_tokyo)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "13"
                RestaurantCondition.searchText = getString(R.string.search_area_tokyo)
            }
        }
        // Only this tag goes on to the detail screen. It passes the same tag and an empty list,
        // and this screen waits for request 300 rather than finishing.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val result = Intent()
            // The code is the same literal string written in the when branch above; the two must
            // stay equal for the caller and the shared conditions to agree.
            result.putExtra("SELECTED_CODE", "13")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_tokyo))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Same flow as selectTokyo with code "11" and the search_area_saitama label; both Saitama
     * views call it. A change to the branches in one handler has to be repeated in all seven,
     * including the literal code in both places.
     */
    private fun selectSaitama() {
        when {
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "11"
                SelectAreaCondition.regionName = getString(R.string.search_area_saitama)
                SpotSearchCondition.secondaryId = "11"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_saitama)
            }
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "11"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_saitama)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "11"
                SelectAreaCondition.cityName = getString(R.string.search_area_saitama)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "11"
                HomeTourCondition.subKeyword = getString(R.string.search_area_saitama)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "11"
                DayTripPlanCondition.date = getString(R.string.search_area_saitama)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "11"
                RestaurantCondition.searchText = getString(R.string.search_area_saitama)
            }
        }
        // As with Tokyo, the RESULT_SPOT_UNSELECTED caller gets the detail screen, and every other
        // tag gets an immediate RESULT_OK with the extras.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val result = Intent()
            result.putExtra("SELECTED_CODE", "11")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_saitama))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Same flow as selectTokyo with code "14" and the search_area_kanagawa label, reached from the
     * single kanagawa view.
     */
    private fun selectKanagawa() {
        when {
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "14"
                SelectAreaCondition.regionName = getString(R.string.search_area_kanagawa)
                SpotSearchCondition.secondaryId = "14"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_kanagawa)
            }
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "14"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_kanagawa)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "14"
                SelectAreaCondition.cityName = getString(R.string.search_area_kanagawa)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "14"
                HomeTourCondition.subKeyword = getString(R.string.search_area_kanagawa)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "14"
                DayTripPlanCondition.date = getString(R.string.search_area_kanagawa)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "14"
                RestaurantCondition.searchText = getString(R.string.search_area_kanagawa)
            }
        }
        // The detail screen receives an empty list here as well, so no prior selection is handed
        // to it from this screen.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val result = Intent()
            result.putExtra("SELECTED_CODE", "14")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_kanagawa))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Same flow as selectTokyo with code "12" and the search_area_chiba label, reached from the
     * single chiba view.
     */
    private fun selectChiba() {
        when {
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "12"
                SelectAreaCondition.regionName = getString(R.string.search_area_chiba)
                SpotSearchCondition.secondaryId = "12"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_chiba)
            }
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "12"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_chiba)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "12"
                SelectAreaCondition.cityName = getString(R.string.search_area_chiba)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "12"
                HomeTourCondition.subKeyword = getString(R.string.search_area_chiba)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "12"
                DayTripPlanCondition.date = getString(R.string.search_area_chiba)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "12"
                RestaurantCondition.searchText = getString(R.string.search_area_chiba)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            // A fresh Intent is built for each call, so only these two extras are returned and
            // nothing from the incoming Intent is carried over.
            val result = Intent()
            result.putExtra("SELECTED_CODE", "12")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_chiba))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Same flow as selectTokyo with code "08" and the search_area_ibaraki label; both Ibaraki
     * views call it. The codes are strings, so the leading zero is kept exactly as written.
     */
    private fun selectIbaraki() {
        when {
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "08"
                SelectAreaCondition.regionName = getString(R.string.search_area_ibaraki)
                SpotSearchCondition.secondaryId = "08"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_ibaraki)
            }
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "08"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_ibaraki)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "08"
                SelectAreaCondition.cityName = getString(R.string.search_area_ibaraki)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "08"
                HomeTourCondition.subKeyword = getString(R.string.search_area_ibaraki)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "08"
                DayTripPlanCondition.date = getString(R.string.search_area_ibaraki)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "08"
                RestaurantCondition.searchText = getString(R.string.search_area_ibaraki)
            }
        }
        // With RESULT_SPOT_UNSELECTED, the shared conditions are written before the detail screen
        // opens, so they already hold "08" even if the user then backs out of that screen.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val result = Intent()
            result.putExtra("SELECTED_CODE", "08")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_ibaraki))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Same flow as selectTokyo with code "10" and the search_area_gunma label; both Gunma views
     * call it.
     */
    private fun selectGunma() {
        when {
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "10"
                SelectAreaCondition.regionName = getString(R.string.search_area_gunma)
                SpotSearchCondition.secondaryId = "10"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_gunma)
            }
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "10"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_gunma)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "10"
                SelectAreaCondition.cityName = getString(R.string.search_area_gunma)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "10"
                HomeTourCondition.subKeyword = getString(R.string.search_area_gunma)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "10"
                DayTripPlanCondition.date = getString(R.string.search_area_gunma)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "10"
                RestaurantCondition.searchText = getString(R.string.search_area_gunma)
            }
        }
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            // setResult runs before finish so the caller's onActivityResult receives RESULT_OK
            // with these extras rather than a canceled result.
            val result = Intent()
            result.putExtra("SELECTED_CODE", "10")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_gunma))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Same flow as selectTokyo with code "09" and the search_area_tochigi label, reached from the
     * single tochigi view.
     */
    private fun selectTochigi() {
        when {
            from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED" -> {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "09"
                SelectAreaCondition.regionName = getString(R.string.search_area_tochigi)
                SpotSearchCondition.secondaryId = "09"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_tochigi)
            }
            from == "HOME" -> {
                SelectAreaCondition.prefectureCode = "09"
                SelectAreaCondition.prefectureName = getString(R.string.search_area_tochigi)
            }
            from == "KEYWORD" -> {
                SelectAreaCondition.cityCode = "09"
                SelectAreaCondition.cityName = getString(R.string.search_area_tochigi)
            }
            from == "HOME_TOUR" -> {
                HomeTourCondition.keyword = "09"
                HomeTourCondition.subKeyword = getString(R.string.search_area_tochigi)
            }
            from == "HOME_PLAN" -> {
                DayTripPlanCondition.areaName = "09"
                DayTripPlanCondition.date = getString(R.string.search_area_tochigi)
            }
            from == "HOME_RESTAURANT" -> {
                RestaurantCondition.areaName = "09"
                RestaurantCondition.searchText = getString(R.string.search_area_tochigi)
            }
        }
        // This is the last of the seven handlers that share this closing step; all of them launch
        // the detail screen with request code 300 and so depend on reselectArea to pass its result
        // back.
        if (from == "RESULT_SPOT_UNSELECTED") {
            startActivityForResult(SelectAreaDetailActivity.createIntent(this, from, ArrayList()), 300)
        } else {
            val result = Intent()
            result.putExtra("SELECTED_CODE", "09")
            result.putExtra("SELECTED_NAME", getString(R.string.search_area_tochigi))
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    companion object {

        /**
         * Builds the launch Intent and stores the caller tag under FROM, the key onCreate reads.
         * Passing a tag outside the strings listed in the select handlers means no condition
         * object is updated.
         */
        fun newIntent(context: Context, from: String): Intent {
            val intent = Intent(context, SelectAreaKantoActivity::class.java)
            intent.putExtra("FROM", from)
            return intent
        }
    }
}
