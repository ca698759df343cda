/*
 * Sets only two fields on a SelectAreaActivity, its rxEventBus and its locationService, and passes
 * no presenter in at all.
 */
package jp.co.torravo.japantripnavigator.ui.selectarea;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SelectAreaActivity_MembersInjector {
  /**
   * The setter is named after the target field, rxEventBus, not eventBus.
   */
  public static void injectRxEventBus(SelectAreaActivity instance, RxEventBus rxEventBus) {
    instance.rxEventBus = rxEventBus;
  }

  public static void injectLocationService(SelectAreaActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }
}
