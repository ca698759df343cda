/*
 * Writes the given DataManager into the helper instance's dataManager field with one direct
 * assignment and no null check.
 */
package jp.co.torravo.japantripnavigator.util;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class AdobeAnalyticsHelper_MembersInjector {
  public static void injectDataManager(AdobeAnalyticsHelper instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
