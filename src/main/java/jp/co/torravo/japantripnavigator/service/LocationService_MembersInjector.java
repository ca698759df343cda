/*
 * Sets the eventBus field of an existing LocationService to the given RxEventBus;
 * LocationService_Factory.newInstance relies on this.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class LocationService_MembersInjector {
  public static void injectRxEventBus(LocationService instance, RxEventBus rxEventBus) {
    instance.eventBus = rxEventBus;
  }
}
