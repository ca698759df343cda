/*
 * Pairs each way of opening a history spot with the view call that performs it.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

import jp.co.torravo.japantripnavigator.data.model.SpotItem

enum class ShowMode(val nextAction: (SpotHistoryMvpView?, SpotItem) -> Unit) {
    DETAIL({ view, item -> view?.showDetail(item) }),
    ROUTE({ view, item -> view?.showRoute(item) })
}
