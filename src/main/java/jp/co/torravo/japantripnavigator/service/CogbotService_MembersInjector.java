/*
 * Writes injected dependencies directly into the fields of a CogbotService, where the RxEventBus
 * lands in the field named eventBus. CogbotService_Factory calls both methods right after it
 * constructs the service.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class CogbotService_MembersInjector {
  public static void injectDataManager(CogbotService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectRxEventBus(CogbotService instance, RxEventBus rxEventBus) {
    instance.eventBus = rxEventBus;
  }
}
