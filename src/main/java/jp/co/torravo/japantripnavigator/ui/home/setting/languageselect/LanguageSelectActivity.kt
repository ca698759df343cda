/*
 * Lets the user pick the app language, then reloads data for that language and restarts the app. A
 * tap on a LanguageRVAdapter row saves the language through the presenter right away and shows a
 * restart dialog. Confirming the dialog starts presenter.loadAreaList, which drives this activity
 * through showProgress, showCategories, hideProgress and restartApp. The presenter is attached
 * after injection in onCreate and detached in onDestroy.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivityLanguageSelectBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.launch.LauncherActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus

class LanguageSelectActivity : BaseActivity(), LanguageRVAdapter.OnLanguageItemClickListener, LanguageSelectMvpView, RestartAlertDialogListener {

    @Inject lateinit var presenter: LanguageSelectPresenter
    @Inject lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityLanguageSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_select)

        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.appbar.toolbar)
        setTitle(R.string.setting_menu_language_settings)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.run {
            // The adapter starts with the stored language selected, and this activity receives its
            // row clicks.
            adapter = LanguageRVAdapter(presenter.getCurrentLanguage(), this@LanguageSelectActivity)
            addItemDecoration(DividerItemDecoration(this@LanguageSelectActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackLanguageSelect()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onLanguageItemClick(lang: AppLanguage) {
        // The preference is written before the dialog appears, so the stored language has already
        // changed when the dialog shows.
        presenter.setCurrentLanguage(lang)
        // The dialog is shown with an empty title.
        showRestartDialog("", getString(R.string.setting_alert_language_setting))
    }

    fun showRestartDialog(title: String, message: String) {
        RestartAlertDialogFragment.newInstance(title, message).run {
            setListener(this@LanguageSelectActivity)
            // Back presses and touches outside cannot dismiss the dialog.
            setCancelable(false)
            show(supportFragmentManager, "dialog")
        }
    }

    override fun onConfirm() {
        // The dialog's confirmation starts the area and category reload for the newly stored
        // language.
        presenter.loadAreaList()
    }

    override fun restartApp() {
        LauncherActivity.createIntent(this).run {
            // FLAG_ACTIVITY_CLEAR_TASK only works together with NEW_TASK. The pair starts the
            // launcher as a fresh task and removes this screen and everything else in the task.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    override fun showCategories(categoryList: List<Category>) {
        // This works on a copy, so the activity's own resources configuration is left unchanged.
        var configuration = Configuration(resources.configuration)

        // This reads the language the presenter stored in preferences, not the locale the activity
        // is currently running in.
        val lang = JtbApplication.getInstance(this).appComponent.preferencesHelper().appLanguage
        // setLocale is used from API 24 on; older versions assign the deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(lang.locale)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = lang.locale
        }

        // Store the categories using a context localized to the selected language
        CategoryStore.replaceCategories(createConfigurationContext(configuration) ?: this, categoryList)
    }

    override fun showProgress() {
        // The progress area stays visible from the start of the area load until the presenter
        // calls hideProgress.
        binding.progressBarArea.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressBarArea.visibility = View.GONE
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LanguageSelectActivity::class.java)
        }
    }
}
