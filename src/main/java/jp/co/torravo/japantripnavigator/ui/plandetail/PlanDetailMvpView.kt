/*
 * Lists what a plan detail presenter can ask the screen to do: show the plan's name, items,
 * season, favorite state, shared date, keywords, images, day and total time; report limit errors
 * and favorite add or remove errors; and show or hide progress.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail

import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Season
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Callbacks a presenter uses to drive the plan detail screen.
 */
interface PlanDetailMvpView: MvpView {
    fun showPlanName(name: String)
    fun showMessageWithDuration(message: String, duration: Int)
    fun showPlanItems(items : List<PlanItem>)
    fun showCreatedPlan(plan : CreatedPlan)
    fun showPlanItem(item : PlanItem)
    fun showSeason(season: Season?)
    fun showFavoriteState(favorite : Boolean)
    fun showSharedDate(date: String)
    fun showKeywords( keywords: List<String> )
    /**
     * The list is nullable, so implementations must handle the case where no image list is given.
     */
    fun showImages(image: List<Image>?)
    fun showDay(day: Int)
    fun showTotalTime(duration: Int)
    fun showCreatePlanLimitError()
    fun showFavoriteLimitError()
    fun showPlanLimitError()
    fun hideProgress()
    fun onFavoriteChanged()
    fun showProgress()
    fun showMikoMessage()
    fun showRemoveFavoriteError()
    fun showAddFavoriteError()
}
