package jp.co.torravo.japantripnavigator.ui.map.homemap

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * The toasts tell a failed favorite add (error), a failed removal (warning) and the favorite limit
 * (info) apart.
 */
interface HomeMapMvpView : MvpView {
    fun showSpotItems(list: List<SpotItem>)
    fun showNoResult()
    fun showErrorToast()
    fun showWarningToast()
    fun showInfoToast()
    fun showProgress()
    fun hideProgress()
}
