/*
 * Callbacks the map presenter uses to report favorite add or remove failures, the favorite limit,
 * and a successful spot update.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.map

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface SearchResultMapMvpView : MvpView {

    fun showAddFavoriteError()

    fun showRemoveFavoriteError()

    fun showLimitReached()

    fun showSpotUpdated()

}
