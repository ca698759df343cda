/*
 * Shared base for the app's screens. It builds a dependency-injection component when first used,
 * and it creates an analytics helper in onCreate and releases it in onDestroy. On every resume it
 * blocks the screen with a dialog that cannot be cancelled whenever a forced update is flagged.
 * Before anything else runs, attachBaseContext rebuilds the context with the user's chosen
 * language, and applyOverrideConfiguration keeps that locale while taking only the UI mode from
 * the override.
 */
package jp.co.torravo.japantripnavigator.ui.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.injection.component.ActivityComponent
import jp.co.torravo.japantripnavigator.injection.module.ActivityModule
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import jp.co.torravo.japantripnavigator.util.ForceUpdateUtil
import jp.co.torravo.japantripnavigator.util.RxUtil

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built on first access, not in onCreate, so subclasses and their fragments can read it at any
     * time. Each activity gets its own component made from ActivityModule(this).
     */
    val activityComponent: ActivityComponent by lazy {
        (application as JtbApplication).appComponent.activityComponent(ActivityModule(this))
    }

    var analyticsHelper: AdobeAnalyticsHelper? = null
        private set

    /**
     * Kept so onResume does not stack a second dialog, and so onDestroy can dismiss it before the
     * window goes away.
     */
    private var forceUpdateDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsHelper = AdobeAnalyticsHelper(this.application)
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so coming back from the store without updating shows
        // the dialog again. The isShowing test stops a duplicate while one is still up.
        if (ForceUpdateUtil.isForced() && forceUpdateDialog?.isShowing != true) {
            forceUpdateDialog = AlertDialog.Builder(this)
                    .setTitle(R.string.force_update_message)
                    .setPositiveButton(getString(R.string.force_update_action_positive)) { _, _ ->
                        val uri = Uri.parse("market://details?id=" + getString(R.string.package_name))
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        // Closes every activity in this task so the app does not stay open behind
                        // the store page.
                        finishAffinity()
                    }
                    .setCancelable(false)
                    .create()
            forceUpdateDialog?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        forceUpdateDialog?.dismiss()
        forceUpdateDialog = null
        if (analyticsHelper != null) {
            RxUtil.disposeIfActive(analyticsHelper?.disposable)
            analyticsHelper = null
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(applyAppLanguage(base))
    }

    /**
     * ここで以前のConfigurationにSystemのUiModeの差分だけ併合する。
     */

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Keeps the requested uiMode, copies the base context's whole configuration (which carries
        // the app locale) over the override, then puts the uiMode back. The override then differs
        // from the current configuration only in UI mode.
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reads the stored language through the application component and edits the context's
     * configuration in place. From API 24 it uses setLocale; older versions use the deprecated
     * locale field. It then returns a new context built from that configuration.
     */
    private fun applyAppLanguage(context: Context): Context {
        val appLanguage = JtbApplication.getInstance(context).appComponent.preferencesHelper().appLanguage
        val configuration = context.resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(appLanguage.locale)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = appLanguage.locale
        }
        return context.createConfigurationContext(configuration)
    }
}
