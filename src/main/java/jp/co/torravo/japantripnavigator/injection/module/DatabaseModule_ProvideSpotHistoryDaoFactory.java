/*
 * Supplies SpotHistoryDao to the Dagger graph. Each get first pulls an AppDatabase from the
 * injected provider, then passes it to DatabaseModule.provideSpotHistoryDao, so the DAO always
 * comes from whatever database that provider hands out.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.torravo.japantripnavigator.data.room.AppDatabase;
import jp.co.torravo.japantripnavigator.data.room.SpotHistoryDao;

public final class DatabaseModule_ProvideSpotHistoryDaoFactory
    implements Factory<SpotHistoryDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideSpotHistoryDaoFactory(
      DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SpotHistoryDao get() {
    return provideInstance();
  }

  public SpotHistoryDao provideInstance() {
    // The database provider is queried on every call, so a separately scoped provider decides
    // whether successive DAOs share one database; a null DAO from the module throws a
    // NullPointerException with this message.
    return Preconditions
        .checkNotNull(module.provideSpotHistoryDao(appDatabaseProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpotHistoryDao> create(
      DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideSpotHistoryDaoFactory(module, appDatabaseProvider);
  }
}
