/*
 * Deletes a created plan through DataManager on the io scheduler and reports the result to the
 * attached view on the main thread. deletePlan shows progress and subscribes. The callback hides
 * progress, then shows success only when the result is true. An error, a false result or a null
 * result shows the error instead. The subscription is kept so that detachView can dispose of it.
 */
package jp.co.torravo.japantripnavigator.ui.createplan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

class CreatePlanPresenter(private val dataManager: DataManager)
    : BasePresenter<CreatePlanMvpView>() {

    /**
     * Holds only the latest delete subscription. A second deletePlan call replaces this reference
     * without disposing of the earlier one.
     */
    private var disposable: Disposable? = null

    /**
     * Disposing on detach keeps the delete callback from reaching a view that is gone.
     */
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun deletePlan(createdPlan: CreatedPlan) {
        // Requires an attached view before the delete starts.
        checkViewAttached()
        mvpView?.showProgress()
        disposable = dataManager.deleteMyPlan(createdPlan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<Boolean?, Throwable?> { success, error ->
                    mvpView?.hideProgress()
                    // The user is told first, and then the throwable is logged.
                    if (error != null) {
                        mvpView?.showError()
                        Timber.e(error)
                    } else {
                        if (success == true) {
                            mvpView?.showSuccess()
                        } else {
                            mvpView?.showError()
                        }
                    }
                })
    }

}
