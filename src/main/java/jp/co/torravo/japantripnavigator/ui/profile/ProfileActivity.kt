/*
 * Hosts ProfileFragment and keeps a single User that is built from the fragment's edits and saved
 * through the presenter when the user presses back. The presenter loads the stored user into
 * showUser, and each onProfileChanged call rebuilds the user and sets the changed flag. On back, a
 * changed user is saved instead of closing, and showSaveSuccess or showSaveError then finishes the
 * activity. The user and changed fields are annotated @State so that they are written to and read
 * from the instance-state Bundle.
 */
package jp.co.torravo.japantripnavigator.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.evernote.android.state.State
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.Age
import jp.co.torravo.japantripnavigator.constants.Country
import jp.co.torravo.japantripnavigator.constants.Gender
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.databinding.ActivityProfileBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class ProfileActivity : BaseActivity(), ProfileFragment.OnFragmentInteractionListener, ProfileMvpView {

    @Inject
    lateinit var presenter: ProfilePresenter

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var binding: ActivityProfileBinding

    @State
    var user: User? = null

    @State
    var changed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
        // Injection has to happen before the presenter and eventBus fields are read, because
        // lateinit fields throw if read before assignment.
        activityComponent.inject(this)
        presenter.attachView(this)
        setSupportActionBar(binding.appbar.toolbar)
        setTitle(R.string.activity_profile_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second ProfileFragment in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, ProfileFragment.newInstance(), ProfileFragment::class.java.simpleName)
                commit()
            }
        }
        presenter.loadUserData()
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackSettingProfile()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // With no user loaded or edited yet, back behaves normally.
        val userData = user ?: return super.onBackPressed()
        // The flag is cleared before saving, so a second back press made while the save runs falls
        // through to the normal back handling.
        if (changed) {
            changed = false
            presenter.saveUser(userData)
        } else {
            super.onBackPressed()
        }
    }

    override fun onProfileChanged(gender: Gender?, age: Age?, country: Country?) {
        changed = true
        // Copying keeps the User's other fields. With no user yet, a new User carries only these
        // three values. Country is stored as a String, which showUser turns back into an Int.
        user = user?.copy(sex = gender?.value, age = age?.code, country = country?.code?.toString()) ?: User(
            sex = gender?.value,
            age = age?.code,
            country = country?.code?.toString()
        )
        (application as JtbApplication).cogbotService.applyUserProfile(user)
    }

    override fun showUser(user: User) {
        this.user = user
        val profileFragment =
            supportFragmentManager.findFragmentByTag(ProfileFragment::class.java.simpleName) as? ProfileFragment
        // If no fragment is found under the class-name tag, the update is skipped.
        profileFragment?.updateProfile(user.sex, user.age, user.country?.toInt())
    }

    override fun showSaveSuccess() {
        finish()
    }

    /**
     * The activity closes even when saving fails, so the edits are not retried.
     */
    override fun showSaveError() {
        Toast.makeText(this, R.string.text_warning, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }
}
