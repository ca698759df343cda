/*
 * Supplies AnalyticsLogService to the Dagger graph by asking
 * ApplicationModule.provideAnalyticsLogService each time get is called. This class holds no
 * instance of its own, so any reuse comes from the module or the component.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.torravo.japantripnavigator.data.remote.AnalyticsLogService;

public final class ApplicationModule_ProvideAnalyticsLogServiceFactory
    implements Factory<AnalyticsLogService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsLogServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsLogService get() {
    return provideInstance();
  }

  public AnalyticsLogService provideInstance() {
    // A null result from the module stops here with a NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideAnalyticsLogService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsLogService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticsLogServiceFactory(module);
  }
}
