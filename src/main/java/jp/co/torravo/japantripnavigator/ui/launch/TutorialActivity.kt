package jp.co.torravo.japantripnavigator.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.databinding.ActivityTutorialBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.maintenance.MaintenanceActivity
import jp.co.torravo.japantripnavigator.util.ext.setVisible

/**
 * Tutorial Activity screen.
 * If running in singleView, we simply show the tutorial views.
 */
class TutorialActivity : BaseActivity() {
    companion object {
        /** Indicates the tutorial is viewed on its own, without going on to the Terms and Policy screen. */
        private const val IS_SINGLE_VIEW = "IS_SINGLE_VIEW"

        /**
         * Create Intent from specified context.
         *
         * @param[context] Context current context
         * @param[isSingleView] Boolean true = view the tutorial on its own
         *
         * @return Intent
         */
        fun createIntent(context: Context, isSingleView: Boolean = false): Intent {
            return Intent(context, TutorialActivity::class.java).apply {
                putExtra(IS_SINGLE_VIEW, isSingleView)
            }
        }
    }

    /** Binding instance */
    private lateinit var binding: ActivityTutorialBinding

    /** Data Manager instance */
    @Inject
    lateinit var dataManager: DataManager

    /** The current screen being shown */
    private var currentPage: Int = 0

    /** Indicates the tutorial is viewed on its own */
    private var isSingleView: Boolean = false

    /**
     * On Create
     * Initialize the viewPager, indicator etc. Inject the components
     *
     * @param[savedInstanceState] Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial)
        // dataManager must be injected here, since onStart reads it and completeTutorial writes
        // through it.
        activityComponent.inject(this)

        // A missing extra means the launch flow, which goes on to Terms and Policy.
        isSingleView = intent.getBooleanExtra(IS_SINGLE_VIEW, false)

        val pagerAdapter = PagerAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.indicator.setViewPager(binding.pager)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { /* unused */ }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* unused */ }
            override fun onPageSelected(position: Int) {
                currentPage = position
                // With five images, lastIndex is 4, so page 4 shows "got it" in place of "next".
                // Adding images moves this switch point with no other change.
                if (currentPage == pagerAdapter.pageImages.lastIndex) {
                    binding.nextButton.setVisible(false)
                    binding.gotItButton.setVisible(true)
                } else {
                    binding.nextButton.setVisible(true)
                    binding.gotItButton.setVisible(false)
                }
            }
        })

        binding.nextButton.setOnClickListener {
            // The next button is hidden on the last page, so this advance stays within
            // 0..lastIndex.
            binding.pager.currentItem = binding.pager.currentItem + 1
        }

        binding.skipButton.setOnClickListener {
            completeTutorial()
        }

        binding.gotItButton.setOnClickListener {
            completeTutorial()
        }
    }

    /**
     * Tutorial was completed. Set the tutorial completed flag.
     * Go to the Terms and Policy screen unless in single view.
     */
    private fun completeTutorial() {
        // Skipping and finishing both mark the tutorial completed, so a skip counts the same as a
        // full viewing.
        dataManager.preferencesHelper.isTutorial = true
        // In single view the tutorial only closes and returns to whatever screen opened it.
        if (!isSingleView) {
            startActivity(TermsAndPolicyActivity.createIntent(this))
        }
        finish()
    }

    /** On Start, if there is a [maintenanceWord], bring up the Maintenance screen. */
    override fun onStart() {
        super.onStart()

        // Check if maintenance is needed
        val maintenanceWord = dataManager.preferencesHelper
            .getPreference("MAINTENANCE_WORD", "") as String

        if (maintenanceWord.isNotEmpty()) {
            startActivity(
                MaintenanceActivity.createIntent(this, maintenanceWord)
            )
            finish()
        }
    }

    /**
     * On Resume, Analytics helper tracks the screen.
     * The screen is different if we are in the repeat Tutorial mode.
     */
    override fun onResume() {
        super.onResume()

        // The tracked screen depends on the mode: launch flow versus the tutorial reopened on its
        // own.
        if (!isSingleView) {
            analyticsHelper?.trackLaunchTutorial()
        } else {
            analyticsHelper?.trackSettingTutorial()
        }
    }

    /**
     * Pager Adapter, manages each tutorial view.
     *
     * @param[fm] FragmentManager
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /** List of tutorial screen image */
        val pageImages: List<Int> = listOf(
            R.drawable.tutorial_image_1,
            R.drawable.tutorial_image_2,
            R.drawable.tutorial_image_3,
            R.drawable.tutorial_image_4,
            R.drawable.tutorial_image_5
        )

        /**
         * Get item from specified position.
         *
         * @param[position] Int position of the tutorial image in the list shown above.
         */
        override fun getItem(position: Int): Fragment {
            // The pager asks only for positions 0 until getCount(), here 0 to 4, so indexing stays
            // in range.
            return TutorialFragment.newInstance(pageImages[position])
        }

        /** Return the count from the list count. */
        override fun getCount(): Int {
            return pageImages.size
        }
    }
}
