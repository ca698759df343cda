/*
 * Writes a presenter, a LocationService and an event bus into the fields of a given MapActivity. A
 * null instance makes any setter throw NullPointerException, while null arguments are stored as
 * they are.
 */
package jp.co.torravo.japantripnavigator.ui.map;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class MapActivity_MembersInjector {
  public static void injectPresenter(MapActivity instance, MapPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationService(MapActivity instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectEventBus(MapActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
