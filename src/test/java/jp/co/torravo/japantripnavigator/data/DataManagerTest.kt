/*
 * Exercises DataManager against StubServer: keyword search, plan paging by token, and favorite
 * spots. It also covers the spot history cap, the 404 error path, the favorite plan limit, area
 * and category shaping through their stores, article paging and the favorite toggle id lists.
 * setUp takes the DataManager from AdobeAnalyticsHelper, so it is the one in the application's
 * graph. Each call is blocked on with blockingGet, blockingFirst or await, so every step finishes
 * before the next one starts.
 */
package jp.co.torravo.japantripnavigator.data

import androidx.paging.PositionalDataSource
import dagger.Lazy
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper
import jp.co.torravo.japantripnavigator.data.model.Article
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.data.paging.ArticleDataSource
import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.data.store.DataStore
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import retrofit2.HttpException
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = JtbApplication::class)
class DataManagerTest {
    private val app get() = RuntimeEnvironment.getApplication() as JtbApplication
    private lateinit var dataManager: DataManager

    @Before
    fun setUp() {
        StubServer.start()
        dataManager = AdobeAnalyticsHelper(app).dataManager
    }

    /**
     * Only the keyword varies; every other filter is empty or null, with 10 results from offset 0,
     * and only the spot names are returned.
     */
    private fun search(keyword: String) = dataManager.searchSpots("en", "", "", keyword,
            null, null, null, null, null, null, null, null, null, false, 10, 0).blockingGet().spots!!.map { it.name }

    @Test
    fun searchesFindTheSpotsOfTheirKeyword() {
        assertEquals(listOf("Senso-ji Temple"), search("temple"))
        assertEquals(listOf("Nishiki Market"), search("market"))
    }

    @Test
    fun planPageTokenGivesTheNextPage() {
        val first = dataManager.loadPlans(null, null).blockingGet()
        // The first page's token is passed as the offset. The second page holds the rest, for
        // example 5 items when total is 15.
        val second = dataManager.loadPlans(null, null, offset = first.token).blockingGet()
        assertEquals(10, first.items!!.size)
        assertEquals(first.total - 10, second.items!!.size)
        // No plan id appears on both pages.
        assertTrue(first.items!!.map { it.plan?.id }.intersect(second.items!!.map { it.plan?.id }).isEmpty())
    }

    @Test
    fun favoriteSpotIsListedUntilRemoved() {
        val spot = dataManager.getSpot("en", "s09").blockingGet().spot!!
        // The SpotItem has a null id, and addFavoriteSpot returns the id of the new favorite,
        // which the list must show for s09.
        val favoriteId = dataManager.addFavoriteSpot(SpotItem(null, spot)).blockingGet()
        val listed = dataManager.loadFavoriteSpots().blockingGet().items!!
        assertEquals(listOf(favoriteId), listed.filter { it.spot?.id == "s09" }.map { it.id })
        assertTrue(dataManager.isFavoriteSpot(spot))
        assertTrue(dataManager.removeFavoriteSpot(SpotItem(null, spot)).blockingGet())
        assertFalse(dataManager.isFavoriteSpot(spot))
        assertTrue(dataManager.loadFavoriteSpots().blockingGet().items!!.isEmpty())
    }

    @Test
    fun spotHistoryKeepsTheLatestTwenty() {
        val start = OffsetDateTime.now()
        for (i in 1..22) {
            // Each entry is one second later than the one before, so s22 is the newest.
            dataManager.insertSpotHistory(SpotHistoryEntity("s$i", "Spot $i", null, start.plusSeconds(i.toLong()))).blockingFirst()
        }
        // Of the 22 entries only s3 to s22 remain, the oldest first.
        assertEquals((3..22).map { "s$it" }, dataManager.loadSpotHistory().blockingFirst().map { it.spotId })
    }

    @Test
    fun unknownSpotReachesTheErrorPath() {
        // await blocks until the call ends, then the error must be an HttpException with code 404.
        dataManager.getSpot("en", "no-such-spot").test().await().assertError { it is HttpException && it.code() == 404 }
    }

    @Test
    fun favoritePlanLimitSendsNoRequest() {
        val plan = dataManager.getPlan("en", "p01").blockingGet()
        // A planCount of 50 puts the store at the limit.
        val store = DataStore().apply { planCount = 50 }
        // Each Lazy throws when get is called, so any attempt to build a client or send a request
        // fails the test.
        fun <T> unreachable() = Lazy<T> { throw AssertionError("no request at the limit") }
        val limited = DataManager(app, unreachable(), unreachable(), unreachable(), unreachable(), unreachable(), store, PreferencesHelper(app))
        // At the limit addFavoritePlan answers "limit" without touching the Lazy dependencies.
        assertEquals("limit", limited.addFavoritePlan(plan).blockingGet())
    }

    @Test
    fun areaTreeIsFlattenedWhereARegionHasOnePrefecture() {
        AreaStore.setAreas(dataManager.loadAreas("en").blockingGet().items!!)
        // Top-level areas in order, where a region that has one prefecture is replaced by that
        // prefecture.
        assertEquals(listOf("01", "52", "53", "55", "56", "57", "58", "59", "47"), AreaStore.getTopLevelAreas().map { it.code })
        assertEquals(listOf("1301", "1302"), AreaStore.getChildrenByCode("13").map { it.code })
    }

    @Test
    fun categoriesDropCodeNineAndEndWithHotels() {
        CategoryStore.replaceCategories(app, dataManager.loadCategories("en").blockingGet().items!!)
        // Code 9 is gone and a final entry with code 0, named Hotels, is appended, so two
        // categories have code 0.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 0), CategoryStore.getCategories().map { it.code })
        assertEquals("Hotels", CategoryStore.getCategories().last().name)
        // The top categories follow a fixed order that is not numeric, with nine entries.
        assertEquals(listOf(0, 1, 2, 5, 8, 4, 7, 6, 3), CategoryStore.getTopCategories().map { it.code })
    }

    @Test
    fun articlePagesEndWithAnEmptyPage() {
        // The observer does nothing; only the pages delivered through the callbacks are checked.
        val source = ArticleDataSource("en", null, null, dataManager, object : Observer<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Boolean) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        val pages = mutableListOf<List<Article>>()
        // Start at position 0 with 10 items, a page size of 10 and no placeholders. The result has
        // 11 items: a leading item with a null id, then a01 onwards.
        source.loadInitial(PositionalDataSource.LoadInitialParams(0, 10, 10, false), object : PositionalDataSource.LoadInitialCallback<Article>() {
            override fun onResult(data: List<Article>, position: Int, totalCount: Int) { pages.add(data) }
            override fun onResult(data: List<Article>, position: Int) { pages.add(data) }
        })
        val range = object : PositionalDataSource.LoadRangeCallback<Article>() {
            override fun onResult(data: List<Article>) { pages.add(data) }
        }
        // Position 11 gives a11 to a16, only 6 items, so there are 16 articles. Position 17 then
        // gives the empty page that ends the list.
        source.loadRange(PositionalDataSource.LoadRangeParams(11, 10), range)
        source.loadRange(PositionalDataSource.LoadRangeParams(17, 10), range)
        assertEquals(listOf(11, 6, 0), pages.map { it.size })
        assertEquals(null, pages[0][0].id)
        assertEquals(listOf("a01", "a11", "a16"), listOf(pages[0][1].id, pages[1][0].id, pages[1][5].id))
    }

    @Test
    fun favoriteSpotsOfEarlierPagesStayCached() {
        // Eleven spots, s01 to s11, one more than the first page's size of 10.
        val ids = (1..11).map { "s%02d".format(it) }
        val spots = ids.map { dataManager.getSpot("en", it).blockingGet().spot!! }
        spots.forEach { dataManager.addFavoriteSpot(SpotItem(null, it)).blockingGet() }
        val first = dataManager.loadFavoriteSpots(10).blockingGet()
        // Loading the next page with the first page's token must keep the favorites of the first
        // page known, as checked next.
        dataManager.loadFavoriteSpots(1, first.token).blockingGet()
        assertTrue(spots.all { dataManager.isFavoriteSpot(it) })
        // Every removal reports true, which includes the spots from the first page.
        assertTrue(spots.all { dataManager.removeFavoriteSpot(SpotItem(null, it)).blockingGet() })
    }

    @Test
    fun favoriteTogglesMatchWholeIdsOnly() {
        val prefs = PreferencesHelper(app)
        // The delete list holds ",s10", with each id prefixed by a comma.
        prefs.savePreference(DataManager.KEY_FAVORITE_DELETE_IDS, ",s10")
        prefs.savePreference(DataManager.KEY_FAVORITE_ADD_IDS, "")
        dataManager.toggleFavoriteDeleteId("s1")
        // Toggling s1 writes ",s1" into the add list, so s10 in the delete list was not taken as a
        // match for s1.
        assertEquals(",s1", prefs.getPreference(DataManager.KEY_FAVORITE_ADD_IDS, ""))
        prefs.savePreference(DataManager.KEY_FAVORITE_ADD_IDS, ",s10")
        dataManager.toggleFavoriteAddId("s1")
        // With ",s10" in the add list, toggling s1 appends it to the delete list, which already
        // held ",s10".
        assertEquals(",s10,s1", prefs.getPreference(DataManager.KEY_FAVORITE_DELETE_IDS, ""))
    }
}
