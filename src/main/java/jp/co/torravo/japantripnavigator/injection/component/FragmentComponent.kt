package jp.co.torravo.japantripnavigator.injection.component

import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotFragment
import jp.co.torravo.japantripnavigator.ui.createplan.selectspots.CreatePlanSelectSpotsFragment
import jp.co.torravo.japantripnavigator.ui.home.HomeFragment
import jp.co.torravo.japantripnavigator.ui.home.book.BookFragment
import jp.co.torravo.japantripnavigator.ui.home.customizedplan.CustomizedPlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBaseFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListFragment
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListFragment
import jp.co.torravo.japantripnavigator.ui.home.setting.SettingFragment
import jp.co.torravo.japantripnavigator.ui.home.spots.HomeSpotsTopFragment
import jp.co.torravo.japantripnavigator.ui.map.homemap.MapCategoryFilterFragment
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapSpotCardFragment
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailImageFragment
import jp.co.torravo.japantripnavigator.ui.route.fragment.RouteResultFragment

/**
 * インジェクションのFragmentComponent
 */
interface FragmentComponent {
    /**
     * [SearchStartEndSpotFragment]
     */
    fun inject(fragment: SearchStartEndSpotFragment)
    /**
     * [CreatePlanSelectSpotsFragment]
     */
    fun inject(fragment: CreatePlanSelectSpotsFragment)
    /**
     * [HomeFragment]
     */
    fun inject(fragment: HomeFragment)
    /**
     * [BookFragment]
     */
    fun inject(fragment: BookFragment)
    /**
     * [CustomizedPlanListFragment]
     */
    fun inject(fragment: CustomizedPlanListFragment)
    /**
     * [FavoriteBaseFragment]
     */
    fun inject(fragment: FavoriteBaseFragment)
    /**
     * [FavoritePlanListFragment]
     */
    fun inject(fragment: FavoritePlanListFragment)
    /**
     * [FavoriteSpotListFragment]
     */
    fun inject(fragment: FavoriteSpotListFragment)
    /**
     * [SettingFragment]
     */
    fun inject(fragment: SettingFragment)
    /**
     * [HomeSpotsTopFragment]
     */
    fun inject(fragment: HomeSpotsTopFragment)
    /**
     * [MapCategoryFilterFragment]
     */
    fun inject(fragment: MapCategoryFilterFragment)
    /**
     * [RouteMapSpotCardFragment]
     */
    fun inject(fragment: RouteMapSpotCardFragment)
    /**
     * [MapSpotCardFragment]
     */
    fun inject(fragment: MapSpotCardFragment)
    /**
     * [PlanDetailImageFragment]
     */
    fun inject(fragment: PlanDetailImageFragment)
    /**
     * [RouteResultFragment]
     */
    fun inject(fragment: RouteResultFragment)
}
