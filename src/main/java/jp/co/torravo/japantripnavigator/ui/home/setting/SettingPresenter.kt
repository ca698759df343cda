/*
 * Presenter for the settings view, built by injection with a DataManager. Its detachView adds to
 * the base detach by disposing any active subscription held in disposable.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

class SettingPresenter @Inject constructor(private val dataManager: DataManager)
    : BasePresenter<SettingMvpView>() {

    private var disposable: Disposable? = null
    private var language = dataManager.preferencesHelper.appLanguage

    override fun detachView() {
        super.detachView()
        // This runs after the base class has detached the view.
        RxUtil.disposeIfActive(disposable)
    }

}
