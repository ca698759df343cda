package jp.co.torravo.japantripnavigator.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.databinding.ActivityTermsAndPolicyBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import jp.co.torravo.japantripnavigator.ui.maintenance.MaintenanceActivity
import jp.co.torravo.japantripnavigator.util.CustomTabsUtil

/**
 * Terms of Service and Privacy Policy Activity Screen.
 */
class TermsAndPolicyActivity : BaseActivity() {
    companion object {
        /** Indicate we are viewing the second [TermsAndPolicyActivity] screen. */
        private const val IS_SECOND_TERMS_AND_POLICY = "IS_SECOND_TERM_AND_POLICY"

        /**
         * Create Intent from specified context.
         *
         * @param[context] Context current context
         * @param[isSecondTermAndPolicy] Boolean true = second [TermsAndPolicyActivity] screen
         *
         * @return Intent
         */
        fun createIntent(
            context: Context,
            isSecondTermAndPolicy: Boolean = false
        ): Intent {
            return Intent(context, TermsAndPolicyActivity::class.java).apply {
                putExtra(IS_SECOND_TERMS_AND_POLICY, isSecondTermAndPolicy)
            }
        }
    }

    /** Data Manager instance */
    @Inject
    lateinit var dataManager: DataManager

    /** Binding instance */
    private lateinit var binding : ActivityTermsAndPolicyBinding

    /**
     * On Create
     * Initialize the binding, inject the components.
     *
     * @param[savedInstanceState] Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_and_policy)
        // Injection runs before onStart, which reads dataManager, and before any click; reading
        // the lateinit field earlier would throw.
        activityComponent.inject(this)

        // A missing extra counts as the first screen, so the plain createIntent(context) call
        // leads on to user data input.
        val isSecondTermAndPolicy = intent.getBooleanExtra(IS_SECOND_TERMS_AND_POLICY, false)

        binding.terms.setOnClickListener {
            CustomTabsUtil.openUrlFromResource(this, R.string.terms_of_use)
        }

        binding.policy.setOnClickListener {
            CustomTabsUtil.openUrl(this, "https://www.travelco.example/en/privacy/")
        }

        binding.gdprPolicy.setOnClickListener {
            CustomTabsUtil.openUrlFromResource(this, R.string.gdpr_privacy_policy)
        }

        // Accepting goes to the main screen on the second screen, otherwise to user data input
        binding.accept.setOnClickListener {
            // The terms flag is cleared on either path, so acceptance is recorded before leaving
            // this screen.
            dataManager.preferencesHelper.isShowSecondAgree = false

            if (isSecondTermAndPolicy) {
                startActivity(MainActivity.newTabIntent(this, 0))
                // Finishing keeps Back from returning to an already accepted screen.
                finish()
            } else {
                // Only the first pass marks user data as pending, ahead of opening the input
                // screen.
                dataManager.preferencesHelper.isAgree = true
                startActivity(InputUserDataActivity.createIntent(this))
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Check if maintenance is needed
        val maintenanceWord = dataManager.preferencesHelper
            .getPreference("MAINTENANCE_WORD", "") as String

        // A missing or empty maintenance word leaves this screen as it is; any other value
        // replaces it with the maintenance screen.
        if (maintenanceWord.isNotEmpty()) {
            startActivity(
                MaintenanceActivity.createIntent(this, maintenanceWord)
            )
            finish()
        }
    }

    /** On Resume, Analytics helper tracks the screen. */
    override fun onResume() {
        super.onResume()

        analyticsHelper?.trackTeamsAndPolicy()
    }
}
