/*
 * Callbacks through which the presenter hands loaded suggestions and a loaded spot back to the
 * free-word input screen.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword

import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Suggestion
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface FreewordInputMvpView : MvpView {

    /**
     * サジェスト情報の取得完了
     */
    fun onSuggestionsLoaded(results: List<Suggestion>)

    fun onSpotItemLoaded(spotItem: SpotItem)
}
