/*
 * Builds CogbotService instances for Dagger. Each get constructs a new service from the current
 * Context, then fills its DataManager and RxEventBus fields through CogbotService_MembersInjector.
 * Every call draws fresh values from all three providers, so how those objects are shared depends
 * on how the providers are set up.
 */
package jp.co.torravo.japantripnavigator.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class CogbotService_Factory implements Factory<CogbotService> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RxEventBus> rxEventBusProvider;

  public CogbotService_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RxEventBus> rxEventBusProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.rxEventBusProvider = rxEventBusProvider;
  }

  @Override
  public CogbotService get() {
    return newInstance();
  }

  public CogbotService newInstance() {
    // The fields are injected only after construction, so the CogbotService constructor cannot yet
    // use dataManager or eventBus.
    CogbotService result = new CogbotService(contextProvider.get());
    CogbotService_MembersInjector.injectDataManager(result, dataManagerProvider.get());
    CogbotService_MembersInjector.injectRxEventBus(result, rxEventBusProvider.get());
    return result;
  }

  public static Factory<CogbotService> create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RxEventBus> rxEventBusProvider) {
    return new CogbotService_Factory(contextProvider, dataManagerProvider, rxEventBusProvider);
  }
}
