/*
 * Stores the given DataManager in the dataManager field of an InitialCheckService, replacing any
 * earlier value.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class InitialCheckService_MembersInjector {
  public static void injectDataManager(InitialCheckService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
