/*
 * Supplies AppDatabase to the Dagger graph by asking DatabaseModule.provideAppDatabase on every
 * get. Whether one database object is shared depends on the module or on a scoping provider around
 * this factory.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.torravo.japantripnavigator.data.room.AppDatabase;

public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideInstance();
  }

  public AppDatabase provideInstance() {
    // A null database from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAppDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDatabase> create(DatabaseModule module) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module);
  }
}
