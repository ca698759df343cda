/*
 * Builds the detail screen for one area whose code arrives in the launching Intent. onCreate
 * resolves the area through AreaStore and shapes the views by its level: a title, an image pager,
 * a child-area list, a map image, an ad banner and a weather request. The presenter is injected
 * and attached before any presenter call and detached in onDestroy. The MvpView overrides further
 * down are where spot, weather, progress, error and login-state results are shown after loadSpot,
 * loadWeather and checkMikoFirstAccess are called.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots.areadetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Weather
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.databinding.ActivityAreaDetailBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.home.spots.AreaVerticalRecyclerAdapter
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.widget.FeaturePagerAdapter
import jp.co.torravo.japantripnavigator.util.AppUtils
import jp.co.torravo.japantripnavigator.util.ext.setVisible
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

/**
 * Implements the image-click listener so that FeaturePagerAdapter can route taps on pager images
 * back here.
 */
class AreaDetailActivity : BaseActivity(), AreaDetailMvpView, FeaturePagerAdapter.OnFeatureImageClickListener {

    @Inject
    lateinit var presenter: AreaDetailPresenter

    private lateinit var binding: ActivityAreaDetailBinding

    companion object {
        private const val KEY_AREA_CODE = "AREA_CODE"

        /**
         * Pairs with onCreate, which reads the same KEY_AREA_CODE extra; child-area taps also
         * reopen this screen through it.
         */
        fun createIntent(context: Context, areaCode: String): Intent {
            val intent = Intent(context, AreaDetailActivity::class.java)
            intent.putExtra(KEY_AREA_CODE, areaCode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_area_detail)
        // Must run before attachView because presenter is lateinit and reading it earlier throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.checkMikoFirstAccess()
        // A missing extra becomes a non-null code, so findAreaByCode always receives a String.
        val areaCode = intent.getStringExtra(KEY_AREA_CODE) ?: ""
        val area = AreaStore.findAreaByCode(areaCode)
        if (area == null) {
            finish()
        }
        // Cuts the name at the first full-width or ASCII opening parenthesis, e.g. "Kyoto（City）"
        // becomes "Kyoto(City)" and then "Kyoto"; a name without a parenthesis is kept whole.
        val areaName = area?.name?.replace("（", "(")?.split("(")?.first()
        val level = area?.level

        // Level-3 areas start with no map image and no child list, but the child container is
        // shown again further down if the area has children.
        if (level == 3) {
            binding.content.areaImage.visibility = View.GONE
            binding.content.childAreaContainer.visibility = View.GONE
        }
        // Marks the first access and updates the message text before opening the chat screen.
        binding.miko.root.setOnClickListener {
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.miko_login_ok)
            val intent = ChatActivity.createIntent(this)
            startActivity(intent)
        }
        binding.back.setOnClickListener { onBackPressed() }

        binding.toolbarTitle.text = areaName
        binding.content.areaTitle.text = areaName
        binding.content.subarea.text = getString(R.string.format_list_area_subtitle, areaName)
        val width = AppUtils.getScreenWidth(baseContext)
        // Integer division runs before the multiply: with width 1080 and a 16:9 ratio, 1080/16=67,
        // 67*9=603, plus 180 gives 783 pixels.
        val height = width / resources.getInteger(R.integer.coverImageRatioWidth) * resources.getInteger(R.integer.coverImageRatioHeight) + 180
        binding.content.featureViewpager.layoutParams = FrameLayout.LayoutParams(width, height)
        val feature = area?.images ?: ArrayList()
        val pagerAdapter = FeaturePagerAdapter(baseContext, feature, true, this)
        binding.content.featureViewpager.adapter = pagerAdapter
        // With no images the skeleton placeholder replaces the pager.
        if (pagerAdapter.count > 0) {
            binding.content.featureViewpagerSkeleton.visibility = View.GONE
            binding.content.featureViewpager.visibility = View.VISIBLE
        } else {
            binding.content.featureViewpagerSkeleton.visibility = View.VISIBLE
            binding.content.featureViewpager.visibility = View.GONE
        }
        binding.content.indicator.setViewPager(binding.content.featureViewpager)
        // Any level other than 1, including a null level, gets the other-spots button.
        if (level != 1) {
            binding.content.otherSpotsButton.visibility = View.VISIBLE
            binding.content.otherSpotsButton.setOnClickListener {
                // Non-level-3 areas scope the search to themselves. A level-3 area scopes it to
                // the parent found by its first two code characters and adds its own code as an
                // extra secondary id, e.g. "1305" under "13". If no parent is found the conditions
                // are left unchanged and the search still opens.
                if (area?.level != 3) {
                    SpotSearchCondition.clearAll()
                    SpotSearchCondition.secondaryLabel = area?.name
                    SpotSearchCondition.secondaryId = area?.code!!
                } else {
                    AreaStore.findAreaByCode(area?.code!!.substring(0, 2))?.let { parentArea ->
                        SpotSearchCondition.clearAll()
                        SpotSearchCondition.secondaryLabel = parentArea.name
                        SpotSearchCondition.secondaryId = parentArea.code!!
                        SpotSearchCondition.addSecondaryId(area.code)
                    }
                }
                val intent = SearchResultListActivity.createSearchableIntent(this)
                startActivity(intent)
            }
        }

        // A null area returns here, so for levels other than 1 the child list, about text, map
        // image and weather are not set up.
        if (level != 1) {
            if (area == null) {
                return
            }
            loadAdView(area)
        }

        // Level 1 titles children as subareas; other levels title them as other spots.
        area?.children?.let {
            val title: String
            binding.content.childAreaContainer.visibility = View.VISIBLE
            if (level != 1) {
                title = getString(R.string.title_other_spot, areaName)
            } else {
                title = getString(R.string.title_subarea, areaName)
            }
            binding.content.childAreaTitle.text = title
            binding.content.childAreaList.adapter = AreaVerticalRecyclerAdapter(baseContext, it, { area ->
                startActivity(createIntent(this, area.code!!))
            }) { image ->
                if (!image.sightId.isNullOrBlank()) {
                    // Images without a sightId do nothing; the others fetch the spot, which later
                    // arrives through showSpot.
                    presenter.loadSpot(image.sightId)
                }
            }
        }
        binding.content.areaAboutTitle.text = getString(R.string.format_list_about_area, areaName)
        binding.content.areaExplain.text = area?.comment
        // The map image is loaded only for non-level-3 areas, with a placeholder shown until Glide
        // finishes.
        if (level != 3) {
            binding.content.areaImage.visibility = View.VISIBLE
            CustomGlideApp.with(this)
                    .load(area?.mapImageUrl)
                    .placeholder(R.drawable.placeholder_jaoan)
                    .into(binding.content.areaImage)
        } else {
            binding.content.areaImage.visibility = View.GONE
        }
        loadWeatherForArea(area!!)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a child screen counts again.
        analyticsHelper?.trackHomeArea()
    }

    override fun onDestroy() {
        // Detaching before super stops presenter callbacks from reaching a destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Weather is requested only when the area has geo data.
     */
    private fun loadWeatherForArea(area: Area) {
        area.geo?.let {
            presenter.loadWeather(it.lat!!, it.lon!!)
        }
    }

    override fun showSpot(spotItem: SpotItem) {
        val intent = SpotDetailActivity.createSpotIntent(this, spotItem)
        startActivity(intent)
    }

    /**
     * Called by FeaturePagerAdapter for pager image taps; a null sightId is ignored.
     */
    override fun onSightIdClick(sightId: String?) {
        sightId?.let {
            presenter.loadSpot(it)
        }
    }

    override fun showError() {
        Toast.makeText(this, getString(R.string.error_occurred_try_again), Toast.LENGTH_LONG).show()
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    override fun showWeather(weather: Weather) {
        binding.content.weatherContent.weatherLayout.setVisible(true)
        with(weather) {
            binding.content.weatherContent.weatherDate.text = date
            binding.content.weatherContent.highestTemperature.text =
                    getString(R.string.format_weather_temp, highestTemperature)
            binding.content.weatherContent.lowestTemperature.text =
                    getString(R.string.format_weather_temp, lowestTemperature)
            binding.content.weatherContent.temperature.text =
                    getString(R.string.format_weather_temp, temperature)
            // The icon is found by name, e.g. code "01" looks up drawable "weather_01";
            // getIdentifier returns 0 when no such drawable exists.
            val resourceName = "weather_$code"
            val resId = applicationContext.resources.getIdentifier(resourceName, "drawable", applicationContext.packageName)
            binding.content.weatherContent.weatherImage.setImageResource(resId)
        }
    }

    override fun showLoginRequired() {
        binding.miko.mikoMessageText.text = getString(R.string.miko_login_required)
    }

    private fun loadAdView(area: Area) {
        val adView = PublisherAdView(this)
        adView.setAdSizes(AdSize.BANNER)
        val level = area.level
        // Only level 2 uses the level-2 unit; every other level reaching here uses the level-3
        // unit.
        adView.adUnitId = getString(when (level) {
            2 -> R.string.area_banner_level_2
            else -> R.string.area_banner_level_3
        })
        // The ad container is shown only once an ad loads and is hidden again on failure.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.content.layoutAdView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                binding.content.layoutAdView.visibility = View.GONE
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
        // The view is added to the container before the request, so it fills in place when loaded.
        binding.content.layoutAdView.addView(adView)
        val request = PublisherAdRequest.Builder()
        // Level 2 targets its full code; other levels target the first two characters of the code,
        // and a null result falls back to an empty value.
        request.addCustomTargeting("ntj_area", (if (level == 2) area.code else area.code?.substring(0, 2))
                ?: "")
        // Adds the app's chosen language code as a second targeting key.
        request.addCustomTargeting("lng", JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.code)
        adView.loadAd(request.build())
    }
}
