/*
 * Dagger factory that assembles DataManager from eight providers. create() or the constructor
 * captures the providers once. Each get() then combines them into a new DataManager, resolving
 * some at once and wrapping the rest for deferred lookup. Nothing is cached across get() calls
 * here.
 */
package jp.co.torravo.japantripnavigator.data;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.torravo.japantripnavigator.data.local.PreferencesHelper;
import jp.co.torravo.japantripnavigator.data.remote.ActivityLogService;
import jp.co.torravo.japantripnavigator.data.remote.AnalyticsLogService;
import jp.co.torravo.japantripnavigator.data.remote.AzureService;
import jp.co.torravo.japantripnavigator.data.remote.ContentsService;
import jp.co.torravo.japantripnavigator.data.room.SpotHistoryDao;
import jp.co.torravo.japantripnavigator.data.store.DataStore;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * Providers are kept rather than their values, so every get() asks them again; a provider that
   * returns new objects gives each DataManager its own.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AzureService> azureServiceProvider;

  private final Provider<ActivityLogService> activityLogServiceProvider;

  private final Provider<AnalyticsLogService> analyticsLogServiceProvider;

  private final Provider<ContentsService> contentsServiceProvider;

  private final Provider<SpotHistoryDao> spotHistoryDaoProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Only stores references; no provider is invoked until get().
   */
  public DataManager_Factory(
      Provider<Context> contextProvider,
      Provider<AzureService> azureServiceProvider,
      Provider<ActivityLogService> activityLogServiceProvider,
      Provider<AnalyticsLogService> analyticsLogServiceProvider,
      Provider<ContentsService> contentsServiceProvider,
      Provider<SpotHistoryDao> spotHistoryDaoProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.azureServiceProvider = azureServiceProvider;
    this.activityLogServiceProvider = activityLogServiceProvider;
    this.analyticsLogServiceProvider = analyticsLogServiceProvider;
    this.contentsServiceProvider = contentsServiceProvider;
    this.spotHistoryDaoProvider = spotHistoryDaoProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Every call builds a new DataManager. Context, DataStore and PreferencesHelper are resolved
   * here with get(); the other five providers are passed to DoubleCheck.lazy instead of being
   * resolved. The argument order must match the DataManager constructor.
   */
  @Override
  public DataManager get() {
    // Each DoubleCheck.lazy wrapper is created anew per call. The service it defers is therefore
    // looked up at most once per DataManager, on first use, rather than once per factory.
    return new DataManager(
        contextProvider.get(),
        DoubleCheck.lazy(azureServiceProvider),
        DoubleCheck.lazy(activityLogServiceProvider),
        DoubleCheck.lazy(analyticsLogServiceProvider),
        DoubleCheck.lazy(contentsServiceProvider),
        DoubleCheck.lazy(spotHistoryDaoProvider),
        dataStoreProvider.get(),
        preferencesHelperProvider.get());
  }

  /**
   * Same as calling the constructor, but typed as Factory<DataManager>.
   */
  public static Factory<DataManager> create(
      Provider<Context> contextProvider,
      Provider<AzureService> azureServiceProvider,
      Provider<ActivityLogService> activityLogServiceProvider,
      Provider<AnalyticsLogService> analyticsLogServiceProvider,
      Provider<ContentsService> contentsServiceProvider,
      Provider<SpotHistoryDao> spotHistoryDaoProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new DataManager_Factory(
        contextProvider,
        azureServiceProvider,
        activityLogServiceProvider,
        analyticsLogServiceProvider,
        contentsServiceProvider,
        spotHistoryDaoProvider,
        dataStoreProvider,
        preferencesHelperProvider);
  }
}
