/*
 * Shows the stories screen: a list of interests loaded by HomeStoriesPresenter, a progress bar, a
 * retry panel for connection errors, a shortcut to chat, and an ad banner. onCreate binds the
 * layout, injects the presenter and attaches itself before the first load. The interests travel
 * through InterestStore: the presenter saves them and showInterest reads them back. The ad is
 * requested only after the presenter reports an advertising id through onIdReceived. The request
 * carries the app language as a targeting value.
 */
package jp.co.torravo.japantripnavigator.ui.stories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.store.InterestStore
import jp.co.torravo.japantripnavigator.databinding.ActivityHomeStoriesBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.stories.storiesdetail.HomeStoriesDetailActivity

class HomeStoriesActivity : BaseActivity(), HomeStoriesMvpView {

    /**
     * Filled by activityComponent.inject in onCreate; any access before that throws because it is
     * lateinit.
     */
    lateinit var presenter: HomeStoriesPresenter

    private lateinit var binding: ActivityHomeStoriesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_stories)
        // Injection has to come before attachView and the load calls below, which all go through
        // the presenter.
        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_stories)
        // Retry reruns the same load, which hides this panel and shows progress again.
        binding.connectionError.retryButton.setOnClickListener { presenter.loadInterests() }
        presenter.loadInterests()

        // Tapping the chat shortcut records the access in preferences, changes its message text
        // and then opens chat.
        binding.miko.root.setOnClickListener {
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.home_interests_enjoyed)
            startActivity(ChatActivity.createIntent(this))
        }
        // The banner container becomes visible only once an ad has loaded and is hidden again on
        // failure.
        binding.adView.adListener = object: AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                binding.layoutAdView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                binding.layoutAdView.visibility = View.GONE
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
        presenter.loadAdId()
    }

    override fun onDestroy() {
        // Detaching lets the presenter dispose both of its subscriptions before the activity is
        // torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. The call is skipped when analyticsHelper is
        // null.
        analyticsHelper?.trackStoriesTop()
    }

    override fun showInterest() {
        binding.interestContainer.visibility = View.VISIBLE

        // A fresh adapter is built from whatever InterestStore holds now; tapping an item opens
        // the detail screen for that Interest.
        val adapter = HomeStoriesAdapter(this, InterestStore.getInterests(), {
            startActivity(HomeStoriesDetailActivity.newIntent(this, it))
        })
        binding.recycler.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showConnectionError() {
        // The error state hides the list too. hideConnectionError does not bring it back; only
        // showInterest does.
        binding.interestContainer.visibility = View.GONE
        binding.connectionError.errorLayout.visibility = View.VISIBLE
    }

    override fun hideConnectionError() {
        binding.connectionError.errorLayout.visibility = View.GONE
    }

    /**
     * The id value itself is unused; its arrival only triggers the ad request.
     */
    override fun onIdReceived(id: String) {
        loadAd()
    }

    private fun loadAd() {
        val publisherAdRequestBuilder = PublisherAdRequest.Builder()
        // The language is read through the application component rather than the presenter's
        // DataManager and sent under the key "lng".
        val langCode = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage.code
        publisherAdRequestBuilder.addCustomTargeting("lng", langCode)
        binding.adView.loadAd(publisherAdRequestBuilder.build())
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, HomeStoriesActivity::class.java)
    }
}
