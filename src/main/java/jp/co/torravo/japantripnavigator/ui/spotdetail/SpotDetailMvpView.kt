package jp.co.torravo.japantripnavigator.ui.spotdetail

import jp.co.torravo.japantripnavigator.data.model.CulturalAssets
import jp.co.torravo.japantripnavigator.data.model.Geo
import jp.co.torravo.japantripnavigator.data.model.Image
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.model.Tour
import jp.co.torravo.japantripnavigator.service.CogbotService
import jp.co.torravo.japantripnavigator.ui.base.MvpView

/**
 * Lists the calls a spot detail screen receives, with each one handing over a piece of prepared
 * data such as text, images, nearby spots, tours or plan items to display. Most methods take
 * values that are already formatted as strings. The rest cover error and limit states, ad loading,
 * favorite state and the reservation URL.
 */
interface SpotDetailMvpView : MvpView {
    fun showCreatePlanButton(spot: Spot)

    fun showSpotItem(spotItem: SpotItem)

    fun showBookmarkSpot(spot: Spot)

    fun showTags(tags: String)

    fun showNearbySpotsList(spots: List<SpotItem>)

    fun showSpotLimitReached()

    fun showHours(businessHours: String)

    fun showMikoMessage()

    fun showSpotError()

    fun showBookmarkError()

    fun showSpotName(name: String)

    fun showImages(images: List<Image>)

    /**
     * location is nullable, so an implementation has to handle a spot with no coordinates
     * alongside the active flag and the button title.
     */
    fun showMap(active: Boolean, btnTitle: String, location: Geo?)

    fun showPhotos(photos: List<Image>)

    fun showBudget(budget: String)

    fun showSeason(season: String)

    fun showPlanItems(localPlanItems: List<PlanItem>)

    fun showAvailable(available: String)

    fun loadAd(areaCode: String)

    fun showStayTime(stayTime: String)

    fun showDescription(detailedDescription: String)

    fun showWebsite(url: String)

    fun showClosingInfo(closingInfo: String)

    fun showFee(fee: String)

    fun showAddress(address: String)

    fun showMapImage(url: String)

    fun showAccess(access: String)

    fun showCulturalAssets(culturalAssets: List<CulturalAssets>)

    fun showRelatedTours(tours: List<Tour>)

    /**
     * reply is nullable, while url is always given with it.
     */
    fun showCogbotReply(reply: CogbotService.Reply?, url: String)

    /**
     * isVisible is not read; url is the reservation page that the book-now button opens.
     */
    fun setFavoriteButtonUrl(isVisible: Boolean, url: String)

    /**
     * Only the direction of change arrives here, as STABLE, PLUS or MINUS, and not a count.
     */
    fun showFavoriteCount(favoriteCount: FavoriteCountState)

    fun setFavorite(fav: Boolean)

    fun showCategory(category: String)

    fun showPhone(phone: String)

    fun showBudgetSecondary(budget: String)

    fun showLocation(location: String)

    fun showNearbySpots(nearbySpots: List<String>)
}
