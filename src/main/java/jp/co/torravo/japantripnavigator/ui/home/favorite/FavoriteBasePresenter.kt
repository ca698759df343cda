/*
 * Presenter for the favorites host. It holds one Rx subscription handle, which detachView disposes
 * right after the base class detaches the view.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite

import io.reactivex.disposables.Disposable
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

class FavoriteBasePresenter(private val dataManager: DataManager) : BasePresenter<FavoriteBaseMvpView>() {

    private var subscription: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(subscription)
    }
}
