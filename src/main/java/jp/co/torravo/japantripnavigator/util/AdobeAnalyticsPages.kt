package jp.co.torravo.japantripnavigator.util

/**
 * Each screen maps to the page ID string sent with analytics. IDs run from 0 to 61 with no gaps or
 * repeats. Moving an entry leaves its ID unchanged, but editing a string changes what is reported
 * for that screen.
 */
enum class AdobeAnalyticsPages (private val pageId: String) {
    NO_PAGE("0"),
    LAUNCH_TUTORIAL("1"),
    LAUNCH_TEAMS_AND_POLICY("2"),
    LAUNCH_INPUT_USER_DATA("3"),
    HOME_TOP("4"),
    HOME_AREA("5"),
    SPOT_SEARCH("6"),
    SPOT_SEARCH_RESULT("7"),
    SPOT_DETAIL("8"),
    DAY_TRIP_TOP("9"),
    MAP_TOP("10"),
    TOPIC_TOP("11"),
    STORIES_TOP("12"),
    STORIES_DETAIL("13"),
    ABOUT_JAPAN_TOP("14"),
    SPOT_HISTORY("15"),
    FAVORITE_SPOTS("16"),
    FAVORITE_PLANS("17"),
    PLAN_TOP("18"),
    CREATE_PLAN("19"),
    BOOK_TOP("20"),
    HOTEL_SEARCH_RESULT("21"),
    RESTAURANT_SEARCH_RESULT("22"),
    TOUR_AND_ACTIVITIES_SEARCH_RESULT("23"),
    SETTING_TOP("24"),
    SETTING_PROFILE("25"),
    SETTING_GENERAL_INFO("26"),
    LANGUAGE_SELECT("27"),
    SETTING_TUTORIAL("28"),
    CHAT("29"),
    DAY_TRIP_DETAIL("30"),
    SPOT_LIST_MAP("31"),
    SPOT_IMAGE_LIST("32"),
    GET_DIRECTIONS("33"),
    GET_ROUTE("34"),
    SPOT_MAP("35"),
    STARTING_POINT("36"),
    DESTINATION("37"),
    PLAN_MAP("38"),
    PLAN_ADD_SPOT("39"),
    PLAN_GET_ROUTE("40"),
    AREA_SELECT("41"),
    AREA_TOHOKU("42"),
    AREA_KANTO("43"),
    AREA_CHUBU("44"),
    AREA_KANSAI("45"),
    AREA_SHIKOKU("46"),
    AREA_CHUGOKU("47"),
    AREA_KYUSHU("48"),
    SUBAREA("49"),
    LARGE_GENRE("50"),
    MIDDLE_GENRE("51"),
    SPOT_SEARCH_SORT("52"),
    SPOT_SEARCH_RESULT_MAP("53"),
    TOPICS_FILTER("54"),
    SPOT_FREE_WORD_SEARCH_RESULT("55"),
    BOOK_HOTEL_SEARCH_CONDITION("56"),
    BOOK_HOTEL_SEARCH_FILTER_SORT("57"),
    BOOK_RESTAURANT_CONDITION("58"),
    BOOK_RESTAURANT_FILTER_SORT("59"),
    BOOK_TOUR_AND_ACTIVITIES_FILTER("60"),
    MY_PLAN_DETAIL("61");
    /**
     * Returns the raw string, so MAP_TOP gives "10", not a number.
     */
    fun getPageId(): String {
        return this.pageId
    }
}
