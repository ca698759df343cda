/*
 * Fetches a spot's details and its weather off the main thread and passes the results to the
 * attached AreaDetailMvpView. It also reads and sets a preference flag that decides whether the
 * login-required prompt is shown. Each load keeps its subscription in its own field so that
 * detachView can dispose of it. Every public method starts with checkViewAttached, so a view must
 * be attached first. Results come back on the main thread through the nullable mvpView, so a view
 * that has been detached in the meantime receives nothing.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots.areadetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Weather
import jp.co.torravo.japantripnavigator.ui.base.BasePresenter
import jp.co.torravo.japantripnavigator.util.RxUtil
import timber.log.Timber

class AreaDetailPresenter(private val dataManager: DataManager) : BasePresenter<AreaDetailMvpView>() {

    /**
     * Each load call overwrites its field with the newest subscription; detachView disposes
     * whatever these fields hold at that moment.
     */
    private var spotDisposable: Disposable? = null
    private var weatherDisposable: Disposable? = null
    private var disposable: Disposable? = null

    override fun detachView() {
        // Disposing after detaching stops pending requests from delivering callbacks once the
        // screen is gone.
        super.detachView()
        RxUtil.disposeIfActive(spotDisposable)
        RxUtil.disposeIfActive(weatherDisposable)
        RxUtil.disposeIfActive(disposable)
    }

    /**
     * スポットを取得します。
     * @param spotId 取得するスポットのID
     */
    fun loadSpot(spotId: String) {
        checkViewAttached()
        mvpView?.showProgress()
        // The spot is requested in the language stored in preferences, so the content follows the
        // app's language setting.
        val languageCode = dataManager.preferencesHelper.appLanguage.code
        spotDisposable = dataManager.getSpot(languageCode, spotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiConsumer<SpotItem, Throwable> {

                    override fun accept(spotItem: SpotItem?, throwable: Throwable?) {
                        // Progress is hidden before the branch so it disappears on error and on
                        // success alike; a null item with no error is treated as an error.
                        mvpView?.hideProgress()
                        if (throwable != null) {
                            mvpView?.showError()
                            Timber.e(throwable)
                        } else if (spotItem != null) {
                            mvpView?.showSpot(spotItem)
                        } else {
                            mvpView?.showError()
                        }
                    }
                })
    }

    /**
     * 天気を取得します。
     * @param latitude 天気を取得する地域の緯度
     * @param longitude 天気を取得する地域の経度
     */
    fun loadWeather(latitude: Double, longitude: Double) {
        checkViewAttached()
        // Weather is optional here: no progress indicator is shown, and a failure is only logged,
        // so the screen stays unchanged.
        weatherDisposable = dataManager.getWeather(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiConsumer<Weather, Throwable> {

                    override fun accept(weather: Weather?, throwable: Throwable?) {
                        if (throwable != null) {
                            Timber.e(throwable)
                        } else if (weather != null) {
                            mvpView?.showWeather(weather)
                        }
                    }
                })
    }

    /**
     * みこへの初回アクセス前であれば、みこのメッセージを表示します。
     */
    fun checkMikoFirstAccess() {
        checkViewAttached()
        // The prompt appears only while the stored flag is false; once markMikoAccessed sets it to
        // true, this check shows nothing.
        if (!dataManager.preferencesHelper.isMikoFirstAccess) {
            mvpView?.showLoginRequired()
        }
    }

    /**
     * みこにアクセスしたことを記録します。
     */
    fun markMikoAccessed() {
        checkViewAttached()
        dataManager.preferencesHelper.isMikoFirstAccess = true
    }
}
