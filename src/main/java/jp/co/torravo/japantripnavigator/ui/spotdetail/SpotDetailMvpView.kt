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
 * Screen contract for spot detail. The presenter pushes each section through its own show method.
 */
interface SpotDetailMvpView : MvpView {
    fun showSpot(spot: Spot)

    fun showSpotItem(spotItem: SpotItem)

    fun showSpotDetails(spot: Spot)

    fun showPhone(sunriseSpotPhone: String)

    fun showNearbySpots(nearbySpots: List<SpotItem>)

    fun showEmptyState()

    fun showHours(businessHours: String)

    fun showLoading()

    fun hideContent()

    fun hideProgress()

    fun showSpotName(name: String)

    fun showImages(images: List<Image>)

    /**
     * location may be null; active and btnTitle decide the map button's state and label.
     */
    fun showMap(active: Boolean, btnTitle: String, location: Geo?)

    fun showPhotos(photos: List<Image>)

    fun showCaption(captionString: String)

    fun showAccess(access: String)

    fun showPlanItems(localPlanItems: List<PlanItem>)

    fun showHeading(headingString: String)

    fun showFee(fee: String)

    fun showFootnote(footnote: String)

    fun showWebsite(spotWebsite: String)

    fun showOpeningInfo(openingInfo: String)

    fun showClosingInfo(closingInfo: String)

    fun showSeason(season: String)

    fun showCategory(spotCategory: String)

    fun showSource(source: String)

    fun showNote(additionalInfo: String)

    fun showCulturalAssets(culturalAssets: List<CulturalAssets>)

    fun showRelatedTours(tours: List<Tour>)

    /**
     * reply may be null, while url is always passed.
     */
    fun showCogbotReply(reply: CogbotService.Reply?, url: String)

    /**
     * isFav reports the new favorite state that the snackbar message goes with.
     */
    fun showFavoriteMessage(isFav: Boolean, snackbarMessage: String)

    /**
     * Passes a direction, not a number; the view applies the change to its own count.
     */
    fun showFavoriteCount(favoriteCount: FavoriteCountState)

    fun setFavorite(fav: Boolean)

    fun showAddress(spotAddress: String)

    fun showLabel(label: String)

    fun showSubtitle(subTitleString: String)

    fun showDescription(description: String)

    fun showTags(tags: List<String>)
}
