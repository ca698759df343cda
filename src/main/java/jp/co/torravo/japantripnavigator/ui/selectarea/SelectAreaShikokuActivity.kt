/*
 * Lets the user pick one of four areas and hands the choice back to the screen that launched it.
 * The launcher passes a FROM tag through createIntent. Each pick handler reads that tag to decide
 * which shared condition holders get the area code and label. It then either returns SELECTED_CODE
 * and SELECTED_NAME with RESULT_OK or, for RESULT_SPOT_UNSELECTED, opens SelectAreaDetailActivity
 * first. That screen and the up-button path to SelectAreaActivity both use request code 300, so
 * both results reach reselectArea, which closes this screen with RESULT_OK when the child
 * succeeded.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaShikokuBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectAreaShikokuActivity : BaseActivity() {

    companion object {
        /**
         * Builds the intent form that onCreate reads. FROM is stored as a string extra and later
         * compared with SPOT, RESULT_SPOT, RESULT_SPOT_UNSELECTED, HOME, KEYWORD, HOME_TOUR,
         * HOME_PLAN and HOME_RESTAURANT.
         */
        fun createIntent(context: Context, from: String): Intent {
            val intent = Intent(context, SelectAreaShikokuActivity::class.java)
            intent.putExtra("FROM", from)

            return intent
        }
    }

    private lateinit var binding: ActivitySelectAreaShikokuBinding

    /**
     * Set in onCreate and read by every click handler and by the up button; as a lateinit
     * property, reading it before it is assigned throws.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area_shikoku)

        activityComponent.inject(this)

        val intent = intent
        if (intent != null) {
            // A FROM extra is expected here, because assigning a missing extra to this non-null
            // String fails at runtime; start the screen through createIntent so the extra is
            // present.
            from = intent.getStringExtra("FROM")
        }

        // The up arrow is enabled so that onOptionsItemSelected receives android.R.id.home.
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_area_title_shikoku)
        val actionBar = supportActionBar
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true)

        // Tapping the area container, the image or the name label runs the same handler; Tokushima
        // and Kagawa are each wired through a single view.
        binding.ehimeArea.setOnClickListener { selectEhime() }
        binding.ehimeImage.setOnClickListener { selectEhime() }
        binding.ehimeName.setOnClickListener { selectEhime() }
        binding.tokushima.setOnClickListener { selectTokushima() }
        binding.kagawa.setOnClickListener { selectKagawa() }
        binding.kochiArea.setOnClickListener { selectKochi() }
        binding.kochiImage.setOnClickListener { selectKochi() }
        binding.kochiName.setOnClickListener { selectKochi() }
    }

    /**
     * The up arrow gets special handling only when from is RESULT_SPOT. In that case it opens the
     * wider area picker for a result under request 300 and returns false without passing the item
     * to the superclass. All other items and tags go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id != null && id == android.R.id.home) {
            if (from == "RESULT_SPOT") {
                val intent = SelectAreaActivity.createIntent(this, "RESULT_SPOT")
                startActivityForResult(intent, 300)
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Hands the result to the onactivityresult library, which calls this activity's
        // @OnActivityResult method for a matching request code; only 300 is mapped.
        ActivityResult.onResult(requestCode, resultCode, data).into(this)
    }

    @OnActivityResult(requestCode = 300)
    fun reselectArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // analyticsHelper may be null, in which case nothing is tracked; this runs on every
        // resume, including returns from the child pickers.
        analyticsHelper?.trackAreaShikoku()
    }
    /**
     * 「香川」
     */
    private fun selectKagawa() {
        // The three spot-search tags share one path. It clears isFiltered and writes the same code
        // and label into the SelectAreaCondition region fields and into SpotSearchCondition; for
        // example, from SPOT both regionCode and secondaryId end up as "37".
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            // 検索用
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "37"
            SelectAreaCondition.regionName = getString(R.string.search_area_kagawa)
            SpotSearchCondition.secondaryId = "37"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_kagawa)
        } else {
            // Each remaining tag writes the pair into a different holder; for example, from HOME
            // it sets prefectureCode to "37" and prefectureName to the Kagawa label. An unlisted
            // tag writes nothing here but still returns the result below.
            when (from) {
                "HOME" -> {
                    SelectAreaCondition.prefectureCode = "37"
                    SelectAreaCondition.prefectureName = getString(R.string.search_area_kagawa)
                }
                "KEYWORD" -> {
                    SelectAreaCondition.cityCode = "37"
                    SelectAreaCondition.cityName = getString(R.string.search_area_kagawa)
                }

                "HOME_TOUR" -> {
                    HomeTourCondition.keyword = "37"
                    HomeTourCondition.subKeyword = getString(R.string.search_area_kagawa)
                }
                "HOME_PLAN" -> {
                    DayTripPlanCondition.areaName = "37"
                    DayTripPlanCondition.date = getString(R.string.search_area_kagawa)
                }
                "HOME_RESTAURANT" -> {
                    RestaurantCondition.areaName = "37"
                    RestaurantCondition.searchText = getString(R.string.search_area_kagawa)
                }
            }
        }

        // RESULT_SPOT_UNSELECTED does not return yet: it opens the detail picker with an empty
        // list under request 300 and keeps this screen open, so the caller hears back only through
        // reselectArea. Every other tag returns the code and label as extras and finishes.
        if (from == "RESULT_SPOT_UNSELECTED") {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "37")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_kagawa))
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }
    /**
     * 「徳島」
     */
    private fun selectTokushima() {
        // Same flow as selectKagawa, using "36" and the Tokushima label. The holders are written
        // before the result intent is built, so callers reading them see the new area by the time
        // RESULT_OK arrives.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            // 検索用
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "36"
            SelectAreaCondition.regionName = getString(R.string.search_area_tokushima)
            SpotSearchCondition.secondaryId = "36"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_tokushima)
        } else {
        when (from) {
                "HOME" -> {
                    SelectAreaCondition.prefectureCode = "36"
                    SelectAreaCondition.prefectureName = getString(R.string.search_area_tokushima)
                }
                "KEYWORD" -> {
                    SelectAreaCondition.cityCode = "36"
                    SelectAreaCondition.cityName = getString(R.string.search_area_tokushima)
                }

                "HOME_TOUR" -> {
                    HomeTourCondition.keyword = "36"
                    HomeTourCondition.subKeyword = getString(R.string.search_area_tokushima)
                }
                "HOME_PLAN" -> {
                    DayTripPlanCondition.areaName = "36"
                    DayTripPlanCondition.date = getString(R.string.search_area_tokushima)
                }
                "HOME_RESTAURANT" -> {
                    RestaurantCondition.areaName = "36"
                    RestaurantCondition.searchText = getString(R.string.search_area_tokushima)
                }
        }
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "36")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_tokushima))
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }
    /**
     * 「高知」
     */
    private fun selectKochi() {
        // Same flow, using "39" and the Kochi label; for example, from KEYWORD this sets cityCode
        // to "39" and cityName to the Kochi label.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            // 検索用
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "39"
            SelectAreaCondition.regionName = getString(R.string.search_area_kochi)
            SpotSearchCondition.secondaryId = "39"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_kochi)
        } else {
            when (from) {
                "HOME" -> {
                    SelectAreaCondition.prefectureCode = "39"
                    SelectAreaCondition.prefectureName = getString(R.string.search_area_kochi)
                }
                "KEYWORD" -> {
                    SelectAreaCondition.cityCode = "39"
                    SelectAreaCondition.cityName = getString(R.string.search_area_kochi)
                }

                "HOME_TOUR" -> {
                    HomeTourCondition.keyword = "39"
                    HomeTourCondition.subKeyword = getString(R.string.search_area_kochi)
                }
                "HOME_PLAN" -> {
                    DayTripPlanCondition.areaName = "39"
                    DayTripPlanCondition.date = getString(R.string.search_area_kochi)
                }
                "HOME_RESTAURANT" -> {
                    RestaurantCondition.areaName = "39"
                    RestaurantCondition.searchText = getString(R.string.search_area_kochi)
                }
            }
        }

        if (from == "RESULT_SPOT_UNSELECTED") {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "39")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_kochi))
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }

    /**
     * 「愛媛」
     */
    private fun selectEhime() {
        // Ehime uses "38" and is reached from three views: ehimeArea, ehimeImage and ehimeName.
        if (from == "SPOT" || from == "RESULT_SPOT" || from == "RESULT_SPOT_UNSELECTED") {
            // 検索用
            SelectAreaCondition.isFiltered = false
            SelectAreaCondition.regionCode = "38"
            SelectAreaCondition.regionName = getString(R.string.search_area_ehime)
            SpotSearchCondition.secondaryId = "38"
            SpotSearchCondition.secondaryLabel = getString(R.string.search_area_ehime)
        } else {
            when (from) {
                "HOME" -> {
                    SelectAreaCondition.prefectureCode = "38"
                    SelectAreaCondition.prefectureName = getString(R.string.search_area_ehime)
                }
                "KEYWORD" -> {
                    SelectAreaCondition.cityCode = "38"
                    SelectAreaCondition.cityName = getString(R.string.search_area_ehime)
                }

                "HOME_TOUR" -> {
                    HomeTourCondition.keyword = "38"
                    HomeTourCondition.subKeyword = getString(R.string.search_area_ehime)
                }
                "HOME_PLAN" -> {
                    DayTripPlanCondition.areaName = "38"
                    DayTripPlanCondition.date = getString(R.string.search_area_ehime)
                }
                "HOME_RESTAURANT" -> {
                    RestaurantCondition.areaName = "38"
                    RestaurantCondition.searchText = getString(R.string.search_area_ehime)
                }
            }
        }

        // The extras repeat the code and label just written to the shared holders. In the
        // RESULT_SPOT_UNSELECTED case, reselectArea later finishes with no extras, so the caller
        // then gets the choice only through those holders.
        if (from == "RESULT_SPOT_UNSELECTED") {
            val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
            startActivityForResult(intent, 300)
        } else {
            val intent = Intent()
            intent.putExtra("SELECTED_CODE", "38")
            intent.putExtra("SELECTED_NAME", getString(R.string.search_area_ehime))
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }
}
