/*
 * Presenter for the general info screen; it holds a DataManager and one optional subscription,
 * which is disposed when the view detaches.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo

import io.reactivex.disposables.Disposable
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

class GeneralInfoPresenter constructor(
        private val dataManager: DataManager
) : BasePresenter<GeneralInfoMvpView>() {

    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        // Runs after the base detach, and disposes the subscription only if one is still active.
        RxUtil.disposeIfActive(disposable)
    }

}
