/*
 * Drives the plan detail view: it fetches, resolves and updates plan data through DataManager and
 * passes the results to PlanDetailMvpView. Network and storage work runs on the io scheduler, and
 * results come back on the Android main thread, except in sendLog and checkCreatePlanLimit. Most
 * calls store their disposable in one of three fields, so a new call replaces the reference held
 * from an earlier one. detachView disposes whatever each field holds at that moment. The view must
 * be attached before any method that calls checkViewAttached.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.ActivityLog
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.Location
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

/**
 * Gets DataManager through its constructor and uses it for every data access, language preference
 * and activity log call.
 */
class PlanDetailPresenter
constructor(private val dataManager: DataManager) : BasePresenter<PlanDetailMvpView>() {

    // Shared by plan loads, favorite changes, same-area plan loads and the plan limit check, so it
    // holds only the most recently started of these.
    private var planSubscription: Disposable? = null
    // Holds only the outer getPlan request of reloadPlanItem; the nested resolveFavoritePlan
    // request is stored in planSubscription instead.
    private var reloadSubscription: Disposable? = null
    // Holds the last-location lookup of sendLog; the postActivityLog subscription started inside
    // it is not stored in any field.
    private var logSubscription: Disposable? = null

    // Runs super.detachView first, then disposes only the disposable that each field holds now.
    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(planSubscription)
        RxUtil.disposeIfActive(reloadSubscription)
        RxUtil.disposeIfActive(logSubscription)
    }

    // Fetches the plan in the current app language. Progress is hidden for both outcomes; an error
    // is only logged, and the view gets no plan and no error message.
    fun loadPlanDetail(id: String) {
        checkViewAttached()
        mvpView?.showProgress()
        val lang = dataManager.preferencesHelper.appLanguage.code
        planSubscription = dataManager.getPlan(lang, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item, throwable ->
                    mvpView?.hideProgress()
                    if (throwable != null) {
                        Timber.e(throwable)
                        return@subscribe
                    }
                    mvpView?.showPlanItem(item)
                }
    }

    // Sends the item through resolveFavoritePlan and shows the resolved item; a null item does
    // nothing, and errors are only logged.
    fun addPlanItem(item: PlanItem?) {
        if (item != null) {
            checkViewAttached()
            planSubscription = dataManager.resolveFavoritePlan(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { planItem, throwable ->
                        if (throwable != null) {
                            Timber.e(throwable)
                            return@subscribe
                        }
                        mvpView?.showPlanItem(planItem)
                    }
        }
    }

    // Refreshes a plan in two chained steps: it fetches the plan by its id again, then passes the
    // fetched item through resolveFavoritePlan and shows the result. An item without a plan id
    // skips the fetch and goes straight to addPlanItem.
    fun reloadPlanItem(item: PlanItem?) {
        if (item != null) {
            checkViewAttached()
            val lang = dataManager.preferencesHelper.appLanguage.code
            val uuid = item.plan?.id
            if (uuid.isNullOrEmpty()) {
                addPlanItem(item)
                return
            }
            // The id was checked as non-empty just above, which is what this !! relies on; the
            // inner request is started from the main-thread success callback.
            reloadSubscription = dataManager.getPlan(lang, item.plan?.id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loadPlanItem ->
                        planSubscription = dataManager.resolveFavoritePlan(loadPlanItem)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { checkedPlanItem -> mvpView?.showPlanItem(checkedPlanItem) },
                                        { throwable -> Timber.e(throwable) })
                    }, { throwable ->
                        Timber.e(throwable)
                    })
        }
    }

    // Works like addPlanItem but resolves the item through resolveMyPlan.
    fun updatePlanItem(item: PlanItem?) {
        if (item != null) {
            checkViewAttached()
            planSubscription = dataManager.resolveMyPlan(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { planItem, throwable ->
                        if (throwable != null) {
                            Timber.e(throwable)
                            return@subscribe
                        }
                        mvpView?.showPlanItem(planItem)
                    }
        }
    }

    // Makes no request: it pushes parts of the given item to the view at once. The favorite state
    // is true only when planItem.id is non-null and not blank, and with a null plan nothing else
    // is shown.
    fun showPlanDetail(planItem: PlanItem) {
        checkViewAttached()
        val hasId = planItem.id != null && planItem.id!!.isNotBlank()
        mvpView?.showFavoriteState(hasId)

        val plan = planItem.plan
        if (plan != null) {
            // Images are sent only for a non-null, non-empty list.
            if (plan.images != null && plan.images!!.isNotEmpty()) {
                mvpView?.showImages(plan.images)
            }

            // Level-2 area names of the spots, at most two of them
            val areas = plan.spots?.map {
                // For spots whose level-2 names are Kyoto, none and Nara, the map gives Kyoto,
                // null, Nara, and the result is "Kyoto,Nara"; with a null spots list, areas is
                // null and an empty string is sent below.
                it.area?.filter {
                    it.level == 2
                }?.map { it.name }?.firstOrNull()
            }?.filterNotNull()?.take(2)?.joinToString(",")
            mvpView?.showPlanName(plan.name ?: "")
            mvpView?.showSeason(plan.season)
            mvpView?.showKeywords(plan.keywords ?: listOf())

            val stayTotal: Int
            val moveTotal: Int
            // showDay(0) is sent only when spots is null; with a spots list, no day value is sent
            // here.
            if (plan.spots != null) {
                // Missing stay or interval times count as 0. Example: stays 60 and 30 with
                // intervals 15 and null give 90 + 15 = 105 for showTotalTime.
                stayTotal = plan.spots?.sumOf { it.stayTime ?: 0 } ?: 0
                moveTotal = plan.spots?.sumOf { it.intervalTime ?: 0 } ?: 0
            } else {
                stayTotal = 0
                moveTotal = 0
                mvpView?.showDay(0)
            }
            // Sends the area text and the spot count, for example "Kyoto,Nara" and 4 for a
            // four-spot plan.
            mvpView?.showMessageWithDuration(
                    areas ?: "",
                    plan.spots?.size ?: 0)
            mvpView?.showTotalTime(stayTotal + moveTotal)

            val createdTime = planItem.createdTime
            if (createdTime != null && createdTime.isNotEmpty()) {
                // The shared date is the first ten characters. A non-empty value shorter than ten
                // characters throws here.
                mvpView?.showSharedDate(createdTime.substring(0, 10))
            }

        }
    }

    // No progress indicator is shown. A thrown error leads to showAddFavoriteError, and a
    // successful add sets the favorite state to true.
    fun addFavoritePlan(item: PlanItem?) {
        if (item != null) {
            checkViewAttached()
            planSubscription = dataManager.addFavoritePlan(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { st, throwable ->
                        if (throwable != null) {
                            mvpView?.showAddFavoriteError()
                            Timber.e(throwable)
                            return@subscribe
                        }
                        // A result of "limit" shows showPlanLimitError. A null or blank result is
                        // treated like a failure, and any other value counts as added.
                        if (st == "limit") {
                            mvpView?.showPlanLimitError()
                        } else {
                            if (st.isNullOrBlank()) {
                                mvpView?.showAddFavoriteError()
                            } else {
                                mvpView?.showFavoriteState(true)
                            }
                        }
                    }
        }
    }

    // A true result sets the favorite state to false.
    fun removeFavoritePlan(item: PlanItem?) {
        if (item != null) {
            checkViewAttached()
            planSubscription = dataManager.removeFavoritePlan(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isCompleted, throwable ->
                        if (throwable != null) {
                            mvpView?.showRemoveFavoriteError()
                            Timber.e(throwable)
                            return@subscribe
                        }
                        // A failure and a false result both end in showRemoveFavoriteError.
                        if (isCompleted) {
                            mvpView?.showFavoriteState(false)
                        } else {
                            mvpView?.showRemoveFavoriteError()
                        }
                    }
        }
    }

    // Synchronous pass-through to DataManager with no view check.
    fun isFavoriteSpot(spot: Spot): Boolean {
        return dataManager.isFavoriteSpot(spot)
    }

    // Follows the same result rules as addFavoritePlan, but a "limit" result goes to
    // showFavoriteLimitError. Progress is hidden first for every outcome.
    fun addFavoriteSpot(spotItem: SpotItem) {
        checkViewAttached()
        mvpView?.showProgress()
        planSubscription = dataManager.addFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { st, throwable ->
                    mvpView?.hideProgress()
                    if (throwable != null) {
                        mvpView?.showAddFavoriteError()
                        Timber.e(throwable)
                        return@subscribe
                    }
                    if (st == "limit") {
                        mvpView?.showFavoriteLimitError()
                    } else {
                        if (st.isNullOrBlank()) {
                            mvpView?.showAddFavoriteError()
                        } else {
                            // Needs spotItem.spot and its id to be non-null; the id is toggled
                            // before the view is told about the change.
                            dataManager.toggleFavoriteDeleteId(spotItem.spot?.id!!)
                            mvpView?.onFavoriteChanged()
                        }
                    }
                }
    }

    // Mirrors addFavoriteSpot: a true result toggles the spot id through toggleFavoriteAddId and
    // then notifies the view.
    fun removeFavoriteSpot(spotItem: SpotItem) {
        checkViewAttached()
        mvpView?.showProgress()
        planSubscription = dataManager.removeFavoriteSpot(spotItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isCompleted, throwable ->
                    mvpView?.hideProgress()
                    if (throwable != null) {
                        mvpView?.showRemoveFavoriteError()
                        Timber.e(throwable)
                        return@subscribe
                    }
                    // A false result leaves the view with only hideProgress and no further update.
                    if (isCompleted) {
                        dataManager.toggleFavoriteAddId(spotItem.spot?.id!!)
                        mvpView?.onFavoriteChanged()
                    }
                }
    }

    // Does not call checkViewAttached. It passes null as the first argument and the area code as
    // the second. A null list or null items shows nothing, and errors are only logged.
    fun loadOtherModelPlanSameArea(areaCode: String) {
        planSubscription = dataManager
                .loadPlans(null, areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { planList ->
                            val items = planList?.items
                            if (items != null) {
                                mvpView?.showPlanItems(items)
                            }
                        },
                        { throwable -> Timber.e(throwable) })

    }

    // The message is shown while the stored flag is false.
    fun checkMikoFirstAccess() {
        checkViewAttached()
        if (!dataManager.preferencesHelper.isMikoFirstAccess) {
            // showMikoMessage is only sent until markMikoAccessed sets the flag.
            mvpView?.showMikoMessage()
        }
    }

    // Sets the flag that stops checkMikoFirstAccess from showing the message again.
    fun markMikoAccessed() {
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }

    // The bot flag picks which ActivityLog is built: askBotOnPlanDetail or planDetail. There is no
    // observeOn, so the chain never switches to the main thread, and the outer success value is
    // ignored.
    fun sendLog(planId: String, bot: Boolean = false) {
        checkViewAttached()
        if (bot) {
            logSubscription = dataManager.getLastLocation()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { (first, second) ->
                        dataManager.postActivityLog(ActivityLog.askBotOnPlanDetail(planId, Location(first, second)))
                                .subscribe(object : DisposableCompletableObserver() {
                                    // A completed log post needs no follow-up.
                                    override fun onComplete() { /* Do nothing. */
                                    }

                                    override fun onError(e: Throwable) {
                                        Timber.e(e)
                                    }
                                })
                    }
                    .subscribe({ }, { throwable -> Timber.e(throwable) })
        } else {
            // Same flow as the bot branch, but it posts the plain plan detail log.
            logSubscription = dataManager.getLastLocation()
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess { (first, second) ->
                        dataManager.postActivityLog(ActivityLog.planDetail(planId, Location(first, second)))
                                .subscribe(object : DisposableCompletableObserver() {
                                    override fun onComplete() { /* Do nothing. */
                                    }

                                    override fun onError(e: Throwable) {
                                        Timber.e(e)
                                    }
                                })
                    }
                    .subscribe({ }, { throwable -> Timber.e(throwable) })
        }
    }

    // getMyPlanTotal has no subscribeOn here, so it runs on whichever thread its source uses. A
    // total of 49 shows the plan, and a total of 50 or more shows the limit error.
    fun checkCreatePlanLimit(plan: CreatedPlan) {
        checkViewAttached()
        planSubscription = dataManager.getMyPlanTotal()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t ->
                    // At most 50 created plans are allowed
                    if (t >= 50) {
                        mvpView?.showCreatePlanLimitError()
                    } else {
                        mvpView?.showCreatedPlan(plan)
                    }
                }
    }

    // Synchronous check that is answered directly by DataManager.
    fun isFavoriteLimitReached(): Boolean {
        checkViewAttached()
        return dataManager.isFavoriteLimitReached()
    }

}
