/*
 * Loads and saves the profile user through DataManager on the io scheduler and reports results to
 * the attached ProfileMvpView on the main thread. The subscription is kept in one field so that
 * detachView can end it.
 */
package jp.co.torravo.japantripnavigator.ui.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil

import timber.log.Timber

/**
 * A presenter class for profile.
 */
class ProfilePresenter(private val dataManager: DataManager) : BasePresenter<ProfileMvpView>() {

    private var disposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(disposable)
    }

    fun loadUserData() {
        checkViewAttached()

        // A null user is ignored and errors are only logged, so the view shows nothing when a load
        // fails.
        disposable = dataManager.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { user -> if (user != null) mvpView?.showUser(user) },
                        { throwable -> Timber.e(throwable) }
                )
    }

    fun saveUser(user: User) {
        checkViewAttached()
        mvpView?.showProgress()

        // The two-argument callback runs once for either outcome. Progress is hidden first, and a
        // non-null throwable then means the save failed.
        disposable = dataManager.saveUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, t ->
                    mvpView?.hideProgress()
                    if (t != null) {
                        mvpView?.showSaveError()
                        Timber.e(t)
                    }
                    else mvpView?.showSaveSuccess()
                }
    }
}
