package jp.co.torravo.japantripnavigator.injection.component

import jp.co.torravo.japantripnavigator.injection.module.FragmentModule
import jp.co.torravo.japantripnavigator.ui.aboutjapan.JapanInfoActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot.SearchPlanSpotActivity
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotActivity
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListActivity
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantActivity
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourConditionActivity
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.TourAndActivitiesActivity
import jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo.GeneralInfoActivity
import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageSelectActivity
import jp.co.torravo.japantripnavigator.ui.home.spots.areadetail.AreaDetailActivity
import jp.co.torravo.japantripnavigator.ui.launch.InputUserDataActivity
import jp.co.torravo.japantripnavigator.ui.launch.LauncherActivity
import jp.co.torravo.japantripnavigator.ui.launch.TermsAndPolicyActivity
import jp.co.torravo.japantripnavigator.ui.launch.TutorialActivity
import jp.co.torravo.japantripnavigator.ui.main.MainActivity
import jp.co.torravo.japantripnavigator.ui.map.MapActivity
import jp.co.torravo.japantripnavigator.ui.map.homemap.HomeMapActivity
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapActivity
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity
import jp.co.torravo.japantripnavigator.ui.profile.ProfileActivity
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity
import jp.co.torravo.japantripnavigator.ui.searchsort.SearchSortConditionActivity
import jp.co.torravo.japantripnavigator.ui.searchsort.restaurant.RestaurantSearchSortConditionActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaChubuActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaChugokuActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaDetailActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaKantoActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaKinkiActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaKyushuActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaShikokuActivity
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaTohokuActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryDetailActivity
import jp.co.torravo.japantripnavigator.ui.selectcategory.restaurant.SelectRestaurantDetailCategoryActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import jp.co.torravo.japantripnavigator.ui.spothistory.SpotHistoryActivity
import jp.co.torravo.japantripnavigator.ui.stories.HomeStoriesActivity
import jp.co.torravo.japantripnavigator.ui.stories.storiesdetail.HomeStoriesDetailActivity
import jp.co.torravo.japantripnavigator.ui.topics.TopicsActivity
import jp.co.torravo.japantripnavigator.ui.topics.TopicsConditionActivity

/**
 * インジェクションのコンポーネント
 * ActivityModuleと一緒にコンポーネントを作成
 */
interface ActivityComponent {
    /**
     * JapanInfoActivity
     *
     * このコンポーネントを使用するために必要なファイルをインジェクションするためにUIクラスを定義
     */
    fun inject(activity: JapanInfoActivity)
    /**
     * [ChatActivity]
     *
     */
    fun inject(activity: ChatActivity)
    /**
     * プラン作成条件入力画面
     */
    fun inject(activity: CreatePlanActivity)
    /**
     * プラン作成スポット検索画面
     */
    fun inject(activity: SearchPlanSpotActivity)
    /**
     * [SearchStartEndSpotActivity]
     */
    fun inject(activity: SearchStartEndSpotActivity)
    /**
     * [DayTripPlanListActivity]
     */
    fun inject(activity: DayTripPlanListActivity)
    /**
     * [RestaurantActivity]
     *
     * このコンポーネントを使用するために必要なファイルをインジェクションするためにUIクラスを定義
     */
    fun inject(activity: RestaurantActivity)
    /**
     * ツアーアクティビティの検索条件画面
     *
     * このコンポーネントを使用するために必要なファイルをインジェクションするためにUIクラスを定義
     */
    fun inject(activity: HomeTourConditionActivity)
    /**
     * [TourAndActivitiesActivity]
     */
    fun inject(activity: TourAndActivitiesActivity)
    /**
     * GeneralInfoActivity
     *
     */
    fun inject(activity: GeneralInfoActivity)
    /**
     * [LanguageSelectActivity]
     */
    fun inject(activity: LanguageSelectActivity)
    /**
     * [AreaDetailActivity]
     */
    fun inject(activity: AreaDetailActivity)
    /**
     * [InputUserDataActivity]
     */
    fun inject(activity: InputUserDataActivity)
    /**
     * LauncherActivity
     *
     * スプラッシュ画面
     */
    fun inject(activity: LauncherActivity)
    /**
     * TermsAndPolicyActivity
     *
     * 利用規約
     */
    fun inject(activity: TermsAndPolicyActivity)
    /**
     * TutorialActivity
     *
     * チュートリアル
     */
    fun inject(activity: TutorialActivity)
    /**
     * [MainActivity]
     */
    fun inject(activity: MainActivity)
    /**
     * [MapActivity]
     *
     * このコンポーネントを使用するために必要なファイルをインジェクションするためにUIクラスを定義
     */
    fun inject(activity: MapActivity)
    /**
     * [HomeMapActivity]
     *
     */
    fun inject(activity: HomeMapActivity)
    /**
     * [RouteMapActivity]
     *
     */
    fun inject(activity: RouteMapActivity)
    /**
     * プラン詳細画面
     */
    fun inject(activity: PlanDetailActivity)
    /**
     * [ProfileActivity]
     *
     */
    fun inject(activity: ProfileActivity)
    /**
     * [RouteResultActivity]
     *
     */
    fun inject(activity: RouteResultActivity)
    /**
     * [SpotSearchActivity]
     */
    fun inject(activity: SpotSearchActivity)
    /**
     * [FreewordInputActivity]
     */
    fun inject(activity: FreewordInputActivity)
    /**
     * [SearchResultListActivity]
     */
    fun inject(activity: SearchResultListActivity)
    /**
     * [SearchResultMapActivity]
     */
    fun inject(activity: SearchResultMapActivity)
    /**
     * [SearchSortConditionActivity]
     */
    fun inject(activity: SearchSortConditionActivity)
    /**
     * [RestaurantSearchSortConditionActivity]
     */
    fun inject(activity: RestaurantSearchSortConditionActivity)
    /**
     * [SelectAreaActivity]
     */
    fun inject(activity: SelectAreaActivity)
    /**
     * [SelectAreaChubuActivity]
     */
    fun inject(activity: SelectAreaChubuActivity)
    /**
     * [SelectAreaChugokuActivity]
     */
    fun inject(activity: SelectAreaChugokuActivity)
    /**
     * [SelectAreaDetailActivity]
     */
    fun inject(activity: SelectAreaDetailActivity)
    /**
     * [SelectAreaKantoActivity]
     */
    fun inject(activity: SelectAreaKantoActivity)
    /**
     * [SelectAreaKinkiActivity]
     */
    fun inject(activity: SelectAreaKinkiActivity)
    /**
     * [SelectAreaKyushuActivity]
     */
    fun inject(activity: SelectAreaKyushuActivity)
    /**
     * [SelectAreaShikokuActivity]
     */
    fun inject(activity: SelectAreaShikokuActivity)
    /**
     * [SelectAreaTohokuActivity]
     */
    fun inject(activity: SelectAreaTohokuActivity)
    /**
     * [SelectCategoryActivity]
     */
    fun inject(activity: SelectCategoryActivity)
    /**
     * [SelectCategoryDetailActivity] 魅力詳細カテゴリー選択画面
     */
    fun inject(activity: SelectCategoryDetailActivity)
    /**
     * [SelectRestaurantDetailCategoryActivity]
     */
    fun inject(activity: SelectRestaurantDetailCategoryActivity)
    /**
     * [SpotDetailActivity]
     */
    fun inject(activity: SpotDetailActivity)
    /**
     * [SpotHistoryActivity]
     */
    fun inject(activity: SpotHistoryActivity)
    /**
     * [HomeStoriesActivity]
     */
    fun inject(activity: HomeStoriesActivity)

    /**
     * [HomeStoriesDetailActivity]
     */
    fun inject(activity: HomeStoriesDetailActivity)
    /**
     * [TopicsActivity]
     */
    fun inject(activity: TopicsActivity)
    /**
     * [TopicsConditionActivity]
     */
    fun inject(activity: TopicsConditionActivity)

    /**
     * 特定のコンポーネントのサブタイプを返す
     */
    fun fragmentComponent(fragmentModule: FragmentModule): FragmentComponent
}
