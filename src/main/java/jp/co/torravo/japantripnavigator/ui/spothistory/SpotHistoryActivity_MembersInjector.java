/*
 * Static setters give a SpotHistoryActivity its presenter, event bus and location service, and
 * they can be called independently and in any order.
 */
package jp.co.torravo.japantripnavigator.ui.spothistory;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SpotHistoryActivity_MembersInjector {
  public static void injectPresenter(SpotHistoryActivity instance,
      SpotHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(SpotHistoryActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The field is written from outside the activity's own code, so it must not be private for this
   * assignment to compile.
   */
  public static void injectLocationService(SpotHistoryActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }
}
