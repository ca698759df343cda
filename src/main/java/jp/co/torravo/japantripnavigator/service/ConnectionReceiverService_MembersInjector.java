/*
 * Sets the eventBus and dataManager fields of an existing ConnectionReceiverService.
 * ConnectionReceiverService_Factory.newInstance calls injectRxEventBus first and then
 * injectDataManager, right after construction.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class ConnectionReceiverService_MembersInjector {
  public static void injectRxEventBus(ConnectionReceiverService instance, RxEventBus rxEventBus) {
    instance.eventBus = rxEventBus;
  }

  public static void injectDataManager(
      ConnectionReceiverService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
