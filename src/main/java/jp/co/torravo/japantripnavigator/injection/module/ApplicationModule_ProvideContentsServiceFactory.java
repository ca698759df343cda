/*
 * Supplies ContentsService to the Dagger graph by asking ApplicationModule.provideContentsService
 * on each get. Any caching of the returned service is left to the module or the component that
 * holds this factory.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.torravo.japantripnavigator.data.remote.ContentsService;

public final class ApplicationModule_ProvideContentsServiceFactory
    implements Factory<ContentsService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentsServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentsService get() {
    return provideInstance();
  }

  public ContentsService provideInstance() {
    // A null from the module is rejected with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(module.provideContentsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentsService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentsServiceFactory(module);
  }
}
