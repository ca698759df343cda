/*
 * Assigns the given DataManager to the dataManager field of an already created
 * LocationLogSendWorker.
 */
package jp.co.torravo.japantripnavigator.service;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class LocationLogSendWorker_MembersInjector {
  public static void injectDataManager(LocationLogSendWorker instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
