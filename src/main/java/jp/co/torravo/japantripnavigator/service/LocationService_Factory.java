/*
 * Builds LocationService instances. get constructs the service from the Context provider and then
 * sets its eventBus through LocationService_MembersInjector. The static create skips that step and
 * only calls the constructor with the given Context.
 */
package jp.co.torravo.japantripnavigator.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class LocationService_Factory implements Factory<LocationService> {
  private Provider<Context> contextProvider;

  private Provider<RxEventBus> rxEventBusProvider;

  public LocationService_Factory(
      Provider<Context> contextProvider, Provider<RxEventBus> rxEventBusProvider) {
    this.contextProvider = contextProvider;
    this.rxEventBusProvider = rxEventBusProvider;
  }

  @Override
  public LocationService get() {
    return newInstance();
  }

  public LocationService newInstance() {
    // Both providers are queried on every call, so each get yields a new, separately constructed
    // service.
    LocationService result = new LocationService(contextProvider.get());
    LocationService_MembersInjector.injectRxEventBus(result, rxEventBusProvider.get());
    return result;
  }

  public static LocationService create(Context context) {
    return new LocationService(context);
  }
}
