/*
 * Records screen views and user actions for analytics, each as one data feed record sent through
 * DataManager.sendDataFeed. Screen views go through trackState under the action name "state" with
 * a fixed page. Actions go through trackAction with their own name and a page id that is either
 * fixed or passed in. Both end in send, which builds the key-value map, logs it and starts the
 * upload on the io scheduler. The dataManager it uses is injected in init, at construction, before
 * any track method can run.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.Application
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.DataManager
import jp.co.torravo.japantripnavigator.data.model.PlanItem
import jp.co.torravo.japantripnavigator.data.model.User
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsPages.*
import timber.log.Timber
import javax.inject.Inject

/**
 * Screen views (states) and actions for analytics. Stand-in for the analytics SDK, which is not in
 * this build: each call is logged and sent to the app's analytics server as a data feed record
 * (DataManager.sendDataFeed), with the page id and the call's own values.
 */
class AdobeAnalyticsHelper(application: Application) {

    /**
     * A lateinit property, so reading it before injection would throw; injecting in init at
     * construction rules that out.
     */
    @Inject
    lateinit var dataManager: DataManager

    /** The last send; the owning screen disposes it when it is destroyed. */
    var disposable: Disposable? = null

    init {
        JtbApplication.getInstance(application).appComponent.inject(this)
    }

    /**
     * All screen views share the action name "state"; only the page id and the extra pairs tell
     * them apart.
     */
    private fun trackState(page: AdobeAnalyticsPages, vararg data: Pair<String, String?>) = send("state", page.pageId, *data)

    /**
     * Takes the page id as a string rather than a page, so callers can report an action on any
     * page's id.
     */
    private fun trackAction(action: String, pageId: String, vararg data: Pair<String, String?>) = send(action, pageId, *data)

    /**
     * Each call overwrites disposable with its own subscription without disposing the previous
     * one, so only the latest send is reachable through the field.
     */
    private fun send(actionName: String, pageId: String, vararg data: Pair<String, String?>) {
        val cdata = hashMapOf("page_id" to pageId)
        // Pairs with a null value are left out, so trackBotUserTalk(null, "text", null) sends just
        // page_id and type=text. A data key "page_id" would replace the page id put in first.
        data.forEach { (key, value) -> if (value != null) cdata[key] = value }
        Timber.d("analytics: $actionName $cdata")
        // The upload runs on the io scheduler. The result is ignored and a failure is only logged
        // as a warning, so no error reaches the caller.
        disposable = dataManager.sendDataFeed(cdata, actionName)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.w(it) })
    }

    /**
     * Each screen-view method below sends only its page's id, except trackSpotDetail,
     * trackStoriesDetail and trackPlanDetailState, which add one id.
     */
    fun trackLaunchTutorial() = trackState(LAUNCH_TUTORIAL)
    fun trackTeamsAndPolicy() = trackState(LAUNCH_TEAMS_AND_POLICY)
    fun trackLaunchInputUserData() = trackState(LAUNCH_INPUT_USER_DATA)
    fun trackHomeTop() = trackState(HOME_TOP)
    fun trackHomeArea() = trackState(HOME_AREA)
    fun trackSpotSearch() = trackState(SPOT_SEARCH)
    fun trackSpotSearchResult() = trackState(SPOT_SEARCH_RESULT)
    fun trackSpotDetail(spotId: String) = trackState(SPOT_DETAIL, "spot_id" to spotId)
    fun trackDayTripTop() = trackState(DAY_TRIP_TOP)
    fun trackMapTop() = trackState(MAP_TOP)
    fun trackTopicTop() = trackState(TOPIC_TOP)
    fun trackStoriesTop() = trackState(STORIES_TOP)
    fun trackStoriesDetail(interestId: String) = trackState(STORIES_DETAIL, "interest_id" to interestId)
    fun trackAboutJapanTop() = trackState(ABOUT_JAPAN_TOP)
    fun trackSpotHistory() = trackState(SPOT_HISTORY)
    fun trackFavoriteSpots() = trackState(FAVORITE_SPOTS)
    fun trackFavoritePlans() = trackState(FAVORITE_PLANS)
    fun trackPlanTop() = trackState(PLAN_TOP)
    fun trackCreatePlan() = trackState(CREATE_PLAN)
    fun trackBookTop() = trackState(BOOK_TOP)
    fun trackHotelSearchResult() = trackState(HOTEL_SEARCH_RESULT)
    fun trackSettingTop() = trackState(SETTING_TOP)
    fun trackSettingProfile() = trackState(SETTING_PROFILE)
    fun trackSettingGeneralInfo() = trackState(SETTING_GENERAL_INFO)
    fun trackLanguageSelect() = trackState(LANGUAGE_SELECT)
    fun trackSettingTutorial() = trackState(SETTING_TUTORIAL)
    fun trackChat() = trackState(CHAT)
    /**
     * Plan detail views count under DAY_TRIP_DETAIL with the plan id; trackMyPlanDetailState uses
     * MY_PLAN_DETAIL and sends no id.
     */
    fun trackPlanDetailState(planId: String) = trackState(DAY_TRIP_DETAIL, "plan_id" to planId)
    fun trackSpotListMap() = trackState(SPOT_LIST_MAP)
    fun trackSpotImageList() = trackState(SPOT_IMAGE_LIST)
    fun trackGetDirections() = trackState(GET_DIRECTIONS)
    fun trackGetRoute() = trackState(GET_ROUTE)
    fun trackSpotMap() = trackState(SPOT_MAP)
    fun trackStartingPoint() = trackState(STARTING_POINT)
    fun trackDestination() = trackState(DESTINATION)
    fun trackPlanMap() = trackState(PLAN_MAP)
    fun trackPlanAddSpot() = trackState(PLAN_ADD_SPOT)
    fun trackPlanGetRoute() = trackState(PLAN_GET_ROUTE)
    fun trackAreaSelect() = trackState(AREA_SELECT)
    fun trackAreaTohoku() = trackState(AREA_TOHOKU)
    fun trackAreaKanto() = trackState(AREA_KANTO)
    fun trackAreaChubu() = trackState(AREA_CHUBU)
    fun trackAreaKansai() = trackState(AREA_KANSAI)
    fun trackAreaShikoku() = trackState(AREA_SHIKOKU)
    fun trackAreaChugoku() = trackState(AREA_CHUGOKU)
    fun trackAreaKyushu() = trackState(AREA_KYUSHU)
    fun trackSubArea() = trackState(SUBAREA)
    fun trackLargeGenre() = trackState(LARGE_GENRE)
    fun trackMiddleGenre() = trackState(MIDDLE_GENRE)
    fun trackSpotSearchSort() = trackState(SPOT_SEARCH_SORT)
    fun trackSpotSearchResultMap() = trackState(SPOT_SEARCH_RESULT_MAP)
    fun trackTopicsFilter() = trackState(TOPICS_FILTER)
    fun trackSpotFreeWordSearchResult() = trackState(SPOT_FREE_WORD_SEARCH_RESULT)
    fun trackBookHotelSearchCondition() = trackState(BOOK_HOTEL_SEARCH_CONDITION)
    fun trackBookHotelSearchFilterSort() = trackState(BOOK_HOTEL_SEARCH_FILTER_SORT)
    fun trackBookRestaurantCondition() = trackState(BOOK_RESTAURANT_CONDITION)
    fun trackBookRestaurantFilterSort() = trackState(BOOK_RESTAURANT_FILTER_SORT)
    fun trackBookTourAndActivitiesFilter() = trackState(BOOK_TOUR_AND_ACTIVITIES_FILTER)
    fun trackMyPlanDetailState() = trackState(MY_PLAN_DETAIL)

    /** Without arguments the page view; with them, whether the search found tours. */
    fun trackTourAndActivitiesSearchResult(pageId: String? = null, found: Boolean? = null) =
            if (pageId == null) trackState(TOUR_AND_ACTIVITIES_SEARCH_RESULT)
            else trackAction("search_result", pageId, "found" to found?.toString())

    /**
     * Reported against SPOT_SEARCH_RESULT's page, with found sent as the text "true" or "false".
     */
    fun trackSpotSearchResultView(keyword: String, found: Boolean) = trackAction("search_result", SPOT_SEARCH_RESULT.pageId, "keyword" to keyword, "found" to found.toString())
    /**
     * The spot variant takes its page from the caller; trips, topics and the map below fix their
     * own top page.
     */
    fun trackSearchMoreSpot(pageId: String) = trackAction("search_more", pageId)
    fun trackSearchMoreTrip() = trackAction("search_more", DAY_TRIP_TOP.pageId)
    fun trackTripFilter() = trackAction("filter", DAY_TRIP_TOP.pageId)
    fun trackTopicFilter() = trackAction("filter", TOPIC_TOP.pageId)
    fun trackMapFilter() = trackAction("filter", MAP_TOP.pageId)
    fun trackMapTap(pageId: String) = trackAction("map_tap", pageId)
    fun trackRouteTap(pageId: String) = trackAction("route_tap", pageId)
    /**
     * Spots can be added from several pages, so the page id comes in; favorite plans always count
     * against DAY_TRIP_DETAIL.
     */
    fun trackAddFavoriteSpot(pageId: String, spotId: String) = trackAction("add_favorite_spot", pageId, "spot_id" to spotId)
    fun trackAddFavoritePlan(planId: String) = trackAction("add_favorite_plan", DAY_TRIP_DETAIL.pageId, "plan_id" to planId)
    fun trackCreateMyPlan(pageId: String) = trackAction("create_my_plan", pageId)
    fun trackCreateNewPlan(pageId: String) = trackAction("create_new_plan", pageId)
    fun trackAddSpotForMyPlan() = trackAction("add_spot", CREATE_PLAN.pageId)
    fun trackEditMyPlan() = trackAction("edit_my_plan", MY_PLAN_DETAIL.pageId)
    fun trackMyPlanCreated(planItem: PlanItem) = trackAction("my_plan_created", GET_ROUTE.pageId, "plan_id" to planItem.id)
    /**
     * The link goes as two keys, link_path and host_name, not as one URL.
     */
    fun trackExternalLink(pageID: String, linkPath: String, hostName: String) = trackAction("external_link", pageID, "link_path" to linkPath, "host_name" to hostName)
    fun trackBotEvaluation() = trackAction("bot_evaluation", CHAT.pageId)
    fun trackBotHowToUse() = trackAction("bot_how_to_use", CHAT.pageId)
    /**
     * type is always sent; a null conversationId or text is left out.
     */
    fun trackBotUserTalk(conversationId: String?, type: String, text: String?) = trackAction("bot_user_talk", CHAT.pageId, "conversation_id" to conversationId, "type" to type, "text" to text)
    /**
     * Every value is optional, so a reply carrying only a spot id sends page_id and spot_id alone.
     */
    fun trackBotMikoTalk(conversationId: String?, type: String?, spotId: String?, planId: String?) = trackAction("bot_miko_talk", CHAT.pageId, "conversation_id" to conversationId, "type" to type, "spot_id" to spotId, "plan_id" to planId)
    /**
     * age is sent as decimal text; a null age, country or sex is omitted.
     */
    fun trackUserInfo(user: User, pageId: String) = trackAction("user_info", pageId, "age" to user.age?.toString(), "country" to user.country, "sex" to user.sex)
}
