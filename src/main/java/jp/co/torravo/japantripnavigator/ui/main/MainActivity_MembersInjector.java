/*
 * Sets the presenter, location service and event bus of a given MainActivity by direct field
 * writes. Each of the three setters touches only its own field, so any subset may be called in any
 * order.
 */
package jp.co.torravo.japantripnavigator.ui.main;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class MainActivity_MembersInjector {
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationService(MainActivity instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectEventBus(MainActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
