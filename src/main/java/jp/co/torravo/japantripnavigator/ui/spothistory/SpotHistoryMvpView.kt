/*
 * View operations the spot history presenter calls: render the list or its empty state, open a
 * spot's detail or route, and show a message by string resource id.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SpotHistoryMvpView : MvpView {
    fun showHistory(list: List<SpotHistoryEntity>?)
    fun showDetail(spotItem: SpotItem)
    fun showRoute(spotItem: SpotItem)
    fun showMessage(messageId: Int)
    fun showEmptyState()
}
