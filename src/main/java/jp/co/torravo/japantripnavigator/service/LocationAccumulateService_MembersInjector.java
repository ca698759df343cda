/*
 * Hands a DataManager to a LocationAccumulateService through its setDataManager method rather than
 * by writing a field directly.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class LocationAccumulateService_MembersInjector {
  public static void injectDataManager(
      LocationAccumulateService instance, DataManager dataManager) {
    instance.setDataManager(dataManager);
  }
}
