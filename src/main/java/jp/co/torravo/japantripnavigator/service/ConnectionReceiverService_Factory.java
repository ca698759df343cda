/*
 * Builds ConnectionReceiverService instances. get constructs one from the Context provider, then
 * injects the RxEventBus and DataManager fields through ConnectionReceiverService_MembersInjector,
 * drawing from each provider on every call. The static create takes a plain Context instead and
 * returns a service without that field injection.
 */
package jp.co.torravo.japantripnavigator.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class ConnectionReceiverService_Factory
    implements Factory<ConnectionReceiverService> {
  private Provider<Context> contextProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  private Provider<DataManager> dataManagerProvider;

  public ConnectionReceiverService_Factory(
      Provider<Context> contextProvider,
      Provider<RxEventBus> rxEventBusProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.rxEventBusProvider = rxEventBusProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ConnectionReceiverService get() {
    return newInstance();
  }

  public ConnectionReceiverService newInstance() {
    ConnectionReceiverService result = new ConnectionReceiverService(contextProvider.get());
    ConnectionReceiverService_MembersInjector.injectRxEventBus(result, rxEventBusProvider.get());
    ConnectionReceiverService_MembersInjector
        .injectDataManager(result, dataManagerProvider.get());
    return result;
  }

  /**
   * Only the constructor runs here, so eventBus and dataManager keep whatever the constructor
   * leaves in them, unlike the newInstance path.
   */
  public static ConnectionReceiverService create(Context context) {
    return new ConnectionReceiverService(context);
  }
}
