/*
 * Assigns a DataManager straight into the dataManager field of an existing AreaDataLoadService,
 * overwriting any earlier value.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class AreaDataLoadService_MembersInjector {
  public static void injectDataManager(AreaDataLoadService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
