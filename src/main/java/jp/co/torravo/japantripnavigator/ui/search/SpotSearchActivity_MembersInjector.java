/*
 * Supplies a SpotSearchActivity with its SearchPresenter, event bus and DataManager, each through
 * its own static setter that writes one field. Nothing here rejects null or stops a later call
 * from replacing an earlier value.
 */
package jp.co.torravo.japantripnavigator.ui.search;

import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SpotSearchActivity_MembersInjector {
  public static void injectPresenter(SpotSearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(SpotSearchActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDataManager(SpotSearchActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
