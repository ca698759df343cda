package jp.co.torravo.japantripnavigator.ui.home.spots.areadetail

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Weather
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * スポット紹介画面のViewの振る舞いを定義します。
 *
 * @see AreaDetailPresenter
 */
interface AreaDetailMvpView : MvpView {

    /**
     * スポット情報を表示します。
     * @param spotItem 表示するスポット情報
     */
    fun showSpot(spotItem: SpotItem)

    /**
     * 天気を表示します。
     * @param weather 表示する天気
     */
    fun showWeather(weather: Weather)

    /**
     * エラーを表示します。
     */
    fun showError()

    /**
     * ローディング中であることを表示します。
     */
    fun showProgress()

    /**
     * ローディングが完了したことを表示します。
     */
    fun hideProgress()

    /**
     * ログイン画面を表示します。
     */
    fun showLoginRequired()
}
