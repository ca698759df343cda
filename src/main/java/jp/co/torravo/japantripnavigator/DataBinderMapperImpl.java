/*
 * Builds the typed ViewDataBinding object for an inflated Android layout root view, covering 165
 * layouts, and maps a root view's tag string back to its layout id. A static SparseIntArray gives
 * each R.layout id a dense index from 1 to 165. getDataBinder reads that index, requires the view
 * to carry a tag, and sends the call to one of four group methods, each covering a block of fifty
 * indices. Each case there compares the tag with one expected literal and either constructs the
 * binding or throws. getLayoutId goes the other way through a tag-to-id HashMap that is built on
 * first use, and collectDependencies returns one further mapper from the androidx base adapters
 * package. The index table, the switch cases and the tag map must agree for every layout, or
 * lookups for that layout fail.
 */
package jp.co.torravo.japantripnavigator;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.torravo.japantripnavigator.databinding.ActivityAreaDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityChatBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityCreatePlanBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityCreatePlanSelectSpotsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityDayTripPlanListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityFilteredPlansBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityFreewordInputBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityGeneralInfoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityHomeMapBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityHomeStoriesBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityHomeTourConditionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityImageSlideGalleryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityInputUserDataBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityJapanInfoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityLanguageSelectBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityMainBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityMaintenanceBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityMapBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityPlanDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityPlanFilterBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityProfileBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityRestaurantSearchSortConditionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityRestaurantsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityRouteMapBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityRouteResultBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchPlanSpotBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchResultListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchResultMapBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchSortConditionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySearchStartEndSpotBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaChubuBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaChugokuBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaKantoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaKinkiBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaKyushuBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaShikokuBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectAreaTohokuBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectCategoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectCategoryDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectRestaurantDetailCategoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySendImageBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySettingBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySlideShowBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySpotDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySpotHistoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivitySpotSearchBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityStoriesDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityTermsAndPolicyBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityTopicsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityTopicsConditionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityTourAndActivitiesBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ActivityTutorialBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.AppbarBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentAreaDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentConnectionErrorBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentCreatePlanBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentMikoMessageBarBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentNodataBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentNohistoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentPlanDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentPopularCitiesBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailActionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailMainInfoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailRelatedInfoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentSpotDetailSummaryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentSpotListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ContentWeatherBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.DialogImageCampaignBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.DialogMovieCampaignBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentBookBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentCreatePlanSelectSpotsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentCustomizedPlansBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentFavoriteBaseBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentFavoritePlansBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentFavoriteSpotsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentHomeBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentHomeRestaurantsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentHomeSpotsTopBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentHomeStoriesBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentMapBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentMapGenreFilterBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentMapSpotBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentPlanDetailImageBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentPlanFilterBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentPlanListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentProfileBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentRouteResultListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentSearchBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentSettingBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentSlideShowBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentStartSpotListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentTopicsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.FragmentTutorialBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemBookHeaderImageBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemBookMenuGridBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemBookMenuTopicsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemCategoryDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemChatButtonBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemCreatePlanSpotBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemFavoritePlanListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemFeaturePagerBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemFreewordHistoryHeaderBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemFreewordListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHeaderArticleBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomeMenuAppbarBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomeMenuGridBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomePlanTopBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomeSpotsBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomeStoriesBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomeTourBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHomeTourTopBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalListLargeBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalListLargeSubTextBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalListSmallBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemHorizontalTourBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemImageSlideGallaryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemInterestDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemJapanInfoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemLanguageBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemListArticleBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemMapSearchCategoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemMyPlanListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemOtherStoriesBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemPlanDetailListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemPlanFilterContentBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemPlanFilterHeaderBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemPlanListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemPlanSpotListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemPopularSpotBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemProgressStubBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRelatedTourBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteCarSwitcherBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteCurrentPositionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteFooterBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteMoveCarBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteMoveTransportBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteMoveWalkBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRoutePointBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemRouteSpotBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchAreaBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchBudgetLevelBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchCategoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchGradeBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchResultHotelBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSortBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSpotGroupDetailResultBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSpotKeywordResultBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSearchSpotResultBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSelectAreaDetailBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSelectCategoryBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSelectHomeBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSimpleText1BindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailDescriptionBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailHeaderImageBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailInfoTextBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailSummaryTextBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotDetailsPhotoBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotHistoryListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemSpotSearchListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemStartSpotListBindingImpl;
import jp.co.torravo.japantripnavigator.databinding.ItemThumbnailImageBindingImpl;

/**
 * Keeps no instance state. Both lookup tables are static and filled once: LAYOUT_INDEX_BY_ID when
 * this class initializes, and LAYOUT_ID_BY_TAG when the nested holder class first initializes. Any
 * number of instances share the same tables. getDataBinder is keyed by the integer R.layout id,
 * while getLayoutId is keyed by a tag string such as "layout/activity_main_0"; the two directions
 * use separate tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to a dense index from 1 to 165, and the switches below use that index as
   * their key. Index 0 is never assigned because SparseIntArray.get returns 0 for a missing key,
   * so 0 means the layout is not handled here. The initial capacity of 165 equals the number of
   * puts in the static block, so the backing arrays do not have to grow while they are filled.
   */
  private static final SparseIntArray LAYOUT_INDEX_BY_ID = new SparseIntArray(165);

  static {
    // Indices are assigned in ascending order of layout name, starting at 1. Adding a layout takes
    // three coordinated edits: an index entry here, a case with that same number in the group
    // method whose block covers it, and a tag entry in InnerLayoutIdLookup. If the name order is
    // kept by inserting in the middle, every later index moves by one, and so must every later
    // case label, including labels that cross a block boundary into the next method.
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_area_detail, 1);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_chat, 2);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_create_plan, 3);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_create_plan_select_spots, 4);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_day_trip_plan_list, 5);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_filtered_plans, 6);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_freeword_input, 7);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_general_info, 8);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_home_map, 9);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_home_stories, 10);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_home_tour_condition, 11);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_image_slide_gallery, 12);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_input_user_data, 13);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_japan_info, 14);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_language_select, 15);
    // Worked dispatch for activity_main. It gets index 16, so getDataBinder computes (16 - 1) / 50
    // = 0 and calls createFirstGroupBinding. Case 16 there accepts only a root view tagged
    // "layout/activity_main_0".
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_main, 16);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_maintenance, 17);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_map, 18);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_plan_detail, 19);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_plan_filter, 20);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_profile, 21);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_restaurant_search_sort_condition, 22);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_restaurants, 23);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_route_map, 24);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_route_result, 25);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_search_plan_spot, 26);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_search_result_list, 27);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_search_result_map, 28);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_search_sort_condition, 29);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_search_start_end_spot, 30);
    // The area-selection layouts take indices 31 to 39 in name order. activity_select_area_detail
    // therefore sits at 34, between chugoku at 33 and kanto at 35, rather than after the regional
    // entries. Its case label in createFirstGroupBinding is 34 to match.
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area, 31);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_chubu, 32);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_chugoku, 33);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_detail, 34);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_kanto, 35);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_kinki, 36);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_kyushu, 37);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_shikoku, 38);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_area_tohoku, 39);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_category, 40);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_category_detail, 41);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_select_restaurant_detail_category, 42);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_send_image, 43);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_setting, 44);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_slide_show, 45);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_spot_detail, 46);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_spot_history, 47);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_spot_search, 48);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_stories_detail, 49);
    // Index 50 is the last in the first block. (50 - 1) / 50 = 0, so activity_terms_and_policy is
    // still built by createFirstGroupBinding.
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_terms_and_policy, 50);
    // Index 51 opens the second block, because (51 - 1) / 50 = 1 selects createSecondGroupBinding.
    // An entry whose index crosses the 50/51 line must have its case moved to the other method
    // too; otherwise the lookup reaches a method with no matching case and returns null.
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_topics, 51);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_topics_condition, 52);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_tour_and_activities, 53);
    LAYOUT_INDEX_BY_ID.put(R.layout.activity_tutorial, 54);
    // Indices follow name order, not layout kind. appbar falls between the activity_ and content_
    // names at 55, and its tag "layout/appbar_0" follows the same name-plus-suffix form as every
    // other entry.
    LAYOUT_INDEX_BY_ID.put(R.layout.appbar, 55);
    // The content_ layouts run from 56 to 70, all in the second block, because (56 - 1) / 50 and
    // (70 - 1) / 50 both evaluate to 1.
    LAYOUT_INDEX_BY_ID.put(R.layout.content_area_detail, 56);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_connection_error, 57);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_create_plan, 58);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_miko_message_bar, 59);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_nodata, 60);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_nohistory, 61);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_plan_detail, 62);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_popular_cities, 63);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_spot_detail, 64);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_spot_detail_action, 65);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_spot_detail_main_info, 66);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_spot_detail_related_info, 67);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_spot_detail_summary, 68);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_spot_list, 69);
    LAYOUT_INDEX_BY_ID.put(R.layout.content_weather, 70);
    // The two dialog_ layouts take 71 and 72, right after the content_ run. Like every other
    // layout they are bound through the same tag check and are not treated specially.
    LAYOUT_INDEX_BY_ID.put(R.layout.dialog_image_campaign, 71);
    LAYOUT_INDEX_BY_ID.put(R.layout.dialog_movie_campaign, 72);
    // The fragment_ layouts run from 73 to 96, and all of them are handled inside
    // createSecondGroupBinding.
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_book, 73);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_create_plan_select_spots, 74);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_customized_plans, 75);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_favorite_base, 76);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_favorite_plans, 77);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_favorite_spots, 78);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_home, 79);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_home_restaurants, 80);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_home_spots_top, 81);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_home_stories, 82);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_map, 83);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_map_genre_filter, 84);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_map_spot, 85);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_plan_detail_image, 86);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_plan_filter, 87);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_plan_list, 88);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_profile, 89);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_route_result_list, 90);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_search, 91);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_setting, 92);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_slide_show, 93);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_start_spot_list, 94);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_topics, 95);
    LAYOUT_INDEX_BY_ID.put(R.layout.fragment_tutorial, 96);
    // The item_ layouts start at 97 and span three blocks: 97 to 100 in the second, 101 to 150 in
    // the third, and 151 to 165 in the fourth.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_book_header_image, 97);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_book_menu_grid, 98);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_book_menu_topics, 99);
    // item_category_detail at 100 is the last index of the second block, since (100 - 1) / 50 = 1.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_category_detail, 100);
    // item_chat_button at 101 is the first index of the third block: (101 - 1) / 50 = 2, so
    // createThirdGroupBinding handles it.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_chat_button, 101);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_create_plan_spot, 102);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_favorite_plan_list, 103);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_feature_pager, 104);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_freeword_history_header, 105);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_freeword_list, 106);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_header_article, 107);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_menu_appbar, 108);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_menu_grid, 109);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_plan_top, 110);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_spots, 111);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_stories, 112);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_tour, 113);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_home_tour_top, 114);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_horizontal_list_large, 115);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_horizontal_list_large_sub_text, 116);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_horizontal_list_small, 117);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_horizontal_tour, 118);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_image_slide_gallary, 119);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_interest_detail, 120);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_japan_info, 121);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_language, 122);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_list_article, 123);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_map_search_category, 124);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_my_plan_list, 125);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_other_stories, 126);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_plan_detail_list, 127);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_plan_filter_content, 128);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_plan_filter_header, 129);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_plan_list, 130);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_plan_spot_list, 131);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_popular_spot, 132);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_progress_stub, 133);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_related_tour, 134);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_car_switcher, 135);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_current_position, 136);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_footer, 137);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_move_car, 138);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_move_transport, 139);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_move_walk, 140);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_point, 141);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_route_spot, 142);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_area, 143);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_budget_level, 144);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_category, 145);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_grade, 146);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_result_hotel, 147);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_sort, 148);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_spot_group_detail_result, 149);
    // Index 150 still belongs to the third block because (150 - 1) / 50 = 2.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_spot_keyword_result, 150);
    // Index 151 opens the fourth block: (151 - 1) / 50 = 3 selects createFourthGroupBinding.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_search_spot_result, 151);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_select_area_detail, 152);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_select_category, 153);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_select_home, 154);
    // The layout name already ends in a digit, so its tag becomes "layout/item_simple_text_1_0".
    // Only the trailing "_0" is the suffix common to every tag.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_simple_text_1, 155);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_detail_description, 156);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_detail_header_image, 157);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_detail_info_text, 158);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_detail_summary_text, 159);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_details_photo, 160);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_history_list, 161);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_list, 162);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_spot_search_list, 163);
    LAYOUT_INDEX_BY_ID.put(R.layout.item_start_spot_list, 164);
    // The largest index is 165, and (165 - 1) / 50 = 3, so the fourth block holds only 151 to 165
    // and has room up to 200. Index 201 would compute (201 - 1) / 50 = 4, which has no case in
    // getDataBinder, so that layout would silently get null.
    LAYOUT_INDEX_BY_ID.put(R.layout.item_thumbnail_image, 165);
  }

  /**
   * Returns the typed binding for one root view already inflated from layoutId. It returns null
   * when layoutId is not in LAYOUT_INDEX_BY_ID. It throws RuntimeException when the id is known
   * but the view has no tag, and IllegalArgumentException when the tag does not match that layout.
   * For a known id with a matching tag it returns a newly constructed binding on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray finds the key by binary search. An id for any layout not listed in the static
    // block, for example one from another module, yields the 0 default.
    int localizedLayoutId = LAYOUT_INDEX_BY_ID.get(layoutId);
    // Only positive indices go on to the tag check and dispatch. Because of this guard, an
    // unlisted layout whose view has a null tag returns null rather than throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the group method, so the null check here and the equals
      // test there look at the same object.
      final Object tag = view.getTag();
      // Without this check a null tag would still fail the equals test in the group method, but as
      // an IllegalArgumentException reading "Received: null". With it, a missing tag raises a
      // RuntimeException with its own message before any dispatch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout indices are split into groups of 50, one method per group
      switch((localizedLayoutId-1)/50) {
        // Indices 1 to 50. For example, index 16 gives (16 - 1) / 50 = 0 by integer division. The
        // minus one keeps 50 in this block: without it, 50 / 50 would be 1 and send index 50 to
        // the second method, which has no case 50 and would return null.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Indices 51 to 100, since (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Indices 101 to 150, since (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
        case 2: {
          return createThirdGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Indices 151 to 200. Only 151 to 165 are in use, so 35 more layouts fit here before index
        // 201 would need a case 4 and a fifth method.
        case 3: {
          return createFourthGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unlisted layout id. It would also be reached for a positive index whose block
    // number has no case, but with indices capped at 165 that path cannot occur.
    return null;
  }

  /**
   * Handles indices 1 to 50, the activity_ layouts from activity_area_detail through
   * activity_terms_and_policy. Each case accepts one exact tag string and returns a new binding
   * built from the given component and root view; any other tag for that layout throws. The caller
   * has already rejected a null tag, so tag is non-null on entry.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The case labels are the dense indices from LAYOUT_INDEX_BY_ID, not R.layout values. Each
    // label must therefore equal the number its layout received in the static block, or the wrong
    // layout's tag check and constructor run.
    switch(localizedLayoutId) {
      // This shape repeats in every case of the four methods. Accept exactly "layout/<layout
      // name>_0" for the layout owning this index and construct its binding. Otherwise throw,
      // naming the layout and the tag actually received.
      case 1: {
        // The literal is the receiver of equals. A tag that is not a String, such as an Integer,
        // compares false and falls through to the exception rather than causing a
        // ClassCastException.
        if ("layout/activity_area_detail_0".equals(tag)) {
          // The binding is built from the component and the root view and returned directly with
          // no caching. Two calls with the same view therefore produce two separate binding
          // objects.
          return new ActivityAreaDetailBindingImpl(component, view);
        }
        // Example: a view tagged "layout/activity_chat_0" passed with the activity_area_detail id
        // gives the message "The tag for activity_area_detail is invalid. Received:
        // layout/activity_chat_0". The tag enters the message through its toString.
        throw new IllegalArgumentException("The tag for activity_area_detail is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_create_plan_0".equals(tag)) {
          return new ActivityCreatePlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_plan is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_create_plan_select_spots_0".equals(tag)) {
          return new ActivityCreatePlanSelectSpotsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_plan_select_spots is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_day_trip_plan_list_0".equals(tag)) {
          return new ActivityDayTripPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_day_trip_plan_list is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_filtered_plans_0".equals(tag)) {
          return new ActivityFilteredPlansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filtered_plans is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_freeword_input_0".equals(tag)) {
          return new ActivityFreewordInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_freeword_input is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_general_info_0".equals(tag)) {
          return new ActivityGeneralInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_general_info is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_home_map_0".equals(tag)) {
          return new ActivityHomeMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_map is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_home_stories_0".equals(tag)) {
          return new ActivityHomeStoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_stories is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_home_tour_condition_0".equals(tag)) {
          return new ActivityHomeTourConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_tour_condition is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_image_slide_gallery_0".equals(tag)) {
          return new ActivityImageSlideGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_slide_gallery is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_input_user_data_0".equals(tag)) {
          return new ActivityInputUserDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_user_data is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_japan_info_0".equals(tag)) {
          return new ActivityJapanInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_japan_info is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_language_select_0".equals(tag)) {
          return new ActivityLanguageSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_select is invalid. Received: " + tag);
      }
      // The binding constructed for index 16 is ActivityMainBindingImpl. Any view reaching this
      // case with a different tag, even one that is valid for another layout, throws here instead
      // of being rerouted to that layout.
      case 16: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_maintenance_0".equals(tag)) {
          return new ActivityMaintenanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_plan_detail_0".equals(tag)) {
          return new ActivityPlanDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan_detail is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_plan_filter_0".equals(tag)) {
          return new ActivityPlanFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan_filter is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_profile_0".equals(tag)) {
          return new ActivityProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      // Cases 22 and 29 both end in search_sort_condition, and only the prefix inside the tag
      // tells them apart. A view tagged for one of them always fails the other's exact comparison.
      case 22: {
        if ("layout/activity_restaurant_search_sort_condition_0".equals(tag)) {
          return new ActivityRestaurantSearchSortConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restaurant_search_sort_condition is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_restaurants_0".equals(tag)) {
          return new ActivityRestaurantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restaurants is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_route_map_0".equals(tag)) {
          return new ActivityRouteMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_route_map is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_route_result_0".equals(tag)) {
          return new ActivityRouteResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_route_result is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_search_plan_spot_0".equals(tag)) {
          return new ActivitySearchPlanSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_plan_spot is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_search_result_list_0".equals(tag)) {
          return new ActivitySearchResultListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result_list is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_search_result_map_0".equals(tag)) {
          return new ActivitySearchResultMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_result_map is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_search_sort_condition_0".equals(tag)) {
          return new ActivitySearchSortConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_sort_condition is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_search_start_end_spot_0".equals(tag)) {
          return new ActivitySearchStartEndSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_start_end_spot is invalid. Received: " + tag);
      }
      // Matching is exact, not by prefix. "layout/activity_select_area_chubu_0" does not equal
      // "layout/activity_select_area_0", so each regional view reaches only its own case, 32 to
      // 39.
      case 31: {
        if ("layout/activity_select_area_0".equals(tag)) {
          return new ActivitySelectAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_select_area_chubu_0".equals(tag)) {
          return new ActivitySelectAreaChubuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_chubu is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_select_area_chugoku_0".equals(tag)) {
          return new ActivitySelectAreaChugokuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_chugoku is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_select_area_detail_0".equals(tag)) {
          return new ActivitySelectAreaDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_detail is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_select_area_kanto_0".equals(tag)) {
          return new ActivitySelectAreaKantoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_kanto is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/activity_select_area_kinki_0".equals(tag)) {
          return new ActivitySelectAreaKinkiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_kinki is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/activity_select_area_kyushu_0".equals(tag)) {
          return new ActivitySelectAreaKyushuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_kyushu is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_select_area_shikoku_0".equals(tag)) {
          return new ActivitySelectAreaShikokuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_shikoku is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_select_area_tohoku_0".equals(tag)) {
          return new ActivitySelectAreaTohokuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_area_tohoku is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_select_category_0".equals(tag)) {
          return new ActivitySelectCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_category is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/activity_select_category_detail_0".equals(tag)) {
          return new ActivitySelectCategoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_category_detail is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/activity_select_restaurant_detail_category_0".equals(tag)) {
          return new ActivitySelectRestaurantDetailCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_restaurant_detail_category is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/activity_send_image_0".equals(tag)) {
          return new ActivitySendImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_image is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/activity_slide_show_0".equals(tag)) {
          return new ActivitySlideShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_slide_show is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/activity_spot_detail_0".equals(tag)) {
          return new ActivitySpotDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spot_detail is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/activity_spot_history_0".equals(tag)) {
          return new ActivitySpotHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spot_history is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/activity_spot_search_0".equals(tag)) {
          return new ActivitySpotSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spot_search is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/activity_stories_detail_0".equals(tag)) {
          return new ActivityStoriesDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stories_detail is invalid. Received: " + tag);
      }
      // Case 50 is the last label here; index 51 and above are handled by the next method.
      case 50: {
        if ("layout/activity_terms_and_policy_0".equals(tag)) {
          return new ActivityTermsAndPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_terms_and_policy is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 1 to 50. getDataBinder calls this method only when the
    // index is positive and (index - 1) / 50 is 0, so every index it passes has a case above.
    return null;
  }

  /**
   * Handles indices 51 to 100: the last four activity_ layouts, appbar, the content_ and dialog_
   * layouts, every fragment_ layout, and the first four item_ layouts. It uses the same
   * accept-or-throw rule as createFirstGroupBinding.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Case 51 is activity_topics. It sits here only because (51 - 1) / 50 = 1; if its index
      // changes, this label and possibly its method must change too.
      case 51: {
        if ("layout/activity_topics_0".equals(tag)) {
          return new ActivityTopicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topics is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/activity_topics_condition_0".equals(tag)) {
          return new ActivityTopicsConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topics_condition is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/activity_tour_and_activities_0".equals(tag)) {
          return new ActivityTourAndActivitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tour_and_activities is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new ActivityTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      // appbar's tag is "layout/appbar_0", and its binding class is AppbarBindingImpl, named from
      // the layout like every other class here.
      case 55: {
        if ("layout/appbar_0".equals(tag)) {
          return new AppbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appbar is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/content_area_detail_0".equals(tag)) {
          return new ContentAreaDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_area_detail is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/content_connection_error_0".equals(tag)) {
          return new ContentConnectionErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_connection_error is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/content_create_plan_0".equals(tag)) {
          return new ContentCreatePlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_create_plan is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/content_miko_message_bar_0".equals(tag)) {
          return new ContentMikoMessageBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_miko_message_bar is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/content_nodata_0".equals(tag)) {
          return new ContentNodataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_nodata is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/content_nohistory_0".equals(tag)) {
          return new ContentNohistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_nohistory is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/content_plan_detail_0".equals(tag)) {
          return new ContentPlanDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_plan_detail is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/content_popular_cities_0".equals(tag)) {
          return new ContentPopularCitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_popular_cities is invalid. Received: " + tag);
      }
      // content_spot_detail at 64 has siblings at 65 to 68 whose names extend it. Because equals
      // does no prefix matching, "layout/content_spot_detail_action_0" is rejected here and
      // accepted only by case 65.
      case 64: {
        if ("layout/content_spot_detail_0".equals(tag)) {
          return new ContentSpotDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_spot_detail is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/content_spot_detail_action_0".equals(tag)) {
          return new ContentSpotDetailActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_spot_detail_action is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/content_spot_detail_main_info_0".equals(tag)) {
          return new ContentSpotDetailMainInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_spot_detail_main_info is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/content_spot_detail_related_info_0".equals(tag)) {
          return new ContentSpotDetailRelatedInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_spot_detail_related_info is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/content_spot_detail_summary_0".equals(tag)) {
          return new ContentSpotDetailSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_spot_detail_summary is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/content_spot_list_0".equals(tag)) {
          return new ContentSpotListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_spot_list is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/content_weather_0".equals(tag)) {
          return new ContentWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_weather is invalid. Received: " + tag);
      }
      // The dialog layouts are bound exactly like activity and fragment layouts: by root view plus
      // tag, with no separate path.
      case 71: {
        if ("layout/dialog_image_campaign_0".equals(tag)) {
          return new DialogImageCampaignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_campaign is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/dialog_movie_campaign_0".equals(tag)) {
          return new DialogMovieCampaignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_movie_campaign is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/fragment_book_0".equals(tag)) {
          return new FragmentBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/fragment_create_plan_select_spots_0".equals(tag)) {
          return new FragmentCreatePlanSelectSpotsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_plan_select_spots is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/fragment_customized_plans_0".equals(tag)) {
          return new FragmentCustomizedPlansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_customized_plans is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/fragment_favorite_base_0".equals(tag)) {
          return new FragmentFavoriteBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_base is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/fragment_favorite_plans_0".equals(tag)) {
          return new FragmentFavoritePlansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_plans is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/fragment_favorite_spots_0".equals(tag)) {
          return new FragmentFavoriteSpotsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_spots is invalid. Received: " + tag);
      }
      // fragment_home at 79 and fragment_home_restaurants at 80 are adjacent but independent
      // cases, each with its own tag literal and binding class.
      case 79: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/fragment_home_restaurants_0".equals(tag)) {
          return new FragmentHomeRestaurantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_restaurants is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/fragment_home_spots_top_0".equals(tag)) {
          return new FragmentHomeSpotsTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_spots_top is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/fragment_home_stories_0".equals(tag)) {
          return new FragmentHomeStoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_stories is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/fragment_map_genre_filter_0".equals(tag)) {
          return new FragmentMapGenreFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_genre_filter is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/fragment_map_spot_0".equals(tag)) {
          return new FragmentMapSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_spot is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/fragment_plan_detail_image_0".equals(tag)) {
          return new FragmentPlanDetailImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_detail_image is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/fragment_plan_filter_0".equals(tag)) {
          return new FragmentPlanFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_filter is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/fragment_plan_list_0".equals(tag)) {
          return new FragmentPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_list is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/fragment_route_result_list_0".equals(tag)) {
          return new FragmentRouteResultListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_result_list is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/fragment_slide_show_0".equals(tag)) {
          return new FragmentSlideShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_slide_show is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/fragment_start_spot_list_0".equals(tag)) {
          return new FragmentStartSpotListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_spot_list is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/fragment_topics_0".equals(tag)) {
          return new FragmentTopicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topics is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/fragment_tutorial_0".equals(tag)) {
          return new FragmentTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/item_book_header_image_0".equals(tag)) {
          return new ItemBookHeaderImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_header_image is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/item_book_menu_grid_0".equals(tag)) {
          return new ItemBookMenuGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_menu_grid is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/item_book_menu_topics_0".equals(tag)) {
          return new ItemBookMenuTopicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_menu_topics is invalid. Received: " + tag);
      }
      // Case 100 is the last label of this block; item_chat_button at 101 is handled by
      // createThirdGroupBinding.
      case 100: {
        if ("layout/item_category_detail_0".equals(tag)) {
          return new ItemCategoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_detail is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 51 to 100, which getDataBinder never passes to this method
    // because it routes here only when (index - 1) / 50 is 1.
    return null;
  }

  /**
   * Handles indices 101 to 150, from item_chat_button through item_search_spot_keyword_result.
   * Every layout here is an item_ layout, and each case follows the same exact-tag rule as the
   * other groups.
   */
  private final ViewDataBinding createThirdGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Case 101 is the first label of this block; (101 - 1) / 50 = 2 is what routes it here.
      case 101: {
        if ("layout/item_chat_button_0".equals(tag)) {
          return new ItemChatButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_button is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/item_create_plan_spot_0".equals(tag)) {
          return new ItemCreatePlanSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_plan_spot is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/item_favorite_plan_list_0".equals(tag)) {
          return new ItemFavoritePlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_plan_list is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/item_feature_pager_0".equals(tag)) {
          return new ItemFeaturePagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feature_pager is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/item_freeword_history_header_0".equals(tag)) {
          return new ItemFreewordHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_freeword_history_header is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/item_freeword_list_0".equals(tag)) {
          return new ItemFreewordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_freeword_list is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/item_header_article_0".equals(tag)) {
          return new ItemHeaderArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header_article is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/item_home_menu_appbar_0".equals(tag)) {
          return new ItemHomeMenuAppbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_menu_appbar is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/item_home_menu_grid_0".equals(tag)) {
          return new ItemHomeMenuGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_menu_grid is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/item_home_plan_top_0".equals(tag)) {
          return new ItemHomePlanTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_plan_top is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/item_home_spots_0".equals(tag)) {
          return new ItemHomeSpotsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_spots is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/item_home_stories_0".equals(tag)) {
          return new ItemHomeStoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_stories is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/item_home_tour_0".equals(tag)) {
          return new ItemHomeTourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_tour is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/item_home_tour_top_0".equals(tag)) {
          return new ItemHomeTourTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_tour_top is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/item_horizontal_list_large_0".equals(tag)) {
          return new ItemHorizontalListLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_list_large is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/item_horizontal_list_large_sub_text_0".equals(tag)) {
          return new ItemHorizontalListLargeSubTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_list_large_sub_text is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/item_horizontal_list_small_0".equals(tag)) {
          return new ItemHorizontalListSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_list_small is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/item_horizontal_tour_0".equals(tag)) {
          return new ItemHorizontalTourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_tour is invalid. Received: " + tag);
      }
      // item_image_slide_gallary at 119 and activity_image_slide_gallery at 12 are distinct
      // layouts with distinct tags and binding classes. Renaming either resource requires the same
      // change in its tag literal, its case, its index entry and its tag-map entry.
      case 119: {
        if ("layout/item_image_slide_gallary_0".equals(tag)) {
          return new ItemImageSlideGallaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_slide_gallary is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/item_interest_detail_0".equals(tag)) {
          return new ItemInterestDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_interest_detail is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/item_japan_info_0".equals(tag)) {
          return new ItemJapanInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_japan_info is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/item_language_0".equals(tag)) {
          return new ItemLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/item_list_article_0".equals(tag)) {
          return new ItemListArticleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_article is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/item_map_search_category_0".equals(tag)) {
          return new ItemMapSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_search_category is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/item_my_plan_list_0".equals(tag)) {
          return new ItemMyPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_plan_list is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/item_other_stories_0".equals(tag)) {
          return new ItemOtherStoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_stories is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/item_plan_detail_list_0".equals(tag)) {
          return new ItemPlanDetailListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_detail_list is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/item_plan_filter_content_0".equals(tag)) {
          return new ItemPlanFilterContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_filter_content is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/item_plan_filter_header_0".equals(tag)) {
          return new ItemPlanFilterHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_filter_header is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/item_plan_list_0".equals(tag)) {
          return new ItemPlanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_list is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_plan_spot_list_0".equals(tag)) {
          return new ItemPlanSpotListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_spot_list is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_popular_spot_0".equals(tag)) {
          return new ItemPopularSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popular_spot is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/item_progress_stub_0".equals(tag)) {
          return new ItemProgressStubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_progress_stub is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/item_related_tour_0".equals(tag)) {
          return new ItemRelatedTourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_related_tour is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/item_route_car_switcher_0".equals(tag)) {
          return new ItemRouteCarSwitcherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_car_switcher is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/item_route_current_position_0".equals(tag)) {
          return new ItemRouteCurrentPositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_current_position is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/item_route_footer_0".equals(tag)) {
          return new ItemRouteFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_footer is invalid. Received: " + tag);
      }
      // Cases 138 to 140 cover three item_route_move_ layouts. Each accepts only its own suffix
      // (car, transport or walk) inside the tag.
      case 138: {
        if ("layout/item_route_move_car_0".equals(tag)) {
          return new ItemRouteMoveCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_move_car is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/item_route_move_transport_0".equals(tag)) {
          return new ItemRouteMoveTransportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_move_transport is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/item_route_move_walk_0".equals(tag)) {
          return new ItemRouteMoveWalkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_move_walk is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/item_route_point_0".equals(tag)) {
          return new ItemRoutePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_point is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/item_route_spot_0".equals(tag)) {
          return new ItemRouteSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_spot is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/item_search_area_0".equals(tag)) {
          return new ItemSearchAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_area is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/item_search_budget_level_0".equals(tag)) {
          return new ItemSearchBudgetLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_budget_level is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/item_search_category_0".equals(tag)) {
          return new ItemSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_category is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/item_search_grade_0".equals(tag)) {
          return new ItemSearchGradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_grade is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/item_search_result_hotel_0".equals(tag)) {
          return new ItemSearchResultHotelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result_hotel is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/item_search_sort_0".equals(tag)) {
          return new ItemSearchSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_sort is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/item_search_spot_group_detail_result_0".equals(tag)) {
          return new ItemSearchSpotGroupDetailResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_spot_group_detail_result is invalid. Received: " + tag);
      }
      // Case 150 is the last label of this block, since (150 - 1) / 50 = 2; index 151 moves to
      // createFourthGroupBinding.
      case 150: {
        if ("layout/item_search_spot_keyword_result_0".equals(tag)) {
          return new ItemSearchSpotKeywordResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_spot_keyword_result is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 101 to 150, which getDataBinder never passes here because
    // it routes to this method only when (index - 1) / 50 is 2.
    return null;
  }

  /**
   * Handles indices 151 to 165. It is the smallest block, with fifteen cases, and labels up to 200
   * could still be added before dispatch needs another block.
   */
  private final ViewDataBinding createFourthGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Case 151 is the first label of this block; (151 - 1) / 50 = 3 routes it here.
      case 151: {
        if ("layout/item_search_spot_result_0".equals(tag)) {
          return new ItemSearchSpotResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_spot_result is invalid. Received: " + tag);
      }
      case 152: {
        if ("layout/item_select_area_detail_0".equals(tag)) {
          return new ItemSelectAreaDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_area_detail is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/item_select_category_0".equals(tag)) {
          return new ItemSelectCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_category is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/item_select_home_0".equals(tag)) {
          return new ItemSelectHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_home is invalid. Received: " + tag);
      }
      // The tag literal adds "_0" after the full layout name item_simple_text_1, and the binding
      // class is ItemSimpleText1BindingImpl.
      case 155: {
        if ("layout/item_simple_text_1_0".equals(tag)) {
          return new ItemSimpleText1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_text_1 is invalid. Received: " + tag);
      }
      case 156: {
        if ("layout/item_spot_detail_description_0".equals(tag)) {
          return new ItemSpotDetailDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_detail_description is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/item_spot_detail_header_image_0".equals(tag)) {
          return new ItemSpotDetailHeaderImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_detail_header_image is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/item_spot_detail_info_text_0".equals(tag)) {
          return new ItemSpotDetailInfoTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_detail_info_text is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/item_spot_detail_summary_text_0".equals(tag)) {
          return new ItemSpotDetailSummaryTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_detail_summary_text is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/item_spot_details_photo_0".equals(tag)) {
          return new ItemSpotDetailsPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_details_photo is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/item_spot_history_list_0".equals(tag)) {
          return new ItemSpotHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_history_list is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/item_spot_list_0".equals(tag)) {
          return new ItemSpotListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_list is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/item_spot_search_list_0".equals(tag)) {
          return new ItemSpotSearchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spot_search_list is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/item_start_spot_list_0".equals(tag)) {
          return new ItemStartSpotListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_start_spot_list is invalid. Received: " + tag);
      }
      // Case 165 is the highest index in use and matches the last put in LAYOUT_INDEX_BY_ID.
      case 165: {
        if ("layout/item_thumbnail_image_0".equals(tag)) {
          return new ItemThumbnailImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thumbnail_image is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 151 to 165. getDataBinder never passes such an index,
    // because every index it routes here is one of the labels above.
    return null;
  }

  /**
   * Overload that receives several root views for one layout. It returns null for a null or empty
   * array. For a layout index known here it requires the first view to carry a tag. Every path
   * that does not throw ends in null, because no branch constructs a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The emptiness check runs before views[0] is read, so a zero-length array returns null
    // instead of throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same SparseIntArray lookup as the single-view overload: 0 for any layout not listed in the
    // static block.
    int localizedLayoutId = LAYOUT_INDEX_BY_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of any further views in the array are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view lacks a tag throws here, as in the single-view overload.
        // A tagged first view falls through to the null return.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both an unlisted layout id and a known id whose first view has a tag end here with null.
    return null;
  }

  /**
   * Reverse lookup: for a root view's tag such as "layout/fragment_home_0" it returns
   * R.layout.fragment_home. It returns 0 for a null tag or a tag not in the map, so 0 means
   * "unknown to this mapper", matching the 0 default used by LAYOUT_INDEX_BY_ID.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key and would simply look it up. Returning early here gives 0
    // directly and does not trigger initialization of InnerLayoutIdLookup for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first read of LAYOUT_ID_BY_TAG initializes the nested class. The 165-entry map is
    // therefore built on the first non-null lookup, not when DataBinderMapperImpl is loaded, and
    // later calls reuse it.
    Integer tmpVal = InnerLayoutIdLookup.LAYOUT_ID_BY_TAG.get(tag);
    // The null test guards the unboxing of Integer to int, which would throw NullPointerException
    // for a missing tag. For example, "layout/unknown_0" yields 0, while "layout/appbar_0" yields
    // R.layout.appbar.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the other mappers this one depends on, so that layouts not listed here can be looked
   * up elsewhere. Here there is one dependency, and a new instance of it is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the dependency's simple name,
    // DataBinderMapperImpl, is the same as this class's name, so an import would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller receives the list itself, a plain ArrayList, not a read-only view.
    return result;
  }

  /**
   * Holds the tag-to-id map in its own class so that, under Java's class initialization rules, the
   * map is filled only when LAYOUT_ID_BY_TAG is first read. That happens in getLayoutId after its
   * null check. It is separate from the eager LAYOUT_INDEX_BY_ID table used by getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 165 becomes a table of
     * 256 buckets and a resize threshold of 192 (256 × 0.75). The 165 puts below therefore never
     * trigger a rehash.
     */
    static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(165);

    static {
      // Keys are the exact tag strings that the group methods compare against. A key here that
      // differs from the literal in its case would let getLayoutId resolve a tag that
      // getDataBinder then rejects.
      LAYOUT_ID_BY_TAG.put("layout/activity_area_detail_0", R.layout.activity_area_detail);
      LAYOUT_ID_BY_TAG.put("layout/activity_chat_0", R.layout.activity_chat);
      LAYOUT_ID_BY_TAG.put("layout/activity_create_plan_0", R.layout.activity_create_plan);
      LAYOUT_ID_BY_TAG.put("layout/activity_create_plan_select_spots_0", R.layout.activity_create_plan_select_spots);
      LAYOUT_ID_BY_TAG.put("layout/activity_day_trip_plan_list_0", R.layout.activity_day_trip_plan_list);
      LAYOUT_ID_BY_TAG.put("layout/activity_filtered_plans_0", R.layout.activity_filtered_plans);
      LAYOUT_ID_BY_TAG.put("layout/activity_freeword_input_0", R.layout.activity_freeword_input);
      LAYOUT_ID_BY_TAG.put("layout/activity_general_info_0", R.layout.activity_general_info);
      LAYOUT_ID_BY_TAG.put("layout/activity_home_map_0", R.layout.activity_home_map);
      LAYOUT_ID_BY_TAG.put("layout/activity_home_stories_0", R.layout.activity_home_stories);
      LAYOUT_ID_BY_TAG.put("layout/activity_home_tour_condition_0", R.layout.activity_home_tour_condition);
      LAYOUT_ID_BY_TAG.put("layout/activity_image_slide_gallery_0", R.layout.activity_image_slide_gallery);
      LAYOUT_ID_BY_TAG.put("layout/activity_input_user_data_0", R.layout.activity_input_user_data);
      LAYOUT_ID_BY_TAG.put("layout/activity_japan_info_0", R.layout.activity_japan_info);
      LAYOUT_ID_BY_TAG.put("layout/activity_language_select_0", R.layout.activity_language_select);
      LAYOUT_ID_BY_TAG.put("layout/activity_main_0", R.layout.activity_main);
      LAYOUT_ID_BY_TAG.put("layout/activity_maintenance_0", R.layout.activity_maintenance);
      LAYOUT_ID_BY_TAG.put("layout/activity_map_0", R.layout.activity_map);
      LAYOUT_ID_BY_TAG.put("layout/activity_plan_detail_0", R.layout.activity_plan_detail);
      LAYOUT_ID_BY_TAG.put("layout/activity_plan_filter_0", R.layout.activity_plan_filter);
      LAYOUT_ID_BY_TAG.put("layout/activity_profile_0", R.layout.activity_profile);
      LAYOUT_ID_BY_TAG.put("layout/activity_restaurant_search_sort_condition_0", R.layout.activity_restaurant_search_sort_condition);
      LAYOUT_ID_BY_TAG.put("layout/activity_restaurants_0", R.layout.activity_restaurants);
      LAYOUT_ID_BY_TAG.put("layout/activity_route_map_0", R.layout.activity_route_map);
      LAYOUT_ID_BY_TAG.put("layout/activity_route_result_0", R.layout.activity_route_result);
      LAYOUT_ID_BY_TAG.put("layout/activity_search_plan_spot_0", R.layout.activity_search_plan_spot);
      LAYOUT_ID_BY_TAG.put("layout/activity_search_result_list_0", R.layout.activity_search_result_list);
      LAYOUT_ID_BY_TAG.put("layout/activity_search_result_map_0", R.layout.activity_search_result_map);
      LAYOUT_ID_BY_TAG.put("layout/activity_search_sort_condition_0", R.layout.activity_search_sort_condition);
      LAYOUT_ID_BY_TAG.put("layout/activity_search_start_end_spot_0", R.layout.activity_search_start_end_spot);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_0", R.layout.activity_select_area);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_chubu_0", R.layout.activity_select_area_chubu);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_chugoku_0", R.layout.activity_select_area_chugoku);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_detail_0", R.layout.activity_select_area_detail);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_kanto_0", R.layout.activity_select_area_kanto);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_kinki_0", R.layout.activity_select_area_kinki);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_kyushu_0", R.layout.activity_select_area_kyushu);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_shikoku_0", R.layout.activity_select_area_shikoku);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_area_tohoku_0", R.layout.activity_select_area_tohoku);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_category_0", R.layout.activity_select_category);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_category_detail_0", R.layout.activity_select_category_detail);
      LAYOUT_ID_BY_TAG.put("layout/activity_select_restaurant_detail_category_0", R.layout.activity_select_restaurant_detail_category);
      LAYOUT_ID_BY_TAG.put("layout/activity_send_image_0", R.layout.activity_send_image);
      LAYOUT_ID_BY_TAG.put("layout/activity_setting_0", R.layout.activity_setting);
      LAYOUT_ID_BY_TAG.put("layout/activity_slide_show_0", R.layout.activity_slide_show);
      LAYOUT_ID_BY_TAG.put("layout/activity_spot_detail_0", R.layout.activity_spot_detail);
      LAYOUT_ID_BY_TAG.put("layout/activity_spot_history_0", R.layout.activity_spot_history);
      LAYOUT_ID_BY_TAG.put("layout/activity_spot_search_0", R.layout.activity_spot_search);
      LAYOUT_ID_BY_TAG.put("layout/activity_stories_detail_0", R.layout.activity_stories_detail);
      LAYOUT_ID_BY_TAG.put("layout/activity_terms_and_policy_0", R.layout.activity_terms_and_policy);
      // activity_topics is index 51 in LAYOUT_INDEX_BY_ID, but this map stores no indices, only
      // tag-to-id pairs. Its insertion order has no effect on lookups.
      LAYOUT_ID_BY_TAG.put("layout/activity_topics_0", R.layout.activity_topics);
      LAYOUT_ID_BY_TAG.put("layout/activity_topics_condition_0", R.layout.activity_topics_condition);
      LAYOUT_ID_BY_TAG.put("layout/activity_tour_and_activities_0", R.layout.activity_tour_and_activities);
      LAYOUT_ID_BY_TAG.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      // Each value is the R.layout id itself, the same value a caller later passes as layoutId to
      // getDataBinder. getLayoutId("layout/appbar_0") followed by getDataBinder with that id
      // therefore ends in case 55.
      LAYOUT_ID_BY_TAG.put("layout/appbar_0", R.layout.appbar);
      LAYOUT_ID_BY_TAG.put("layout/content_area_detail_0", R.layout.content_area_detail);
      LAYOUT_ID_BY_TAG.put("layout/content_connection_error_0", R.layout.content_connection_error);
      LAYOUT_ID_BY_TAG.put("layout/content_create_plan_0", R.layout.content_create_plan);
      LAYOUT_ID_BY_TAG.put("layout/content_miko_message_bar_0", R.layout.content_miko_message_bar);
      LAYOUT_ID_BY_TAG.put("layout/content_nodata_0", R.layout.content_nodata);
      LAYOUT_ID_BY_TAG.put("layout/content_nohistory_0", R.layout.content_nohistory);
      LAYOUT_ID_BY_TAG.put("layout/content_plan_detail_0", R.layout.content_plan_detail);
      LAYOUT_ID_BY_TAG.put("layout/content_popular_cities_0", R.layout.content_popular_cities);
      LAYOUT_ID_BY_TAG.put("layout/content_spot_detail_0", R.layout.content_spot_detail);
      LAYOUT_ID_BY_TAG.put("layout/content_spot_detail_action_0", R.layout.content_spot_detail_action);
      LAYOUT_ID_BY_TAG.put("layout/content_spot_detail_main_info_0", R.layout.content_spot_detail_main_info);
      LAYOUT_ID_BY_TAG.put("layout/content_spot_detail_related_info_0", R.layout.content_spot_detail_related_info);
      LAYOUT_ID_BY_TAG.put("layout/content_spot_detail_summary_0", R.layout.content_spot_detail_summary);
      LAYOUT_ID_BY_TAG.put("layout/content_spot_list_0", R.layout.content_spot_list);
      LAYOUT_ID_BY_TAG.put("layout/content_weather_0", R.layout.content_weather);
      LAYOUT_ID_BY_TAG.put("layout/dialog_image_campaign_0", R.layout.dialog_image_campaign);
      LAYOUT_ID_BY_TAG.put("layout/dialog_movie_campaign_0", R.layout.dialog_movie_campaign);
      LAYOUT_ID_BY_TAG.put("layout/fragment_book_0", R.layout.fragment_book);
      LAYOUT_ID_BY_TAG.put("layout/fragment_create_plan_select_spots_0", R.layout.fragment_create_plan_select_spots);
      LAYOUT_ID_BY_TAG.put("layout/fragment_customized_plans_0", R.layout.fragment_customized_plans);
      LAYOUT_ID_BY_TAG.put("layout/fragment_favorite_base_0", R.layout.fragment_favorite_base);
      LAYOUT_ID_BY_TAG.put("layout/fragment_favorite_plans_0", R.layout.fragment_favorite_plans);
      LAYOUT_ID_BY_TAG.put("layout/fragment_favorite_spots_0", R.layout.fragment_favorite_spots);
      LAYOUT_ID_BY_TAG.put("layout/fragment_home_0", R.layout.fragment_home);
      LAYOUT_ID_BY_TAG.put("layout/fragment_home_restaurants_0", R.layout.fragment_home_restaurants);
      LAYOUT_ID_BY_TAG.put("layout/fragment_home_spots_top_0", R.layout.fragment_home_spots_top);
      LAYOUT_ID_BY_TAG.put("layout/fragment_home_stories_0", R.layout.fragment_home_stories);
      LAYOUT_ID_BY_TAG.put("layout/fragment_map_0", R.layout.fragment_map);
      LAYOUT_ID_BY_TAG.put("layout/fragment_map_genre_filter_0", R.layout.fragment_map_genre_filter);
      LAYOUT_ID_BY_TAG.put("layout/fragment_map_spot_0", R.layout.fragment_map_spot);
      LAYOUT_ID_BY_TAG.put("layout/fragment_plan_detail_image_0", R.layout.fragment_plan_detail_image);
      LAYOUT_ID_BY_TAG.put("layout/fragment_plan_filter_0", R.layout.fragment_plan_filter);
      LAYOUT_ID_BY_TAG.put("layout/fragment_plan_list_0", R.layout.fragment_plan_list);
      LAYOUT_ID_BY_TAG.put("layout/fragment_profile_0", R.layout.fragment_profile);
      LAYOUT_ID_BY_TAG.put("layout/fragment_route_result_list_0", R.layout.fragment_route_result_list);
      LAYOUT_ID_BY_TAG.put("layout/fragment_search_0", R.layout.fragment_search);
      LAYOUT_ID_BY_TAG.put("layout/fragment_setting_0", R.layout.fragment_setting);
      LAYOUT_ID_BY_TAG.put("layout/fragment_slide_show_0", R.layout.fragment_slide_show);
      LAYOUT_ID_BY_TAG.put("layout/fragment_start_spot_list_0", R.layout.fragment_start_spot_list);
      LAYOUT_ID_BY_TAG.put("layout/fragment_topics_0", R.layout.fragment_topics);
      LAYOUT_ID_BY_TAG.put("layout/fragment_tutorial_0", R.layout.fragment_tutorial);
      // The item_ entries here run in the same name order as in LAYOUT_INDEX_BY_ID. They are kept
      // in step by convention, not because the map needs any order.
      LAYOUT_ID_BY_TAG.put("layout/item_book_header_image_0", R.layout.item_book_header_image);
      LAYOUT_ID_BY_TAG.put("layout/item_book_menu_grid_0", R.layout.item_book_menu_grid);
      LAYOUT_ID_BY_TAG.put("layout/item_book_menu_topics_0", R.layout.item_book_menu_topics);
      LAYOUT_ID_BY_TAG.put("layout/item_category_detail_0", R.layout.item_category_detail);
      LAYOUT_ID_BY_TAG.put("layout/item_chat_button_0", R.layout.item_chat_button);
      LAYOUT_ID_BY_TAG.put("layout/item_create_plan_spot_0", R.layout.item_create_plan_spot);
      LAYOUT_ID_BY_TAG.put("layout/item_favorite_plan_list_0", R.layout.item_favorite_plan_list);
      LAYOUT_ID_BY_TAG.put("layout/item_feature_pager_0", R.layout.item_feature_pager);
      LAYOUT_ID_BY_TAG.put("layout/item_freeword_history_header_0", R.layout.item_freeword_history_header);
      LAYOUT_ID_BY_TAG.put("layout/item_freeword_list_0", R.layout.item_freeword_list);
      LAYOUT_ID_BY_TAG.put("layout/item_header_article_0", R.layout.item_header_article);
      LAYOUT_ID_BY_TAG.put("layout/item_home_menu_appbar_0", R.layout.item_home_menu_appbar);
      LAYOUT_ID_BY_TAG.put("layout/item_home_menu_grid_0", R.layout.item_home_menu_grid);
      LAYOUT_ID_BY_TAG.put("layout/item_home_plan_top_0", R.layout.item_home_plan_top);
      LAYOUT_ID_BY_TAG.put("layout/item_home_spots_0", R.layout.item_home_spots);
      LAYOUT_ID_BY_TAG.put("layout/item_home_stories_0", R.layout.item_home_stories);
      LAYOUT_ID_BY_TAG.put("layout/item_home_tour_0", R.layout.item_home_tour);
      LAYOUT_ID_BY_TAG.put("layout/item_home_tour_top_0", R.layout.item_home_tour_top);
      LAYOUT_ID_BY_TAG.put("layout/item_horizontal_list_large_0", R.layout.item_horizontal_list_large);
      LAYOUT_ID_BY_TAG.put("layout/item_horizontal_list_large_sub_text_0", R.layout.item_horizontal_list_large_sub_text);
      LAYOUT_ID_BY_TAG.put("layout/item_horizontal_list_small_0", R.layout.item_horizontal_list_small);
      LAYOUT_ID_BY_TAG.put("layout/item_horizontal_tour_0", R.layout.item_horizontal_tour);
      LAYOUT_ID_BY_TAG.put("layout/item_image_slide_gallary_0", R.layout.item_image_slide_gallary);
      LAYOUT_ID_BY_TAG.put("layout/item_interest_detail_0", R.layout.item_interest_detail);
      LAYOUT_ID_BY_TAG.put("layout/item_japan_info_0", R.layout.item_japan_info);
      LAYOUT_ID_BY_TAG.put("layout/item_language_0", R.layout.item_language);
      LAYOUT_ID_BY_TAG.put("layout/item_list_article_0", R.layout.item_list_article);
      LAYOUT_ID_BY_TAG.put("layout/item_map_search_category_0", R.layout.item_map_search_category);
      LAYOUT_ID_BY_TAG.put("layout/item_my_plan_list_0", R.layout.item_my_plan_list);
      LAYOUT_ID_BY_TAG.put("layout/item_other_stories_0", R.layout.item_other_stories);
      LAYOUT_ID_BY_TAG.put("layout/item_plan_detail_list_0", R.layout.item_plan_detail_list);
      LAYOUT_ID_BY_TAG.put("layout/item_plan_filter_content_0", R.layout.item_plan_filter_content);
      LAYOUT_ID_BY_TAG.put("layout/item_plan_filter_header_0", R.layout.item_plan_filter_header);
      LAYOUT_ID_BY_TAG.put("layout/item_plan_list_0", R.layout.item_plan_list);
      LAYOUT_ID_BY_TAG.put("layout/item_plan_spot_list_0", R.layout.item_plan_spot_list);
      LAYOUT_ID_BY_TAG.put("layout/item_popular_spot_0", R.layout.item_popular_spot);
      LAYOUT_ID_BY_TAG.put("layout/item_progress_stub_0", R.layout.item_progress_stub);
      LAYOUT_ID_BY_TAG.put("layout/item_related_tour_0", R.layout.item_related_tour);
      LAYOUT_ID_BY_TAG.put("layout/item_route_car_switcher_0", R.layout.item_route_car_switcher);
      LAYOUT_ID_BY_TAG.put("layout/item_route_current_position_0", R.layout.item_route_current_position);
      LAYOUT_ID_BY_TAG.put("layout/item_route_footer_0", R.layout.item_route_footer);
      LAYOUT_ID_BY_TAG.put("layout/item_route_move_car_0", R.layout.item_route_move_car);
      LAYOUT_ID_BY_TAG.put("layout/item_route_move_transport_0", R.layout.item_route_move_transport);
      LAYOUT_ID_BY_TAG.put("layout/item_route_move_walk_0", R.layout.item_route_move_walk);
      LAYOUT_ID_BY_TAG.put("layout/item_route_point_0", R.layout.item_route_point);
      LAYOUT_ID_BY_TAG.put("layout/item_route_spot_0", R.layout.item_route_spot);
      LAYOUT_ID_BY_TAG.put("layout/item_search_area_0", R.layout.item_search_area);
      LAYOUT_ID_BY_TAG.put("layout/item_search_budget_level_0", R.layout.item_search_budget_level);
      LAYOUT_ID_BY_TAG.put("layout/item_search_category_0", R.layout.item_search_category);
      LAYOUT_ID_BY_TAG.put("layout/item_search_grade_0", R.layout.item_search_grade);
      LAYOUT_ID_BY_TAG.put("layout/item_search_result_hotel_0", R.layout.item_search_result_hotel);
      LAYOUT_ID_BY_TAG.put("layout/item_search_sort_0", R.layout.item_search_sort);
      LAYOUT_ID_BY_TAG.put("layout/item_search_spot_group_detail_result_0", R.layout.item_search_spot_group_detail_result);
      LAYOUT_ID_BY_TAG.put("layout/item_search_spot_keyword_result_0", R.layout.item_search_spot_keyword_result);
      LAYOUT_ID_BY_TAG.put("layout/item_search_spot_result_0", R.layout.item_search_spot_result);
      LAYOUT_ID_BY_TAG.put("layout/item_select_area_detail_0", R.layout.item_select_area_detail);
      LAYOUT_ID_BY_TAG.put("layout/item_select_category_0", R.layout.item_select_category);
      LAYOUT_ID_BY_TAG.put("layout/item_select_home_0", R.layout.item_select_home);
      // The key "layout/item_simple_text_1_0" must match the literal in case 155 exactly,
      // including both underscore-separated digits.
      LAYOUT_ID_BY_TAG.put("layout/item_simple_text_1_0", R.layout.item_simple_text_1);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_detail_description_0", R.layout.item_spot_detail_description);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_detail_header_image_0", R.layout.item_spot_detail_header_image);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_detail_info_text_0", R.layout.item_spot_detail_info_text);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_detail_summary_text_0", R.layout.item_spot_detail_summary_text);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_details_photo_0", R.layout.item_spot_details_photo);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_history_list_0", R.layout.item_spot_history_list);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_list_0", R.layout.item_spot_list);
      LAYOUT_ID_BY_TAG.put("layout/item_spot_search_list_0", R.layout.item_spot_search_list);
      LAYOUT_ID_BY_TAG.put("layout/item_start_spot_list_0", R.layout.item_start_spot_list);
      // This is the last of 165 puts, one for every index entry. A layout added to
      // LAYOUT_INDEX_BY_ID without a line here can still be bound from its id, but getLayoutId
      // returns 0 for its tag.
      LAYOUT_ID_BY_TAG.put("layout/item_thumbnail_image_0", R.layout.item_thumbnail_image);
    }
  }
}
