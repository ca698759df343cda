/*
 * Stores the passed DataManager in the dataManager field of a given TutorialActivity, overwriting
 * any earlier reference.
 */
package jp.co.torravo.japantripnavigator.ui.launch;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class TutorialActivity_MembersInjector {
  public static void injectDataManager(TutorialActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
