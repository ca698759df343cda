/*
 * Shows a general-information settings screen whose three text rows each open a web page through
 * CustomTabsUtil. onCreate inflates the layout with data binding, injects dependencies, attaches
 * itself to the presenter and sets up the toolbar with an up button. onDestroy detaches the
 * presenter, so attach and detach pair over the activity's lifetime. Each resume reports the
 * screen view to analytics.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivityGeneralInfoBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil
import jp.co.torravo.japantripnavigator.util.RxEventBus

class GeneralInfoActivity : BaseActivity(), GeneralInfoMvpView {

    @Inject lateinit var presenter: GeneralInfoPresenter
    @Inject lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityGeneralInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_general_info)

        // Injection has to come before attachView, because presenter is lateinit and reading it
        // before injection throws.
        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.appbar.toolbar)
        setTitle(R.string.setting_menu_general_info)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.termsText.setOnClickListener {
            CustomTabsUtil.openUrlFromResource(this, R.string.url_setting_menu_terms_and_conditions)
        }
        binding.policyText.setOnClickListener {
            // Unlike the other two rows, this one passes a fixed address instead of a string
            // resource.
            CustomTabsUtil.openUrl(this, "https://www.company.example/en/privacy/")
        }
        binding.gdprText.setOnClickListener {
            CustomTabsUtil.openUrlFromResource(this, R.string.url_setting_menu_gdpr)
        }
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips tracking when analyticsHelper is null; this also runs when the user
        // comes back from a custom tab.
        analyticsHelper?.trackSettingGeneralInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, GeneralInfoActivity::class.java)
        }
    }
}
