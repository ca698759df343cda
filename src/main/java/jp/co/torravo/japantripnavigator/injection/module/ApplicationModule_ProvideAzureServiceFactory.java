/*
 * Supplies AzureService to the Dagger graph by asking ApplicationModule.provideAzureService on
 * each get. The factory keeps only the module, so it creates or reuses nothing itself.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.torravo.japantripnavigator.data.remote.AzureService;

public final class ApplicationModule_ProvideAzureServiceFactory implements Factory<AzureService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAzureServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AzureService get() {
    return provideInstance();
  }

  public AzureService provideInstance() {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAzureService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AzureService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAzureServiceFactory(module);
  }
}
