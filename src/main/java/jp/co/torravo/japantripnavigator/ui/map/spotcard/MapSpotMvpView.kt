/*
 * Callbacks through which MapSpotPresenter fills a spot card; each fragment decides how to render
 * them.
 */
package jp.co.torravo.japantripnavigator.ui.map.spotcard

import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface MapSpotMvpView : MvpView {

    fun loadImage(url: String)

    fun showCredit(credit: String)

    fun showName(name: String)

    fun showCategory(category: String)

    fun showFavoriteState(id: String?)
}
