/*
 * Supplies the Context returned by ApplicationModule.provideContext to the Dagger graph, asking
 * the module again on every get rather than keeping a copy.
 */
package jp.co.torravo.japantripnavigator.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance();
  }

  public Context provideInstance() {
    // checkNotNull makes a null Context fail at once with this message.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }
}
