/*
 * View contract the chat presenter drives. It shows loaded plan or spot items, shows either the
 * guide or the image picker, and toggles a progress indicator around loads.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.ui.base.MvpView

interface ChatMvpView : MvpView {

    fun showPlanItem(item: PlanItem)

    fun showSpotItem(item: SpotItem)

    fun openImagePicker()

    fun showGuide()

    fun showProgress()

    fun hideProgress()
}
