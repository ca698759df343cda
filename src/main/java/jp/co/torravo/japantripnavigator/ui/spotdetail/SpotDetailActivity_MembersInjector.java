/*
 * Fills a SpotDetailActivity's presenter, event bus and location service fields, one static setter
 * per field, and each setter replaces any earlier value.
 */
package jp.co.torravo.japantripnavigator.ui.spotdetail;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SpotDetailActivity_MembersInjector {
  public static void injectPresenter(SpotDetailActivity instance, SpotDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(SpotDetailActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Plain reference assignment with no null check, so the activity holds whatever LocationService
   * the caller passes.
   */
  public static void injectLocationService(SpotDetailActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }
}
