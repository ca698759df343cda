/*
 * Builds the settings screen. Injection runs in onCreate, then onCreateView inflates the layout,
 * attaches the fragment to the presenter and wires the rows to open the profile, general info,
 * language and tutorial screens. onDestroyView detaches the presenter, pairing with the attach in
 * onCreateView. onResume sends a settings analytics event only when the host is a BaseActivity.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.FragmentSettingBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo.GeneralInfoActivity
import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageSelectActivity
import jp.co.torravo.japantripnavigator.ui.launch.TutorialActivity
import jp.co.torravo.japantripnavigator.ui.profile.ProfileActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus

class SettingFragment : BaseFragment(), SettingMvpView {

    @Inject lateinit var presenter: SettingPresenter
    @Inject lateinit var eventBus: RxEventBus
    private lateinit var binding: FragmentSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here because onCreateView uses the injected presenter right away.
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = FragmentSettingBinding.bind(inflater.inflate(R.layout.fragment_setting,
                container, false))
        presenter.attachView(this)

        // With no context, the view from the superclass is returned instead of the bound root,
        // while the presenter stays attached.
        context?.let { setUpView(it) }?:return super.onCreateView(inflater, container,
                savedInstanceState)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is BaseActivity) {
            // Tracking is skipped when analyticsHelper is null.
            activity.analyticsHelper?.trackSettingTop()
        }
    }

    override fun onDestroyView() {
        // Detaching here balances the attachView in onCreateView, so each view creation has
        // exactly one attach and one detach.
        presenter.detachView()
        super.onDestroyView()
    }

    private fun setUpView(context: Context) {
        binding.profile.setOnClickListener {
            startActivity(ProfileActivity.newIntent(context))
        }

        binding.info.setOnClickListener {
            startActivity(GeneralInfoActivity.createIntent(context))
        }

        binding.language.setOnClickListener {
            startActivity(LanguageSelectActivity.createIntent(context))
        }

        binding.tutorial.setOnClickListener {
            startActivity(TutorialActivity.createIntent(context, isSingleView = true))
        }

        binding.version.text = "ver. 4.9.1"
    }

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }
}
