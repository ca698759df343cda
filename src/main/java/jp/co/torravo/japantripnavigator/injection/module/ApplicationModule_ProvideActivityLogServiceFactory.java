/*
 * Supplies ActivityLogService to the Dagger graph by calling
 * ApplicationModule.provideActivityLogService on every get, with no caching in this class. The
 * static create and the public constructor both wrap a given module the same way.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.torravo.japantripnavigator.data.remote.ActivityLogService;

public final class ApplicationModule_ProvideActivityLogServiceFactory implements Factory<ActivityLogService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideActivityLogServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ActivityLogService get() {
    return provideInstance();
  }

  public ActivityLogService provideInstance() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of passing null on.
    return Preconditions.checkNotNull(module.provideActivityLogService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityLogService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideActivityLogServiceFactory(module);
  }
}
