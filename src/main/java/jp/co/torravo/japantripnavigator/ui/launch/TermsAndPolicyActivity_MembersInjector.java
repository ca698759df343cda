/*
 * Assigns a DataManager to the dataManager field of a given TermsAndPolicyActivity. No presenter
 * is set here.
 */
package jp.co.torravo.japantripnavigator.ui.launch;

import jp.co.torravo.japantripnavigator.data.DataManager;

public final class TermsAndPolicyActivity_MembersInjector {
  public static void injectDataManager(TermsAndPolicyActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
