/*
 * Builds and holds the app-wide object graph with Dagger, then fills the injectable fields of
 * services, the application object, activities and fragments from it. initialize wires providers
 * in dependency order: the two builder modules supply the context, the remote services, the
 * database and its DAO, and these feed one cached DataManager, which in turn feeds CogbotService
 * together with a cached RxEventBus. ActivityComponentImpl and its nested FragmentComponentImpl
 * are inner classes that read those same provider fields, so every screen shares one DataManager
 * and one RxEventBus while getting its own newly built presenter and, where needed, its own
 * LocationService. A caller must go through Builder, set both modules and call build before asking
 * for sub-components or injection.
 */
package jp.co.torravo.japantripnavigator.injection.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.torravo.japantripnavigator.JtbApplication;
import jp.co.torravo.japantripnavigator.JtbApplication_MembersInjector;
import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.data.DataManager_Factory;
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper;
import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper_Factory;
import jp.co.torravo.japantripnavigator.data.remote.ActivityLogService;
import jp.co.torravo.japantripnavigator.data.remote.AnalyticsLogService;
import jp.co.torravo.japantripnavigator.data.remote.AzureService;
import jp.co.torravo.japantripnavigator.data.remote.ContentsService;
import jp.co.torravo.japantripnavigator.data.room.AppDatabase;
import jp.co.torravo.japantripnavigator.data.room.SpotHistoryDao;
import jp.co.torravo.japantripnavigator.data.store.DataStore;
import jp.co.torravo.japantripnavigator.data.store.DataStore_Factory;
import jp.co.torravo.japantripnavigator.injection.module.ActivityModule;
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule;
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule_ProvideActivityLogServiceFactory;
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule_ProvideAnalyticsLogServiceFactory;
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule_ProvideAzureServiceFactory;
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule_ProvideContentsServiceFactory;
import jp.co.torravo.japantripnavigator.injection.module.ApplicationModule_ProvideContextFactory;
import jp.co.torravo.japantripnavigator.injection.module.DatabaseModule;
import jp.co.torravo.japantripnavigator.injection.module.DatabaseModule_ProvideAppDatabaseFactory;
import jp.co.torravo.japantripnavigator.injection.module.DatabaseModule_ProvideSpotHistoryDaoFactory;
import jp.co.torravo.japantripnavigator.injection.module.FragmentModule;
import jp.co.torravo.japantripnavigator.service.AreaDataLoadService;
import jp.co.torravo.japantripnavigator.service.AreaDataLoadService_MembersInjector;
import jp.co.torravo.japantripnavigator.service.CogbotService;
import jp.co.torravo.japantripnavigator.service.CogbotService_Factory;
import jp.co.torravo.japantripnavigator.service.ConnectionReceiverService;
import jp.co.torravo.japantripnavigator.service.ConnectionReceiverService_Factory;
import jp.co.torravo.japantripnavigator.service.ConnectionReceiverService_MembersInjector;
import jp.co.torravo.japantripnavigator.service.InitialCheckService;
import jp.co.torravo.japantripnavigator.service.InitialCheckService_MembersInjector;
import jp.co.torravo.japantripnavigator.service.LocationAccumulateService;
import jp.co.torravo.japantripnavigator.service.LocationAccumulateService_MembersInjector;
import jp.co.torravo.japantripnavigator.service.LocationLogSendWorker;
import jp.co.torravo.japantripnavigator.service.LocationLogSendWorker_MembersInjector;
import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.service.LocationService_Factory;
import jp.co.torravo.japantripnavigator.service.LocationService_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.aboutjapan.JapanInfoActivity;
import jp.co.torravo.japantripnavigator.ui.aboutjapan.JapanInfoActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.aboutjapan.JapanInfoPresenter;
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity;
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.chat.ChatPresenter;
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity;
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanPresenter;
import jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot.SearchPlanSpotActivity;
import jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot.SearchPlanSpotActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot.SearchPlanSpotPresenter;
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotActivity;
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotFragment;
import jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot.SearchStartEndSpotPresenter;
import jp.co.torravo.japantripnavigator.ui.createplan.selectspots.CreatePlanSelectSpotsFragment;
import jp.co.torravo.japantripnavigator.ui.createplan.selectspots.CreatePlanSelectSpotsFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.createplan.selectspots.CreatePlanSelectSpotsPresenter;
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListActivity;
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.daytrip.DayTripPlanListPresenter;
import jp.co.torravo.japantripnavigator.ui.home.HomeFragment;
import jp.co.torravo.japantripnavigator.ui.home.book.BookFragment;
import jp.co.torravo.japantripnavigator.ui.home.book.BookFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.book.BookPresenter;
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantActivity;
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.book.restaurants.RestaurantPresenter;
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourConditionActivity;
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.HomeTourPresenter;
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.TourAndActivitiesActivity;
import jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities.TourAndActivitiesActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.customizedplan.CustomizedPlanListFragment;
import jp.co.torravo.japantripnavigator.ui.home.customizedplan.CustomizedPlanListFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.customizedplan.CustomizedPlanListPresenter;
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBaseFragment;
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBaseFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.favorite.FavoriteBasePresenter;
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListFragment;
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans.FavoritePlanListPresenter;
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListFragment;
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots.FavoriteSpotListPresenter;
import jp.co.torravo.japantripnavigator.ui.home.setting.SettingFragment;
import jp.co.torravo.japantripnavigator.ui.home.setting.SettingFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.setting.SettingPresenter;
import jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo.GeneralInfoActivity;
import jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo.GeneralInfoActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo.GeneralInfoPresenter;
import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageSelectActivity;
import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageSelectActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.setting.languageselect.LanguageSelectPresenter;
import jp.co.torravo.japantripnavigator.ui.home.spots.HomeSpotsTopFragment;
import jp.co.torravo.japantripnavigator.ui.home.spots.HomeSpotsTopFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.spots.HomeSpotsTopPresenter;
import jp.co.torravo.japantripnavigator.ui.home.spots.areadetail.AreaDetailActivity;
import jp.co.torravo.japantripnavigator.ui.home.spots.areadetail.AreaDetailActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.home.spots.areadetail.AreaDetailPresenter;
import jp.co.torravo.japantripnavigator.ui.launch.InputUserDataActivity;
import jp.co.torravo.japantripnavigator.ui.launch.InputUserDataActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.launch.InputUserDataPresenter;
import jp.co.torravo.japantripnavigator.ui.launch.LauncherActivity;
import jp.co.torravo.japantripnavigator.ui.launch.LauncherActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.launch.TermsAndPolicyActivity;
import jp.co.torravo.japantripnavigator.ui.launch.TermsAndPolicyActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.launch.TutorialActivity;
import jp.co.torravo.japantripnavigator.ui.launch.TutorialActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.main.MainActivity;
import jp.co.torravo.japantripnavigator.ui.main.MainActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.main.MainPresenter;
import jp.co.torravo.japantripnavigator.ui.map.MapActivity;
import jp.co.torravo.japantripnavigator.ui.map.MapActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.map.MapPresenter;
import jp.co.torravo.japantripnavigator.ui.map.homemap.HomeMapActivity;
import jp.co.torravo.japantripnavigator.ui.map.homemap.HomeMapActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.map.homemap.HomeMapPresenter;
import jp.co.torravo.japantripnavigator.ui.map.homemap.MapCategoryFilterFragment;
import jp.co.torravo.japantripnavigator.ui.map.homemap.MapCategoryFilterFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.map.homemap.MapCategoryFilterPresenter;
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapActivity;
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapSpotCardFragment;
import jp.co.torravo.japantripnavigator.ui.map.routemap.RouteMapSpotCardFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment;
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotCardFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotPresenter;
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity;
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailImageFragment;
import jp.co.torravo.japantripnavigator.ui.plandetail.PlanDetailPresenter;
import jp.co.torravo.japantripnavigator.ui.profile.ProfileActivity;
import jp.co.torravo.japantripnavigator.ui.profile.ProfileActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.profile.ProfilePresenter;
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity;
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.route.activity.RouteResultPresenter;
import jp.co.torravo.japantripnavigator.ui.route.fragment.RouteResultFragment;
import jp.co.torravo.japantripnavigator.ui.route.fragment.RouteResultFragmentPresenter;
import jp.co.torravo.japantripnavigator.ui.route.fragment.RouteResultFragment_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.search.SearchPresenter;
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchActivity;
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity;
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.searchresult.freeword.FreewordInputPresenter;
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity;
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.searchresult.list.SearchResultListPresenter;
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity;
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.searchresult.map.SearchResultMapPresenter;
import jp.co.torravo.japantripnavigator.ui.searchsort.SearchSortConditionActivity;
import jp.co.torravo.japantripnavigator.ui.searchsort.restaurant.RestaurantSearchSortConditionActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaChubuActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaChugokuActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaDetailActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaKantoActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaKinkiActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaKyushuActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaShikokuActivity;
import jp.co.torravo.japantripnavigator.ui.selectarea.SelectAreaTohokuActivity;
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryActivity;
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryDetailActivity;
import jp.co.torravo.japantripnavigator.ui.selectcategory.SelectCategoryPresenter;
import jp.co.torravo.japantripnavigator.ui.selectcategory.restaurant.SelectRestaurantDetailCategoryActivity;
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity;
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailPresenter;
import jp.co.torravo.japantripnavigator.ui.spothistory.SpotHistoryActivity;
import jp.co.torravo.japantripnavigator.ui.spothistory.SpotHistoryActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.spothistory.SpotHistoryPresenter;
import jp.co.torravo.japantripnavigator.ui.stories.HomeStoriesActivity;
import jp.co.torravo.japantripnavigator.ui.stories.HomeStoriesActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.stories.HomeStoriesPresenter;
import jp.co.torravo.japantripnavigator.ui.stories.storiesdetail.HomeStoriesDetailActivity;
import jp.co.torravo.japantripnavigator.ui.stories.storiesdetail.HomeStoriesDetailActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.stories.storiesdetail.HomeStoriesDetailPresenter;
import jp.co.torravo.japantripnavigator.ui.topics.TopicsActivity;
import jp.co.torravo.japantripnavigator.ui.topics.TopicsActivity_MembersInjector;
import jp.co.torravo.japantripnavigator.ui.topics.TopicsConditionActivity;
import jp.co.torravo.japantripnavigator.ui.topics.TopicsPresenter;
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper;
import jp.co.torravo.japantripnavigator.util.AdobeAnalyticsHelper_MembersInjector;
import jp.co.torravo.japantripnavigator.util.RxEventBus;
import jp.co.torravo.japantripnavigator.util.RxEventBus_Factory;

/**
 * Root implementation of ApplicationComponent. Every provider field is assigned once, in
 * initialize, from the constructor, and is not reassigned anywhere in this class, so the caching
 * done by DoubleCheck lasts as long as this component object. Building a second component produces
 * a second, separate set of cached objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not wrapped in DoubleCheck, so every get asks ApplicationModule for the context again rather
   * than keeping the first result.
   */
  private Provider<Context> context;

  /**
   * This and the next three remote-service providers are cached: the first get creates the service
   * through ApplicationModule, and each later get returns that same object.
   */
  private Provider<AzureService> azureService;

  private Provider<ActivityLogService> activityLogService;

  private Provider<AnalyticsLogService> analyticsLogService;

  private Provider<ContentsService> contentsService;

  /**
   * Cached database. Its provider object is also handed to the DAO provider, so the DAO is always
   * built from this single database instance.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Cached DAO built from appDatabase. DataManager receives this provider, not the database
   * itself.
   */
  private Provider<SpotHistoryDao> spotHistoryDao;

  /**
   * Cached DataStore with no inputs of its own. In this class it is reached only through
   * DataManager.
   */
  private Provider<DataStore> dataStore;

  /**
   * Cached helper. The same object reaches both DataManager and callers of preferencesHelper().
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Cached DataManager handed to the services, presenters and several activities below. It is not
   * built until its first get, which happens at the first injection that needs it, not during
   * initialize.
   */
  private Provider<DataManager> dataManager;

  /**
   * Cached RxEventBus. The same instance goes to CogbotService, ConnectionReceiverService, each
   * LocationService, many activities, fragments and two presenters, so all of them hold one bus
   * object.
   */
  private Provider<RxEventBus> rxEventBus;

  /**
   * Cached CogbotService built from the context, DataManager and RxEventBus providers. In this
   * class it is read only when JtbApplication is injected.
   */
  private Provider<CogbotService> cogbotService;

  /**
   * Kept for createConnectionReceiverService, which calls provideContext on the module directly
   * instead of going through the context provider.
   */
  private ApplicationModule applicationModule;

  /**
   * Private, so construction happens only through Builder.build, which has already checked that
   * both modules are set. initialize relies on that, because it reads the builder's module fields
   * without null checks of its own.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no modules set; each call is independent of the others.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignment follows the dependencies: a factory receives provider fields as
   * arguments at the moment create is called, so any provider passed in must already be assigned
   * above it. Nothing in this method calls get, so no service, database or DataManager is built
   * here; construction waits for the first injection or accessor call.
   */
  private void initialize(final Builder builder) {
    // Assigned first because preferencesHelper, dataManager and cogbotService all take this
    // provider as input.
    this.context = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    // Wrapping with DoubleCheck.provider means the module's provide method runs at most once per
    // component for this service, even when several threads call get at the same time.
    this.azureService = DoubleCheck.provider(ApplicationModule_ProvideAzureServiceFactory.create(builder.applicationModule));
    this.activityLogService = DoubleCheck.provider(ApplicationModule_ProvideActivityLogServiceFactory.create(builder.applicationModule));
    this.analyticsLogService = DoubleCheck.provider(ApplicationModule_ProvideAnalyticsLogServiceFactory.create(builder.applicationModule));
    this.contentsService = DoubleCheck.provider(ApplicationModule_ProvideContentsServiceFactory.create(builder.applicationModule));
    // Must be assigned before spotHistoryDao, which receives this exact provider object.
    this.appDatabase = DoubleCheck.provider(DatabaseModule_ProvideAppDatabaseFactory.create(builder.databaseModule));
    // Needs both the module and the already-assigned appDatabase provider. Moving this line above
    // the appDatabase assignment would pass a null provider.
    this.spotHistoryDao = DoubleCheck.provider(DatabaseModule_ProvideSpotHistoryDaoFactory.create(builder.databaseModule, appDatabase));
    // DataStore has no dependencies here, but it must exist before the dataManager assignment
    // hands it to DataManager.
    this.dataStore = DoubleCheck.provider(DataStore_Factory.create());
    // Takes the uncached context provider assigned first. The helper itself is cached, so it reads
    // the context only once.
    this.preferencesHelper = DoubleCheck.provider(PreferencesHelper_Factory.create(context));
    // Depends on eight providers assigned above; moving this line earlier would hand null
    // providers to the factory. Example: calling dataManager.get() twice returns the same
    // DataManager, and because preferencesHelper is cached, the helper it was built with is the
    // same object that preferencesHelper() returns.
    this.dataManager = DoubleCheck.provider(DataManager_Factory.create(context, azureService, activityLogService, analyticsLogService, contentsService, spotHistoryDao, dataStore, preferencesHelper));
    // Has no inputs; its position only needs to be before cogbotService, which takes it.
    this.rxEventBus = DoubleCheck.provider(RxEventBus_Factory.create());
    // Must follow both dataManager and rxEventBus, whose provider objects it captures.
    this.cogbotService = DoubleCheck.provider(CogbotService_Factory.create(context, dataManager, rxEventBus));
    // Stored last. The providers above already captured builder.applicationModule through their
    // factories, so this field only serves the direct provideContext call in
    // createConnectionReceiverService.
    this.applicationModule = builder.applicationModule;
  }

  /**
   * Each public inject overload only delegates to a private helper that sets the fields, and the
   * helper's return value is discarded. Calling inject again on the same object sets the fields
   * again, with the same cached DataManager.
   */
  @Override
  public void inject(InitialCheckService initialCheckService) {
    injectInitialCheckService(initialCheckService);
  }

  @Override
  public void inject(AreaDataLoadService areaDataLoadService) {
    injectAreaDataLoadService(areaDataLoadService);
  }

  @Override
  public void inject(LocationAccumulateService locationAccumulateService) {
    injectLocationAccumulateService(locationAccumulateService);
  }

  /**
   * Like the services, the analytics helper receives only the DataManager and no bus.
   */
  @Override
  public void inject(AdobeAnalyticsHelper adobeAnalyticsHelper) {
    injectAdobeAnalyticsHelper(adobeAnalyticsHelper);
  }

  @Override
  public void inject(LocationLogSendWorker locationLogSendWorker) {
    injectLocationLogSendWorker(locationLogSendWorker);
  }

  /**
   * Fills two fields: the shared CogbotService and a newly built ConnectionReceiverService.
   */
  @Override
  public void inject(JtbApplication jtbApplication) {
    injectJtbApplication(jtbApplication);
  }

  /**
   * Builds a new ConnectionReceiverService on each call; nothing here caches it. The context comes
   * straight from ApplicationModule.provideContext, and Preconditions.checkNotNull throws
   * NullPointerException with the given message if that returns null, before any member injection
   * runs.
   */
  public ConnectionReceiverService createConnectionReceiverService() {
    return injectConnectionReceiverService(ConnectionReceiverService_Factory.create(Preconditions.checkNotNull(applicationModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Exposes the cached helper: the first call triggers its creation and later calls return the
   * same object.
   */
  @Override
  public PreferencesHelper preferencesHelper() {
    return preferencesHelper.get();
  }

  /**
   * Creates a new ActivityComponentImpl on every call, so the module passed for one activity does
   * not affect the others. The new sub-component still shares this component's cached providers.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * This helper and the four after it set only the DataManager, taken from the cached provider, so
   * all these services and the worker share one instance.
   */
  private InitialCheckService injectInitialCheckService(InitialCheckService instance) {
    InitialCheckService_MembersInjector.injectDataManager(instance, dataManager.get());
    return instance;
  }

  private AreaDataLoadService injectAreaDataLoadService(AreaDataLoadService instance) {
    AreaDataLoadService_MembersInjector.injectDataManager(instance, dataManager.get());
    return instance;
  }

  private LocationAccumulateService injectLocationAccumulateService(LocationAccumulateService instance) {
    LocationAccumulateService_MembersInjector.injectDataManager(instance, dataManager.get());
    return instance;
  }

  private AdobeAnalyticsHelper injectAdobeAnalyticsHelper(AdobeAnalyticsHelper instance) {
    AdobeAnalyticsHelper_MembersInjector.injectDataManager(instance, dataManager.get());
    return instance;
  }

  private LocationLogSendWorker injectLocationLogSendWorker(LocationLogSendWorker instance) {
    LocationLogSendWorker_MembersInjector.injectDataManager(instance, dataManager.get());
    return instance;
  }

  /**
   * CogbotService is set before ConnectionReceiverService, and only the first is cached. Injecting
   * JtbApplication twice gives it the same CogbotService but a different ConnectionReceiverService
   * each time.
   */
  private JtbApplication injectJtbApplication(JtbApplication instance) {
    JtbApplication_MembersInjector.injectCogbotService(instance, cogbotService.get());
    JtbApplication_MembersInjector.injectConnectionReceiverService(instance, createConnectionReceiverService());
    return instance;
  }

  /**
   * Sets the shared bus and DataManager on an instance just made by
   * createConnectionReceiverService; the factory supplied only the context.
   */
  private ConnectionReceiverService injectConnectionReceiverService(ConnectionReceiverService instance) {
    ConnectionReceiverService_MembersInjector.injectRxEventBus(instance, rxEventBus.get());
    ConnectionReceiverService_MembersInjector.injectDataManager(instance, dataManager.get());
    return instance;
  }

  /**
   * Collects the two modules the graph needs. The setters may be called in any order and repeated,
   * and a later call replaces the module set earlier.
   */
  public static final class Builder {
    private DatabaseModule databaseModule;

    private ApplicationModule applicationModule;

    /**
     * Private, so instances come only from DaggerApplicationComponent.builder().
     */
    private Builder() {
    }

    /**
     * Rejects null at once, because Preconditions.checkNotNull throws NullPointerException, so a
     * null module never reaches build. Returns this so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Same null rule as applicationModule.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Checks ApplicationModule before DatabaseModule, so when both are missing the exception names
     * ApplicationModule. Example: builder().applicationModule(m).build() throws
     * IllegalStateException saying that the canonical name of DatabaseModule must be set.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      // Each successful build gives a new component with its own cached objects. The builder keeps
      // its modules, so calling build again makes another independent graph from the same modules.
      return new DaggerApplicationComponent(this);
    }
  }

  /**
   * Non-static inner class: its methods read the outer component's dataManager and rxEventBus
   * fields, so every activity sub-component shares the app-level cached objects while holding its
   * own ActivityModule.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Source of the context for each LocationService this sub-component builds.
     */
    private final ActivityModule activityModule;

    /**
     * Null is rejected here with NullPointerException, so activityComponent(null) fails at once
     * rather than at the first createLocationService call.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
    }

    /**
     * Each call returns a new fragment sub-component nested in this one, with the same access to
     * the outer providers.
     */
    @Override
    public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
      return new FragmentComponentImpl(fragmentModule);
    }

    /**
     * The presenter factories below are unscoped: every call constructs a new presenter, but each
     * one is handed the one cached DataManager. Example: injecting two InputUserDataActivity
     * objects yields two distinct presenters that share one DataManager.
     */
    private InputUserDataPresenter createInputUserDataPresenter() {
      return new InputUserDataPresenter(dataManager.get());
    }

    /**
     * Unlike most presenters here, it also receives the shared RxEventBus, the same object
     * MainActivity gets as its own field.
     */
    private MainPresenter createMainPresenter() {
      return new MainPresenter(dataManager.get(), rxEventBus.get());
    }

    private PlanDetailPresenter createPlanDetailPresenter() {
      return new PlanDetailPresenter(dataManager.get());
    }

    /**
     * Also takes the shared bus, like createMainPresenter.
     */
    private SpotDetailPresenter createSpotDetailPresenter() {
      return new SpotDetailPresenter(dataManager.get(), rxEventBus.get());
    }

    private MapPresenter createMapPresenter() {
      return new MapPresenter(dataManager.get());
    }

    private CreatePlanPresenter createCreatePlanPresenter() {
      return new CreatePlanPresenter(dataManager.get());
    }

    private ProfilePresenter createProfilePresenter() {
      return new ProfilePresenter(dataManager.get());
    }

    private GeneralInfoPresenter createGeneralInfoPresenter() {
      return new GeneralInfoPresenter(dataManager.get());
    }

    private ChatPresenter createChatPresenter() {
      return new ChatPresenter(dataManager.get());
    }

    private SelectCategoryPresenter createSelectCategoryPresenter() {
      return new SelectCategoryPresenter(dataManager.get());
    }

    private AreaDetailPresenter createAreaDetailPresenter() {
      return new AreaDetailPresenter(dataManager.get());
    }

    private SearchResultListPresenter createSearchResultListPresenter() {
      return new SearchResultListPresenter(dataManager.get());
    }

    private SearchResultMapPresenter createSearchResultMapPresenter() {
      return new SearchResultMapPresenter(dataManager.get());
    }

    private SearchPlanSpotPresenter createSearchPlanSpotPresenter() {
      return new SearchPlanSpotPresenter(dataManager.get());
    }

    private HomeStoriesDetailPresenter createHomeStoriesDetailPresenter() {
      return new HomeStoriesDetailPresenter(dataManager.get());
    }

    private LanguageSelectPresenter createLanguageSelectPresenter() {
      return new LanguageSelectPresenter(dataManager.get());
    }

    private SearchStartEndSpotPresenter createSearchStartEndSpotPresenter() {
      return new SearchStartEndSpotPresenter(dataManager.get());
    }

    private RouteResultPresenter createRouteResultPresenter() {
      return new RouteResultPresenter(dataManager.get());
    }

    private FreewordInputPresenter createFreewordInputPresenter() {
      return new FreewordInputPresenter(dataManager.get());
    }

    private TopicsPresenter createTopicsPresenter() {
      return new TopicsPresenter(dataManager.get());
    }

    private HomeStoriesPresenter createHomeStoriesPresenter() {
      return new HomeStoriesPresenter(dataManager.get());
    }

    private DayTripPlanListPresenter createDayTripPlanListPresenter() {
      return new DayTripPlanListPresenter(dataManager.get());
    }

    private HomeMapPresenter createHomeMapPresenter() {
      return new HomeMapPresenter(dataManager.get());
    }

    /**
     * Serves SpotSearchActivity; the presenter name does not match the activity name.
     */
    private SearchPresenter createSearchPresenter() {
      return new SearchPresenter(dataManager.get());
    }

    private SpotHistoryPresenter createSpotHistoryPresenter() {
      return new SpotHistoryPresenter(dataManager.get());
    }

    private RestaurantPresenter createRestaurantPresenter() {
      return new RestaurantPresenter(dataManager.get());
    }

    /**
     * Serves TourAndActivitiesActivity. HomeTourConditionActivity, despite its similar name, gets
     * nothing from its inject overload.
     */
    private HomeTourPresenter createHomeTourPresenter() {
      return new HomeTourPresenter(dataManager.get());
    }

    private JapanInfoPresenter createJapanInfoPresenter() {
      return new JapanInfoPresenter(dataManager.get());
    }

    /**
     * The launcher, tutorial and terms screens receive the DataManager directly rather than
     * through a presenter.
     */
    @Override
    public void inject(LauncherActivity launcherActivity) {
      injectLauncherActivity(launcherActivity);
    }

    @Override
    public void inject(TutorialActivity tutorialActivity) {
      injectTutorialActivity(tutorialActivity);
    }

    @Override
    public void inject(TermsAndPolicyActivity termsAndPolicyActivity) {
      injectTermsAndPolicyActivity(termsAndPolicyActivity);
    }

    @Override
    public void inject(InputUserDataActivity inputUserDataActivity) {
      injectInputUserDataActivity(inputUserDataActivity);
    }

    /**
     * Each overload whose type has injected members delegates to a helper further down. The
     * overloads that assign nothing start after JapanInfoActivity.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(PlanDetailActivity planDetailActivity) {
      injectPlanDetailActivity(planDetailActivity);
    }

    @Override
    public void inject(SpotDetailActivity spotDetailActivity) {
      injectSpotDetailActivity(spotDetailActivity);
    }

    @Override
    public void inject(MapActivity mapActivity) {
      injectMapActivity(mapActivity);
    }

    @Override
    public void inject(CreatePlanActivity createPlanActivity) {
      injectCreatePlanActivity(createPlanActivity);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      injectProfileActivity(profileActivity);
    }

    @Override
    public void inject(GeneralInfoActivity generalInfoActivity) {
      injectGeneralInfoActivity(generalInfoActivity);
    }

    @Override
    public void inject(ChatActivity chatActivity) {
      injectChatActivity(chatActivity);
    }

    @Override
    public void inject(SelectAreaActivity selectAreaActivity) {
      injectSelectAreaActivity(selectAreaActivity);
    }

    @Override
    public void inject(SelectCategoryActivity selectCategoryActivity) {
      injectSelectCategoryActivity(selectCategoryActivity);
    }

    @Override
    public void inject(AreaDetailActivity areaDetailActivity) {
      injectAreaDetailActivity(areaDetailActivity);
    }

    @Override
    public void inject(SearchResultListActivity searchResultListActivity) {
      injectSearchResultListActivity(searchResultListActivity);
    }

    @Override
    public void inject(SearchResultMapActivity searchResultMapActivity) {
      injectSearchResultMapActivity(searchResultMapActivity);
    }

    @Override
    public void inject(SearchPlanSpotActivity searchPlanSpotActivity) {
      injectSearchPlanSpotActivity(searchPlanSpotActivity);
    }

    @Override
    public void inject(HomeStoriesDetailActivity homeStoriesDetailActivity) {
      injectHomeStoriesDetailActivity(homeStoriesDetailActivity);
    }

    @Override
    public void inject(LanguageSelectActivity languageSelectActivity) {
      injectLanguageSelectActivity(languageSelectActivity);
    }

    @Override
    public void inject(SearchStartEndSpotActivity searchStartEndSpotActivity) {
      injectSearchStartEndSpotActivity(searchStartEndSpotActivity);
    }

    @Override
    public void inject(RouteResultActivity routeResultActivity) {
      injectRouteResultActivity(routeResultActivity);
    }

    @Override
    public void inject(FreewordInputActivity freewordInputActivity) {
      injectFreewordInputActivity(freewordInputActivity);
    }

    @Override
    public void inject(TopicsActivity topicsActivity) {
      injectTopicsActivity(topicsActivity);
    }

    @Override
    public void inject(HomeStoriesActivity homeStoriesActivity) {
      injectHomeStoriesActivity(homeStoriesActivity);
    }

    @Override
    public void inject(DayTripPlanListActivity dayTripPlanListActivity) {
      injectDayTripPlanListActivity(dayTripPlanListActivity);
    }

    @Override
    public void inject(HomeMapActivity homeMapActivity) {
      injectHomeMapActivity(homeMapActivity);
    }

    @Override
    public void inject(SpotSearchActivity spotSearchActivity) {
      injectSpotSearchActivity(spotSearchActivity);
    }

    @Override
    public void inject(SpotHistoryActivity spotHistoryActivity) {
      injectSpotHistoryActivity(spotHistoryActivity);
    }

    @Override
    public void inject(RestaurantActivity restaurantActivity) {
      injectRestaurantActivity(restaurantActivity);
    }

    @Override
    public void inject(TourAndActivitiesActivity tourAndActivitiesActivity) {
      injectTourAndActivitiesActivity(tourAndActivitiesActivity);
    }

    @Override
    public void inject(JapanInfoActivity japanInfoActivity) {
      injectJapanInfoActivity(japanInfoActivity);
    }

    /**
     * This overload and the ones after it, up to HomeTourConditionActivity, assign nothing, so
     * those activities get no fields from this sub-component, and calling them leaves the instance
     * unchanged.
     */
    @Override
    public void inject(RouteMapActivity routeMapActivity) {
    }

    @Override
    public void inject(SearchSortConditionActivity searchSortConditionActivity) {
    }

    @Override
    public void inject(RestaurantSearchSortConditionActivity restaurantSearchSortConditionActivity) {
    }

    @Override
    public void inject(SelectAreaChubuActivity selectAreaChubuActivity) {
    }

    @Override
    public void inject(SelectAreaChugokuActivity selectAreaChugokuActivity) {
    }

    @Override
    public void inject(SelectAreaDetailActivity selectAreaDetailActivity) {
    }

    @Override
    public void inject(SelectAreaKantoActivity selectAreaKantoActivity) {
    }

    @Override
    public void inject(SelectAreaKinkiActivity selectAreaKinkiActivity) {
    }

    @Override
    public void inject(SelectAreaKyushuActivity selectAreaKyushuActivity) {
    }

    @Override
    public void inject(SelectAreaShikokuActivity selectAreaShikokuActivity) {
    }

    @Override
    public void inject(SelectAreaTohokuActivity selectAreaTohokuActivity) {
    }

    @Override
    public void inject(SelectCategoryDetailActivity selectCategoryDetailActivity) {
    }

    @Override
    public void inject(SelectRestaurantDetailCategoryActivity selectRestaurantDetailCategoryActivity) {
    }

    @Override
    public void inject(TopicsConditionActivity topicsConditionActivity) {
    }

    @Override
    public void inject(HomeTourConditionActivity homeTourConditionActivity) {
    }

    /**
     * Sets only the DataManager, taken from the outer cached provider.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      LauncherActivity_MembersInjector.injectDataManager(instance, dataManager.get());
      return instance;
    }

    private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
      TutorialActivity_MembersInjector.injectDataManager(instance, dataManager.get());
      return instance;
    }

    private TermsAndPolicyActivity injectTermsAndPolicyActivity(TermsAndPolicyActivity instance) {
      TermsAndPolicyActivity_MembersInjector.injectDataManager(instance, dataManager.get());
      return instance;
    }

    /**
     * Gets a new presenter on each injection; nothing else is set.
     */
    private InputUserDataActivity injectInputUserDataActivity(InputUserDataActivity instance) {
      InputUserDataActivity_MembersInjector.injectPresenter(instance, createInputUserDataPresenter());
      return instance;
    }

    /**
     * Sets the presenter, then a new LocationService built from this sub-component's
     * ActivityModule context, then the shared bus. Each injection builds a fresh LocationService,
     * so two MainActivity objects never share one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectPresenter(instance, createMainPresenter());
      MainActivity_MembersInjector.injectLocationService(instance, createLocationService());
      MainActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * Sets the same three fields as MainActivity in a different order. Each value is obtained
     * independently of the others, so the order does not change what the activity ends up holding.
     */
    private PlanDetailActivity injectPlanDetailActivity(PlanDetailActivity instance) {
      PlanDetailActivity_MembersInjector.injectPresenter(instance, createPlanDetailPresenter());
      PlanDetailActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      PlanDetailActivity_MembersInjector.injectLocationService(instance, createLocationService());
      return instance;
    }

    /**
     * The presenter here is built with both DataManager and bus, and the activity also receives
     * the bus, so the presenter and the activity hold the same RxEventBus.
     */
    private SpotDetailActivity injectSpotDetailActivity(SpotDetailActivity instance) {
      SpotDetailActivity_MembersInjector.injectPresenter(instance, createSpotDetailPresenter());
      SpotDetailActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      SpotDetailActivity_MembersInjector.injectLocationService(instance, createLocationService());
      return instance;
    }

    private MapActivity injectMapActivity(MapActivity instance) {
      MapActivity_MembersInjector.injectPresenter(instance, createMapPresenter());
      MapActivity_MembersInjector.injectLocationService(instance, createLocationService());
      MapActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * Gets a presenter and the bus but no LocationService.
     */
    private CreatePlanActivity injectCreatePlanActivity(CreatePlanActivity instance) {
      CreatePlanActivity_MembersInjector.injectPresenter(instance, createCreatePlanPresenter());
      CreatePlanActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      ProfileActivity_MembersInjector.injectPresenter(instance, createProfilePresenter());
      ProfileActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    private GeneralInfoActivity injectGeneralInfoActivity(GeneralInfoActivity instance) {
      GeneralInfoActivity_MembersInjector.injectPresenter(instance, createGeneralInfoPresenter());
      GeneralInfoActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectPresenter(instance, createChatPresenter());
      ChatActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * No presenter: this screen gets only the shared bus and its own new LocationService.
     */
    private SelectAreaActivity injectSelectAreaActivity(SelectAreaActivity instance) {
      SelectAreaActivity_MembersInjector.injectRxEventBus(instance, rxEventBus.get());
      SelectAreaActivity_MembersInjector.injectLocationService(instance, createLocationService());
      return instance;
    }

    /**
     * Only a presenter is set; this activity gets no bus or LocationService.
     */
    private SelectCategoryActivity injectSelectCategoryActivity(SelectCategoryActivity instance) {
      SelectCategoryActivity_MembersInjector.injectPresenter(instance, createSelectCategoryPresenter());
      return instance;
    }

    private AreaDetailActivity injectAreaDetailActivity(AreaDetailActivity instance) {
      AreaDetailActivity_MembersInjector.injectPresenter(instance, createAreaDetailPresenter());
      return instance;
    }

    /**
     * The bus and LocationService are set before the presenter. All three values are independent,
     * so this order does not affect the result.
     */
    private SearchResultListActivity injectSearchResultListActivity(SearchResultListActivity instance) {
      SearchResultListActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      SearchResultListActivity_MembersInjector.injectLocationService(instance, createLocationService());
      SearchResultListActivity_MembersInjector.injectPresenter(instance, createSearchResultListPresenter());
      return instance;
    }

    private SearchResultMapActivity injectSearchResultMapActivity(SearchResultMapActivity instance) {
      SearchResultMapActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      SearchResultMapActivity_MembersInjector.injectLocationService(instance, createLocationService());
      SearchResultMapActivity_MembersInjector.injectPresenter(instance, createSearchResultMapPresenter());
      return instance;
    }

    /**
     * Presenter only, like the next two screens' helpers.
     */
    private SearchPlanSpotActivity injectSearchPlanSpotActivity(SearchPlanSpotActivity instance) {
      SearchPlanSpotActivity_MembersInjector.injectPresenter(instance, createSearchPlanSpotPresenter());
      return instance;
    }

    private HomeStoriesDetailActivity injectHomeStoriesDetailActivity(HomeStoriesDetailActivity instance) {
      HomeStoriesDetailActivity_MembersInjector.injectPresenter(instance, createHomeStoriesDetailPresenter());
      return instance;
    }

    /**
     * Presenter plus the shared bus, so this screen holds the same RxEventBus as MainActivity and
     * the fragments that take one.
     */
    private LanguageSelectActivity injectLanguageSelectActivity(LanguageSelectActivity instance) {
      LanguageSelectActivity_MembersInjector.injectPresenter(instance, createLanguageSelectPresenter());
      LanguageSelectActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    private SearchStartEndSpotActivity injectSearchStartEndSpotActivity(SearchStartEndSpotActivity instance) {
      SearchStartEndSpotActivity_MembersInjector.injectPresenter(instance, createSearchStartEndSpotPresenter());
      return instance;
    }

    private RouteResultActivity injectRouteResultActivity(RouteResultActivity instance) {
      RouteResultActivity_MembersInjector.injectPresenter(instance, createRouteResultPresenter());
      RouteResultActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * Gets all three kinds of value: a new presenter, the shared bus and a new LocationService.
     */
    private FreewordInputActivity injectFreewordInputActivity(FreewordInputActivity instance) {
      FreewordInputActivity_MembersInjector.injectPresenter(instance, createFreewordInputPresenter());
      FreewordInputActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      FreewordInputActivity_MembersInjector.injectLocationService(instance, createLocationService());
      return instance;
    }

    private TopicsActivity injectTopicsActivity(TopicsActivity instance) {
      TopicsActivity_MembersInjector.injectPresenter(instance, createTopicsPresenter());
      return instance;
    }

    private HomeStoriesActivity injectHomeStoriesActivity(HomeStoriesActivity instance) {
      HomeStoriesActivity_MembersInjector.injectPresenter(instance, createHomeStoriesPresenter());
      return instance;
    }

    private DayTripPlanListActivity injectDayTripPlanListActivity(DayTripPlanListActivity instance) {
      DayTripPlanListActivity_MembersInjector.injectPresenter(instance, createDayTripPlanListPresenter());
      DayTripPlanListActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * Receives the DataManager both inside the new HomeMapPresenter and as its own field; both
     * references point to the same cached instance.
     */
    private HomeMapActivity injectHomeMapActivity(HomeMapActivity instance) {
      HomeMapActivity_MembersInjector.injectPresenter(instance, createHomeMapPresenter());
      HomeMapActivity_MembersInjector.injectLocationService(instance, createLocationService());
      HomeMapActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      HomeMapActivity_MembersInjector.injectDataManager(instance, dataManager.get());
      return instance;
    }

    /**
     * Like HomeMapActivity, it holds the DataManager directly as well as through SearchPresenter.
     */
    private SpotSearchActivity injectSpotSearchActivity(SpotSearchActivity instance) {
      SpotSearchActivity_MembersInjector.injectPresenter(instance, createSearchPresenter());
      SpotSearchActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      SpotSearchActivity_MembersInjector.injectDataManager(instance, dataManager.get());
      return instance;
    }

    /**
     * Presenter, bus and a new LocationService, like SpotDetailActivity.
     */
    private SpotHistoryActivity injectSpotHistoryActivity(SpotHistoryActivity instance) {
      SpotHistoryActivity_MembersInjector.injectPresenter(instance, createSpotHistoryPresenter());
      SpotHistoryActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      SpotHistoryActivity_MembersInjector.injectLocationService(instance, createLocationService());
      return instance;
    }

    private RestaurantActivity injectRestaurantActivity(RestaurantActivity instance) {
      RestaurantActivity_MembersInjector.injectPresenter(instance, createRestaurantPresenter());
      RestaurantActivity_MembersInjector.injectEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * Uses HomeTourPresenter, whose name differs from the activity's name.
     */
    private TourAndActivitiesActivity injectTourAndActivitiesActivity(TourAndActivitiesActivity instance) {
      TourAndActivitiesActivity_MembersInjector.injectPresenter(instance, createHomeTourPresenter());
      return instance;
    }

    private JapanInfoActivity injectJapanInfoActivity(JapanInfoActivity instance) {
      JapanInfoActivity_MembersInjector.injectPresenter(instance, createJapanInfoPresenter());
      return instance;
    }

    /**
     * Builds a new LocationService on every call, using the context from this sub-component's
     * ActivityModule, not from the application module. Preconditions.checkNotNull throws
     * NullPointerException with the message if provideContext returns null, so a module that
     * yields no context fails when the first screen that needs location is injected.
     */
    public LocationService createLocationService() {
      return injectLocationService(LocationService_Factory.create(Preconditions.checkNotNull(activityModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method")));
    }

    /**
     * The factory supplies only the context. The shared bus is set afterwards as a member, so it
     * is present once this method returns.
     */
    private LocationService injectLocationService(LocationService instance) {
      LocationService_MembersInjector.injectRxEventBus(instance, rxEventBus.get());
      return instance;
    }

    /**
     * Inner class of ActivityComponentImpl and, through it, of the root component; its presenter
     * factories read the same outer dataManager and rxEventBus fields.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      private final FragmentModule fragmentModule;

      /**
       * A null FragmentModule is rejected with NullPointerException when fragmentComponent is
       * called.
       */
      private FragmentComponentImpl(FragmentModule fragmentModule) {
        this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      }

      /**
       * Like the activity-level factories, each call returns a new presenter that wraps the one
       * cached DataManager.
       */
      private FavoriteBasePresenter createFavoriteBasePresenter() {
        return new FavoriteBasePresenter(dataManager.get());
      }

      private CustomizedPlanListPresenter createCustomizedPlanListPresenter() {
        return new CustomizedPlanListPresenter(dataManager.get());
      }

      private FavoritePlanListPresenter createFavoritePlanListPresenter() {
        return new FavoritePlanListPresenter(dataManager.get());
      }

      private FavoriteSpotListPresenter createFavoriteSpotListPresenter() {
        return new FavoriteSpotListPresenter(dataManager.get());
      }

      /**
       * Used by both spot-card fragments below, but each injection still receives its own
       * MapSpotPresenter.
       */
      private MapSpotPresenter createMapSpotPresenter() {
        return new MapSpotPresenter(dataManager.get());
      }

      private MapCategoryFilterPresenter createMapCategoryFilterPresenter() {
        return new MapCategoryFilterPresenter(dataManager.get());
      }

      private HomeSpotsTopPresenter createHomeSpotsTopPresenter() {
        return new HomeSpotsTopPresenter(dataManager.get());
      }

      private CreatePlanSelectSpotsPresenter createCreatePlanSelectSpotsPresenter() {
        return new CreatePlanSelectSpotsPresenter(dataManager.get());
      }

      private RouteResultFragmentPresenter createRouteResultFragmentPresenter() {
        return new RouteResultFragmentPresenter(dataManager.get());
      }

      private SettingPresenter createSettingPresenter() {
        return new SettingPresenter(dataManager.get());
      }

      private BookPresenter createBookPresenter() {
        return new BookPresenter(dataManager.get());
      }

      /**
       * Each overload with members delegates to a helper. The last three overloads assign nothing.
       */
      @Override
      public void inject(FavoriteBaseFragment favoriteBaseFragment) {
        injectFavoriteBaseFragment(favoriteBaseFragment);
      }

      @Override
      public void inject(CustomizedPlanListFragment customizedPlanListFragment) {
        injectCustomizedPlanListFragment(customizedPlanListFragment);
      }

      @Override
      public void inject(FavoritePlanListFragment favoritePlanListFragment) {
        injectFavoritePlanListFragment(favoritePlanListFragment);
      }

      @Override
      public void inject(FavoriteSpotListFragment favoriteSpotListFragment) {
        injectFavoriteSpotListFragment(favoriteSpotListFragment);
      }

      @Override
      public void inject(RouteMapSpotCardFragment routeMapSpotCardFragment) {
        injectRouteMapSpotCardFragment(routeMapSpotCardFragment);
      }

      @Override
      public void inject(MapSpotCardFragment mapSpotCardFragment) {
        injectMapSpotCardFragment(mapSpotCardFragment);
      }

      @Override
      public void inject(MapCategoryFilterFragment mapCategoryFilterFragment) {
        injectMapCategoryFilterFragment(mapCategoryFilterFragment);
      }

      @Override
      public void inject(HomeSpotsTopFragment homeSpotsTopFragment) {
        injectHomeSpotsTopFragment(homeSpotsTopFragment);
      }

      @Override
      public void inject(CreatePlanSelectSpotsFragment createPlanSelectSpotsFragment) {
        injectCreatePlanSelectSpotsFragment(createPlanSelectSpotsFragment);
      }

      @Override
      public void inject(RouteResultFragment routeResultFragment) {
        injectRouteResultFragment(routeResultFragment);
      }

      @Override
      public void inject(SettingFragment settingFragment) {
        injectSettingFragment(settingFragment);
      }

      @Override
      public void inject(BookFragment bookFragment) {
        injectBookFragment(bookFragment);
      }

      /**
       * This overload and the next two set no fields on their fragments.
       */
      @Override
      public void inject(SearchStartEndSpotFragment searchStartEndSpotFragment) {
      }

      @Override
      public void inject(HomeFragment homeFragment) {
      }

      @Override
      public void inject(PlanDetailImageFragment planDetailImageFragment) {
      }

      /**
       * Only the presenter is set.
       */
      private FavoriteBaseFragment injectFavoriteBaseFragment(FavoriteBaseFragment instance) {
        FavoriteBaseFragment_MembersInjector.injectPresenter(instance, createFavoriteBasePresenter());
        return instance;
      }

      /**
       * Presenter first, then the shared bus; the two values do not depend on each other.
       */
      private CustomizedPlanListFragment injectCustomizedPlanListFragment(CustomizedPlanListFragment instance) {
        CustomizedPlanListFragment_MembersInjector.injectPresenter(instance, createCustomizedPlanListPresenter());
        CustomizedPlanListFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        return instance;
      }

      private FavoritePlanListFragment injectFavoritePlanListFragment(FavoritePlanListFragment instance) {
        FavoritePlanListFragment_MembersInjector.injectPresenter(instance, createFavoritePlanListPresenter());
        FavoritePlanListFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        return instance;
      }

      private FavoriteSpotListFragment injectFavoriteSpotListFragment(FavoriteSpotListFragment instance) {
        FavoriteSpotListFragment_MembersInjector.injectPresenter(instance, createFavoriteSpotListPresenter());
        FavoriteSpotListFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        return instance;
      }

      /**
       * Receives a MapSpotPresenter, the same presenter type as MapSpotCardFragment, but a
       * separate instance.
       */
      private RouteMapSpotCardFragment injectRouteMapSpotCardFragment(RouteMapSpotCardFragment instance) {
        RouteMapSpotCardFragment_MembersInjector.injectPresenter(instance, createMapSpotPresenter());
        return instance;
      }

      private MapSpotCardFragment injectMapSpotCardFragment(MapSpotCardFragment instance) {
        MapSpotCardFragment_MembersInjector.injectPresenter(instance, createMapSpotPresenter());
        return instance;
      }

      /**
       * The bus is set before the presenter here; the order does not affect the values set.
       */
      private MapCategoryFilterFragment injectMapCategoryFilterFragment(MapCategoryFilterFragment instance) {
        MapCategoryFilterFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        MapCategoryFilterFragment_MembersInjector.injectPresenter(instance, createMapCategoryFilterPresenter());
        return instance;
      }

      private HomeSpotsTopFragment injectHomeSpotsTopFragment(HomeSpotsTopFragment instance) {
        HomeSpotsTopFragment_MembersInjector.injectPresenter(instance, createHomeSpotsTopPresenter());
        return instance;
      }

      private CreatePlanSelectSpotsFragment injectCreatePlanSelectSpotsFragment(CreatePlanSelectSpotsFragment instance) {
        CreatePlanSelectSpotsFragment_MembersInjector.injectPresenter(instance, createCreatePlanSelectSpotsPresenter());
        CreatePlanSelectSpotsFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        return instance;
      }

      private RouteResultFragment injectRouteResultFragment(RouteResultFragment instance) {
        RouteResultFragment_MembersInjector.injectPresenter(instance, createRouteResultFragmentPresenter());
        RouteResultFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        return instance;
      }

      /**
       * The settings fragment holds the shared bus, so it has the same RxEventBus object as
       * MainActivity and the location and connection services.
       */
      private SettingFragment injectSettingFragment(SettingFragment instance) {
        SettingFragment_MembersInjector.injectEventBus(instance, rxEventBus.get());
        SettingFragment_MembersInjector.injectPresenter(instance, createSettingPresenter());
        return instance;
      }

      /**
       * Only the presenter is set; this fragment gets no bus.
       */
      private BookFragment injectBookFragment(BookFragment instance) {
        BookFragment_MembersInjector.injectPresenter(instance, createBookPresenter());
        return instance;
      }
    }
  }
}
