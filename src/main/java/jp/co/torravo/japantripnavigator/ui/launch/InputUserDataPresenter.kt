/*
 * Decides whether the entered user data needs saving, saves it through DataManager off the main
 * thread, then marks the initial input as done and sends the view to the main screen. A view must
 * be attached before saveUser or skipSave is called. A failed save makes the view offer retry or
 * skip through showSaveError, which calls back into saveUser or skipSave.
 */
package jp.co.torravo.japantripnavigator.ui.launch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class InputUserDataPresenter(
        private val dataManager: DataManager
): BasePresenter<InputUserDataMvpView>() {

    private var saveDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        RxUtil.disposeIfActive(saveDisposable)
    }

    /**
     * ユーザ情報の保存を行います。
     * @param changed ユーザ情報の入力がされたかのフラグ
     * @param user 保存するユーザデータ
     */
    fun saveUser(changed: Boolean, user: User?){
        checkViewAttached()
        // When nothing changed or there is no User, nothing is sent and the flow goes straight to
        // the main screen.
        if(changed && user != null){
            mvpView?.showProgress()
            saveDisposable = dataManager.saveUser(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: BiConsumer<String, Throwable> {

                        override fun accept(s: String?, throwable: Throwable?) {
                            // Progress is hidden in both branches; the String result is ignored,
                            // since only success or failure matters.
                            mvpView?.hideProgress()
                            if (throwable != null) {
                                mvpView?.showSaveError()
                                Timber.e(throwable)
                            } else {
                                navigateToMain()
                            }
                        }
                    })
        } else {
            navigateToMain()
        }
    }

    /**
     * ユーザ情報を保存せず、次の画面へ遷移します。
     */
    fun skipSave() {
        checkViewAttached()
        navigateToMain()
    }

    private fun navigateToMain() {
        // Setting isInitialInput is what makes LauncherActivity skip the input screen on later
        // launches.
        dataManager.preferencesHelper.isInitialInput = true
        dataManager.preferencesHelper.isInitialInput = true
        mvpView?.navigateToMain()
    }

    /**
     * メンテナンス文言が保存されている場合、メンテナンス画面に遷移します。
     */
    fun checkMaintenance() {
        // A stored non-empty MAINTENANCE_WORD redirects to the maintenance screen, while the empty
        // default means no redirect. Unlike the other methods, this one does not check that a view
        // is attached.
        val maintenanceWord = dataManager.preferencesHelper.getPreference("MAINTENANCE_WORD", "") as String
        if (maintenanceWord.isNotEmpty()) {
            mvpView?.showMaintenance(maintenanceWord)
        }
    }

}
