/*
 * Screen where a newly launched user enters gender, age and country before reaching the main
 * screen. A ProfileFragment reports each selection through onProfileChanged, which rebuilds the
 * User held in state, applies it to the application's cogbotService and enables the start button
 * once all three values are set. The start button and the error dialog pass the changed flag and
 * the User to InputUserDataPresenter. The presenter then saves the data or skips saving, and calls
 * back navigateToMain, or showMaintenance if a maintenance word is stored.
 */
package jp.co.torravo.japantripnavigator.ui.launch

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.evernote.android.state.State
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.Age
import jp.co.torravo.japantripnavigator.constants.Country
import jp.co.torravo.japantripnavigator.constants.Gender
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.databinding.ActivityInputUserDataBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import jp.co.torravo.japantripnavigator.ui.maintenance.MaintenanceActivity
import jp.co.torravo.japantripnavigator.ui.profile.ProfileFragment
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class InputUserDataActivity : BaseActivity(), InputUserDataMvpView, ProfileFragment.OnFragmentInteractionListener {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, InputUserDataActivity::class.java)
        }
    }

    @State var changed: Boolean = false

    /**
     * The default user has every profile field at its UNSELECTED code until the fragment reports a
     * choice.
     */
    @State var user: User = User(null, null, Age.UNSELECTED.code,
            Country.UNSELECTED.code.toString(), Gender.UNSELECTED.value)

    @Inject
    lateinit var presenter: InputUserDataPresenter

    private lateinit var binding: ActivityInputUserDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_user_data)

        // Injection must run before attachView because presenter is a lateinit filled in here;
        // checkMaintenance then needs the attached view to redirect.
        activityComponent.inject(this)
        presenter.attachView(this)

        presenter.checkMaintenance()

        // The button starts enabled, so the user can continue without entering a profile; with
        // changed still false, the presenter navigates without saving.
        updateConfimButton(true)
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackLaunchInputUserData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // region Implementation of ProfileFragment.OnFragmentInteractionListener

    override fun onProfileChanged(gender: Gender?, age: Age?, country: Country?) {
        // A null gender, age or country leaves the matching User field null; passing false to
        // updateConfimButton only removes the click listener.
        changed = true
        user = User(null, null, age?.code, country?.code?.toString(),
                gender?.value)
        (application as JtbApplication).cogbotService.applyUserProfile(user)
        updateConfimButton(gender != null && age != null && country != null)
    }
    // endregion Implementation of ProfileFragment.OnFragmentInteractionListener

    // region Implementation of MVP

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    override fun showSaveError() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.input_user_data_submit_confirm_error_message)
        builder.setPositiveButton(R.string.input_user_data_submit_confirm_positive,
                DialogInterface.OnClickListener { _, _ -> presenter.skipSave() })
        builder.setNegativeButton(R.string.input_user_data_submit_confirm_negative,
                DialogInterface.OnClickListener { _, _ -> presenter.saveUser(changed, user) })
        builder.create().show()
    }

    override fun navigateToMain() {
        startActivity(MainActivity.newUriIntent(this))
        finish()
        // Tracking runs after finish and uses the user held at that moment.
        analyticsHelper?.trackUserInfo(user, AdobeAnalyticsPages.LAUNCH_INPUT_USER_DATA.pageId)
    }

    override fun showMaintenance(word: String) {
        // The maintenance screen replaces this one, so back does not return to the input form.
        startActivity(MaintenanceActivity.createIntent(this, word))
        finish()
    }

    private fun updateConfimButton(enable: Boolean) {
        if (enable) {
            binding.startButton.setBackgroundColor(resources.getColor(R.color.light_orange))
            // The listener reads changed and user when tapped, so later profile edits are included
            // without rebinding.
            binding.startButton.setOnClickListener({ presenter.saveUser(changed, user) })
        } else {
            binding.startButton.setOnClickListener(null)
        }
    }
    // endregion Implementation of MVP
}
