/*
 * Loads plan lists for a category and area on a background thread, and reports progress, empty
 * results, errors, the first page and later pages to DayTripPlanListMvpView on the main thread. A
 * first load goes through loadPlans, and further pages go through loadPlansWithToken using the
 * token from the previous result. sendLog looks up the last location and posts an activity log
 * about the shown plans, logging any failure. detachView disposes only the plan-load subscription.
 */
package jp.co.torravo.japantripnavigator.ui.daytrip

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.ActivityLog
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.model.Location
import jp.co.torravo.japantripnavigator.data.model.PlanList
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class DayTripPlanListPresenter(private val dataManager: DataManager) : BasePresenter<DayTripPlanListMvpView>() {

    /**
     * Both load methods overwrite this field, so it holds only the most recent plan request.
     */
    private var loadDisposable: Disposable? = null
    private var sendLogDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        // Disposing here keeps a pending plan load from reaching the view after detach.
        RxUtil.disposeIfActive(loadDisposable)
    }

    /**
     * Clears the no-data and connection-error states before showing progress, so they do not stay
     * visible beside the new request.
     */
    fun loadPlans(category: Category?, area: String) {
        checkViewAttached()
        mvpView?.hideNoData()
        mvpView?.hideConnectionError()
        mvpView?.showProgress()
        // Network work runs on the io scheduler and results arrive on the main thread. The
        // callback receives either a PlanList or an error.
        loadDisposable = dataManager.loadPlans(category, area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { planList: PlanList?, error: Throwable? ->
                    mvpView?.hideProgress()
                    // On failure, progress is already hidden, so only the connection error stays
                    // on screen.
                    if (error != null) {
                        mvpView?.showConnectionError()
                        Timber.e(error)
                    } else {
                        // A null PlanList or null items leave the screen blank apart from the
                        // cleared states.
                        planList?.let {
                            it.items?.let { items ->
                                mvpView?.hideNoData()
                                // An empty first page shows the no-data state. Otherwise the items
                                // and the next-page token go to the view.
                                if (items.isEmpty())
                                    mvpView?.showNoData()
                                else
                                    mvpView?.showPlanItems(items, it.token)
                            }
                        }
                    }
                }
    }

    /**
     * Loads the next page from the token passed as offset, and does not toggle progress or the
     * no-data state.
     */
    fun loadPlansWithToken(category: Category?, area: String?, token: String?) {
        checkViewAttached()
        loadDisposable = dataManager.loadPlans(category, area, offset = token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { planList: PlanList?, error: Throwable? ->
                    if (error != null) {
                        // On failure only the progress stub is removed, so the already loaded
                        // items stay visible.
                        mvpView?.removeProgressStub()
                        Timber.e(error)
                    } else {
                        // Any non-null items are appended, including an empty list, together with
                        // the new token.
                        planList?.let {
                            it.items?.let { items ->
                                mvpView?.appendPlanItems(items, it.token)
                            }
                        }
                    }
                }
    }

    fun enableUserDataSend() {
        checkViewAttached()
        dataManager.setUserDataSendEnabled(true)
    }

    /**
     * askBot selects the askBotOnPlanList log variant instead of planList. Otherwise both branches
     * behave the same.
     */
    fun sendLog(planIds: List<String>, askBot: Boolean = false) {
        checkViewAttached()
        if (askBot) {
            // The log is posted from doOnSuccess, so a location lookup that fails posts nothing
            // and is only logged.
            sendLogDisposable = dataManager.getLastLocation()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { location ->
                        dataManager.postActivityLog(ActivityLog.askBotOnPlanList(planIds, Location(location.first, location.second)))
                                .subscribe(object : DisposableCompletableObserver() {
                                    override fun onComplete() {
                                    }

                                    override fun onError(e: Throwable) {
                                        // A failed post is logged and never reaches the view.
                                        Timber.e(e)
                                    }
                                })
                    }
                    .subscribe({ }, { throwable -> Timber.e(throwable) })
        } else {
            // The pair's first and second values become the Location sent with the plan IDs.
            sendLogDisposable = dataManager.getLastLocation()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { location ->
                        dataManager.postActivityLog(ActivityLog.planList(planIds, Location(location.first, location.second)))
                                .subscribe(object : DisposableCompletableObserver() {
                                    override fun onComplete() {
                                    }

                                    override fun onError(e: Throwable) {
                                        // As in the askBot branch, a failed post is only logged.
                                        Timber.e(e)
                                    }
                                })
                    }
                    .subscribe({ }, { throwable -> Timber.e(throwable) })
        }
    }
}
