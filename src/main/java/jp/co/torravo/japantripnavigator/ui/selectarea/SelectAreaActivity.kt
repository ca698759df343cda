/*
 * Shows a map image scaled to the screen width and places one button over each region, plus a
 * separate all-areas button. The caller's FROM extra decides which shared search-condition holder
 * a choice is written into. The all-areas, Tokyo, Hokkaido and Okinawa buttons write the choice
 * directly and finish with RESULT_OK. The seven other region buttons open a region activity and
 * wait for its result. Results come back through onActivityResult, which routes them by request
 * code to reloadSearchResult or reselectArea. The choice travels only through the shared holders,
 * because setResult is never given a data intent.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaBinding
import jp.co.torravo.japantripnavigator.service.LocationService
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanCondition
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantCondition
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourCondition
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.topics.ArticleSearchCondition
import jp.co.torravo.japantripnavigator.util.RxEventBus
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

/**
 * The Activity must be started with the intent from createIntent, because every handler below
 * branches on the FROM value it carries.
 */
class SelectAreaActivity : BaseActivity() {

    @Inject
    lateinit var rxEventBus: RxEventBus

    /**
     * Registered as an observer of this activity's lifecycle in onCreate, so it receives this
     * screen's lifecycle events.
     */
    @Inject
    lateinit var locationService: LocationService

    private lateinit var binding: ActivitySelectAreaBinding
    /**
     * Assigned only in onCreate and compared against fixed origin strings in the click, result, up
     * and back handlers.
     */
    private lateinit var from: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_area)
        // Injection has to happen before locationService is added as a lifecycle observer below,
        // or the lateinit property would still be unset.
        activityComponent.inject(this)
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.select_area_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            // The key "FROM" must match the one written in createIntent.
            from = it.getStringExtra("FROM")
        }

        lifecycle.addObserver(locationService)
        binding.selectAllAreas.setOnClickListener {
            // Every origin clears isFiltered here, whereas the Tokyo, Hokkaido and Okinawa buttons
            // clear it only for the three spot origins.
            SelectAreaCondition.isFiltered = false
            // The branch matching the origin empties that holder's code field and puts the
            // localized all-areas text in its label field. An origin that matches no branch
            // changes nothing except isFiltered, yet the screen still finishes with RESULT_OK.
            if ("SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from) {
                SpotSearchCondition.secondaryId = ""
                SpotSearchCondition.secondaryLabel = getString(R.string.select_area_all_area);
            } else if ("HOME" == from) {
                SelectAreaCondition.prefectureCode = ""
                val areaName = getString(R.string.select_area_all_area)
                SelectAreaCondition.prefectureName = areaName
            } else if ("KEYWORD" == from) {
                SelectAreaCondition.cityCode = ""
                val areaName = getString(R.string.select_area_all_area)
                SelectAreaCondition.cityName = areaName
            } else if ("HOME_TOUR" == from) {
                HomeTourCondition.keyword = ""
                val areaName = getString(R.string.select_area_all_area)
                HomeTourCondition.subKeyword = areaName
            } else if ("HOME_PLAN" == from) {
                DayTripPlanCondition.areaName = ""
                val areaName = getString(R.string.select_area_all_area)
                DayTripPlanCondition.date = areaName
            } else if ("HOME_RESTAURANT" == from) {
                RestaurantCondition.areaName = ""
                RestaurantCondition.searchText = getString(R.string.select_area_all_area)
            } else if ("HOME" == from) {
                ArticleSearchCondition.areaCode = ""
                ArticleSearchCondition.areaName = getString(R.string.select_area_all_area)
            } else if ("ARTICLE" == from) {
                ArticleSearchCondition.areaCode = ""
                ArticleSearchCondition.areaName = getString(R.string.select_area_all_area)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Scale the map to the screen width and lay an area button over each region
        val size = Point()
        // getRealSize reports the full display size in pixels, and only size.x (the width) drives
        // the map and button geometry.
        windowManager.defaultDisplay.getRealSize(size)
        val kMapWidth = size.x.toDouble()
        // The map keeps a 375:469 aspect ratio. At 1080 px wide, 1080 / 375 = 2.88, and 2.88 * 469
        // = 1350.72, truncated to 1350 px.
        val kMapHeight = (469 * (kMapWidth / 375)).toInt()
        val bgMapImageView = findViewById<ImageView>(R.id.select_area_map)
        val bgMapImageViewLP = bgMapImageView.layoutParams
        bgMapImageViewLP.height = kMapHeight
        bgMapImageView.layoutParams = bgMapImageViewLP


        val kantoBtn = Button(this)
        // Integer division truncates. For example, 1080 * 91 / 469 = 209.55, so 209 px. This size
        // is shared by every button except tokyoBtn and okinawaBtn.
        val btnSize = size.x * 91 / 469
        kantoBtn.width = btnSize
        kantoBtn.height = btnSize
        kantoBtn.background = getDrawable(R.color.selectAreaButton)
        val kantoBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        // Margins are fractions of the scaled map plus a fixed 56 dp. At 1080 x 1350 with density
        // 3, left = 1080 * 0.7333 = 792 px and top = 168 + 581 (1350 * 0.4305) = 749 px.
        kantoBtnLayoutParams.leftMargin = (kMapWidth * 0.7333333333333333).toInt()
        kantoBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.43047619047619046).toInt()
        kantoBtn.setOnClickListener {
            // Kanto builds its intent with newIntent, while the other region buttons call
            // createIntent. Both pass the origin along.
            val intent = SelectAreaKantoActivity.newIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        // No alignment rules are added, so each button sits at its margins measured from the
        // top-left of rootLayout.
        binding.rootLayout.addView(kantoBtn, kantoBtnLayoutParams)

        val tokyoBtn = Button(this)
        // Smaller button for Tokyo and Okinawa. At 1080 px, 1080 * 68 / 469 = 156.59, truncated to
        // 156 px.
        val smallBtnSize = size.x * 68 / 469
        tokyoBtn.width = smallBtnSize;
        tokyoBtn.height = smallBtnSize;
        tokyoBtn.background = getDrawable(R.color.selectAreaButton)
        val tokyoBtnLayoutParams = RelativeLayout.LayoutParams(smallBtnSize, smallBtnSize)
        tokyoBtnLayoutParams.leftMargin = (kMapWidth * 0.5893333333333334).toInt()
        tokyoBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.4742857142857143).toInt()
        tokyoBtn.setOnClickListener {
            // Spot origins also record the region code and name in SelectAreaCondition and copy
            // the same code into SpotSearchCondition. Other origins write only their own holder's
            // code and label, with "13" as the code.
            if ("SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from) {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "13"
                val regionName = getString(R.string.search_area_tokyo)
                SelectAreaCondition.regionName = regionName
                SpotSearchCondition.secondaryId = "13"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_tokyo);
            } else if ("HOME" == from) {
                SelectAreaCondition.prefectureCode = "13"
                val areaName = getString(R.string.search_area_tokyo)
                SelectAreaCondition.prefectureName = areaName
            } else if ("KEYWORD" == from) {
                SelectAreaCondition.cityCode = "13"
                val areaName = getString(R.string.search_area_tokyo)
                SelectAreaCondition.cityName = areaName
            } else if ("HOME_TOUR" == from) {
                HomeTourCondition.keyword = "13"
                val areaName = getString(R.string.search_area_tokyo)
                HomeTourCondition.subKeyword = areaName
            } else if ("HOME_PLAN" == from) {
                DayTripPlanCondition.areaName = "13"
                val areaName = getString(R.string.search_area_tokyo)
                DayTripPlanCondition.date = areaName
            } else if ("HOME_RESTAURANT" == from) {
                RestaurantCondition.areaName = "13"
                RestaurantCondition.searchText = getString(R.string.search_area_tokyo)
            } else if ("ARTICLE" == from) {
                ArticleSearchCondition.areaCode = "13"
                ArticleSearchCondition.areaName = getString(R.string.search_area_tokyo)
            }
            // The unselected-spot origin goes on to the detail screen with an empty list and waits
            // for REQUEST_CODE_AREA_DETAIL. Every other origin finishes here with RESULT_OK.
            if ("RESULT_SPOT_UNSELECTED" == from) {
                val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
                startActivityForResult(intent, REQUEST_CODE_AREA_DETAIL)
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.rootLayout.addView(tokyoBtn, tokyoBtnLayoutParams)

        val hokkaidoBtn = Button(this)
        hokkaidoBtn.width = btnSize
        hokkaidoBtn.height = btnSize
        hokkaidoBtn.background = getDrawable(R.color.selectAreaButton)
        val hokkaidoBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        // 150 / 375 = 0.4, so the left margin is 432 px on a 1080 px screen.
        hokkaidoBtnLayoutParams.leftMargin = (kMapWidth * (150.0 / 375.0)).toInt()
        hokkaidoBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.06095238095238095).toInt()
        hokkaidoBtn.setOnClickListener {
            // Same origin branches and finishing rule as the Tokyo button, with code "01".
            if ("SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from) {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "01"
                val regionName = getString(R.string.search_area_hokkaido)
                SelectAreaCondition.regionName = regionName
                SpotSearchCondition.secondaryId = "01"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_hokkaido);
            } else if ("HOME" == from) {
                SelectAreaCondition.prefectureCode = "01"
                val areaName = getString(R.string.search_area_hokkaido)
                SelectAreaCondition.prefectureName = areaName
            } else if ("KEYWORD" == from) {
                SelectAreaCondition.cityCode = "01"
                val areaName = getString(R.string.search_area_hokkaido)
                SelectAreaCondition.cityName = areaName
            } else if ("HOME_TOUR" == from) {
                HomeTourCondition.keyword = "01"
                val areaName = getString(R.string.search_area_hokkaido)
                HomeTourCondition.subKeyword = areaName
            } else if ("HOME_PLAN" == from) {
                DayTripPlanCondition.areaName = "01"
                val areaName = getString(R.string.search_area_hokkaido)
                DayTripPlanCondition.date = areaName
            } else if ("HOME_RESTAURANT" == from) {
                RestaurantCondition.areaName = "01"
                RestaurantCondition.searchText = getString(R.string.search_area_hokkaido)
            } else if ("ARTICLE" == from) {
                ArticleSearchCondition.areaCode = "01"
                ArticleSearchCondition.areaName = getString(R.string.search_area_hokkaido)
            }
            if ("RESULT_SPOT_UNSELECTED" == from) {
                val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
                startActivityForResult(intent, REQUEST_CODE_AREA_DETAIL)
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.rootLayout.addView(hokkaidoBtn, hokkaidoBtnLayoutParams)

        val tohokuBtn = Button(this)
        tohokuBtn.width = btnSize
        tohokuBtn.height = btnSize
        tohokuBtn.background = getDrawable(R.color.selectAreaButton)
        val tohokuBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        tohokuBtnLayoutParams.leftMargin = (kMapWidth * 0.7333333333333333).toInt()
        tohokuBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.23809523809523808).toInt()
        tohokuBtn.setOnClickListener {
            // The region screen receives the origin and reports back under REQUEST_CODE_AREA.
            // reloadSearchResult then decides whether this screen closes.
            val intent = SelectAreaTohokuActivity.createIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        binding.rootLayout.addView(tohokuBtn, tohokuBtnLayoutParams)

        val chubuBtn = Button(this)
        chubuBtn.width = btnSize
        chubuBtn.height = btnSize
        chubuBtn.background = getDrawable(R.color.selectAreaButton)
        val chubuBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        chubuBtnLayoutParams.leftMargin = (kMapWidth * 0.5813333333333334).toInt()
        chubuBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.6133333333333333).toInt()
        chubuBtn.setOnClickListener {
            val intent = SelectAreaChubuActivity.createIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        binding.rootLayout.addView(chubuBtn, chubuBtnLayoutParams)

        val kinkiBtn = Button(this)
        kinkiBtn.width = btnSize
        kinkiBtn.height = btnSize
        kinkiBtn.background = getDrawable(R.color.selectAreaButton)
        val kinkiBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        // At 1080 px, 1080 * 0.288 = 311 px from the left.
        kinkiBtnLayoutParams.leftMargin = (kMapWidth * (.288)).toInt()
        kinkiBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.22857142857142856).toInt()
        kinkiBtn.setOnClickListener {
            val intent = SelectAreaKinkiActivity.createIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        binding.rootLayout.addView(kinkiBtn, kinkiBtnLayoutParams)

        val shikokuBtn = Button(this)
        shikokuBtn.width = btnSize
        shikokuBtn.height = btnSize
        shikokuBtn.background = getDrawable(R.color.selectAreaButton)
        val shikokuBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        shikokuBtnLayoutParams.leftMargin = (kMapWidth * 0.3333333333333333).toInt()
        shikokuBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.6533333333333333).toInt()
        shikokuBtn.setOnClickListener {
            val intent = SelectAreaShikokuActivity.createIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        binding.rootLayout.addView(shikokuBtn, shikokuBtnLayoutParams)

        val chugokuBtn = Button(this)
        chugokuBtn.width = btnSize
        chugokuBtn.height = btnSize
        chugokuBtn.background = getDrawable(R.color.selectAreaButton)
        val chugokuBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        chugokuBtnLayoutParams.leftMargin = (kMapWidth * 0.13333333333333333).toInt()
        chugokuBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.37523809523809526).toInt()
        chugokuBtn.setOnClickListener {
            val intent = SelectAreaChugokuActivity.createIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        binding.rootLayout.addView(chugokuBtn, chugokuBtnLayoutParams)

        val kyushuBtn = Button(this)
        kyushuBtn.width = btnSize
        kyushuBtn.height = btnSize
        kyushuBtn.background = getDrawable(R.color.selectAreaButton)
        val kyushuBtnLayoutParams = RelativeLayout.LayoutParams(btnSize, btnSize)
        kyushuBtnLayoutParams.leftMargin = (kMapWidth * 0.08533333333333333).toInt()
        kyushuBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.700952380952381).toInt()
        kyushuBtn.setOnClickListener {
            val intent = SelectAreaKyushuActivity.createIntent(this, from)
            startActivityForResult(intent, REQUEST_CODE_AREA)
        }
        binding.rootLayout.addView(kyushuBtn, kyushuBtnLayoutParams)

        val okinawaBtn = Button(this)
        okinawaBtn.width = smallBtnSize
        okinawaBtn.height = smallBtnSize
        okinawaBtn.background = getDrawable(R.color.selectAreaButton)
        val okinawaBtnLayoutParams = RelativeLayout.LayoutParams(smallBtnSize, smallBtnSize)
        okinawaBtnLayoutParams.leftMargin = (kMapWidth * (.2)).toInt()
        okinawaBtnLayoutParams.topMargin = dpToPx(56) + (kMapHeight * 0.8514285714285714).toInt()
        okinawaBtn.setOnClickListener {
            // Same origin branches and finishing rule as the Tokyo button, with code "47".
            if ("SPOT" == from || "RESULT_SPOT" == from || "RESULT_SPOT_UNSELECTED" == from) {
                SelectAreaCondition.isFiltered = false
                SelectAreaCondition.regionCode = "47"
                val regionName = getString(R.string.search_area_okinawa)
                SelectAreaCondition.regionName = regionName
                SpotSearchCondition.secondaryId = "47"
                SpotSearchCondition.secondaryLabel = getString(R.string.search_area_okinawa);
            } else if ("HOME" == from) {
                SelectAreaCondition.prefectureCode = "47"
                val areaName = getString(R.string.search_area_okinawa)
                SelectAreaCondition.prefectureName = areaName
            } else if ("KEYWORD" == from) {
                SelectAreaCondition.cityCode = "47"
                val areaName = getString(R.string.search_area_okinawa)
                SelectAreaCondition.cityName = areaName
            } else if ("HOME_TOUR" == from) {
                HomeTourCondition.keyword = "47"
                val areaName = getString(R.string.search_area_okinawa)
                HomeTourCondition.subKeyword = areaName
            } else if ("HOME_PLAN" == from) {
                DayTripPlanCondition.areaName = "47"
                val areaName = getString(R.string.search_area_okinawa)
                DayTripPlanCondition.date = areaName
            } else if ("HOME_RESTAURANT" == from) {
                RestaurantCondition.areaName = "47"
                RestaurantCondition.searchText = getString(R.string.search_area_okinawa)
            } else if ("ARTICLE" == from) {
                ArticleSearchCondition.areaCode = "47"
                ArticleSearchCondition.areaName = getString(R.string.search_area_okinawa)
            }

            if ("RESULT_SPOT_UNSELECTED" == from) {
                val intent = SelectAreaDetailActivity.createIntent(this, from, ArrayList())
                startActivityForResult(intent, REQUEST_CODE_AREA_DETAIL)
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.rootLayout.addView(okinawaBtn, okinawaBtnLayoutParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the onactivityresult library, which calls the method in this class
        // whose annotation matches requestCode.
        ActivityResult.onResult(requestCode, resultCode, data).into(this@SelectAreaActivity)
    }

    @OnActivityResult(requestCode = REQUEST_CODE_AREA)
    fun reloadSearchResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("SELECTED_CODE")
            val name = data?.getStringExtra("SELECTED_NAME")

            // The returned code and name are applied only for the article origin and only when
            // both are non-empty. For other origins the region screen's own updates to the shared
            // holders are what count.
            if (!code.isNullOrEmpty() && !name.isNullOrEmpty()) {
                if ("ARTICLE" == from) {
                    ArticleSearchCondition.areaCode = code
                    ArticleSearchCondition.areaName = name
                }
            }
            // Finishes with RESULT_OK even when the returned code or name was missing.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @OnActivityResult(requestCode = REQUEST_CODE_AREA_DETAIL)
    fun reselectArea(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // analyticsHelper is nullable, so tracking is skipped when it is absent. It also fires on
        // every return from a child screen, not only on first display.
        analyticsHelper?.trackAreaSelect()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            // For the result-spot origin, the up button is reported as unhandled and the
            // superclass handling is skipped.
            return if ("RESULT_SPOT" == from) {
                false
            } else super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Backing out of the unselected-spot flow resets the spot search to all areas before the
        // normal back handling runs.
        if ("RESULT_SPOT_UNSELECTED" == from) {
            SpotSearchCondition.secondaryId = "";
            SpotSearchCondition.secondaryLabel = getString(R.string.select_area_all_area);
        }

        super.onBackPressed()
    }

    /**
     * dp 単位の px 変換
     *
     * @param dp dp 値
     * @return px 値
     */
    private fun dpToPx(dp: Int): Int {
        // The product is truncated. For example, 56 dp at density 2.625 gives 147 px, and 3 dp at
        // density 1.5 gives 4.5, which becomes 4 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    companion object {

        /**
         * Separates region-screen results from detail-screen results so each reaches its own
         * annotated handler.
         */
        private const val REQUEST_CODE_AREA = 200
        private const val REQUEST_CODE_AREA_DETAIL = 300

        /**
         * インテント生成
         *
         * @param context [android.content.Context]
         * @return [Intent]
         */
        fun createIntent(context: Context, from: String): Intent {
            // The "FROM" extra written here is the only source of the origin value that onCreate
            // reads.
            val intent = Intent(context, SelectAreaActivity::class.java)
            intent.putExtra("FROM", from)

            return intent;
        }
    }
}
