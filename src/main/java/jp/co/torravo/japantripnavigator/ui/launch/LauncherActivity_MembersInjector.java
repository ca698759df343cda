/*
 * Sets the dataManager field of a given LauncherActivity to the passed DataManager. A null
 * argument is stored unchanged.
 */
package jp.co.torravo.japantripnavigator.ui.launch;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class LauncherActivity_MembersInjector {
  public static void injectDataManager(LauncherActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
