/*
 * Splash screen that waits 1800 ms and then opens exactly one next screen based on preference
 * flags, finishing itself without a transition animation. The checks run in a fixed order:
 * tutorial, terms agreement, initial user input and second agreement. If none of them applies, it
 * opens the main screen with any matching external URI.
 */
package jp.co.torravo.japantripnavigator.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.intent.ExternalIntentHandler
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity

class LauncherActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        // The delayed route is removed in onDestroy, and routeToNextScreen returns early if the
        // activity is already finishing, so a closed splash opens nothing.
        handler.postDelayed({
            routeToNextScreen()
        }, 1800)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun finish() {
        overridePendingTransition(0, 0)
        super.finish()
    }

    private fun routeToNextScreen() {
        if (isFinishing) {
            return
        }

        val next: Intent
        // Only the first unmet condition counts: for example, with the tutorial seen and the terms
        // agreed but isInitialInput false, InputUserDataActivity opens.
        if (!dataManager.preferencesHelper.isTutorial) {
            next = TutorialActivity.createIntent(this)
            startActivity(next)
            finish()
        } else if (!dataManager.preferencesHelper.isAgree) {
            next = TermsAndPolicyActivity.createIntent(this)
            startActivity(next)
            finish()
        } else if (!dataManager.preferencesHelper.isInitialInput) {
            next = InputUserDataActivity.createIntent(this)
            startActivity(next)
            finish()
        } else if (dataManager.preferencesHelper.isShowSecondAgree) {
            next = TermsAndPolicyActivity.createIntent(this, true)
            startActivity(next)
            finish()
        } else {
            val uri = ExternalIntentHandler().getMatchedUri(intent)
            next = MainActivity.newUriIntent(this, uri)
            // The main screen starts in a cleared new task, so back does not return to the splash;
            // sending user data is turned off at this point.
            next.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(next)
            dataManager.setUserDataSendEnabled(false)
            finish()
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, LauncherActivity::class.java)
        }
    }
}
