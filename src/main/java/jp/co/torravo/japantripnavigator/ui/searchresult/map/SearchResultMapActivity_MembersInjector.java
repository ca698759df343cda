/*
 * Three static setters assign a SearchResultMapActivity's event bus, location service and
 * presenter, each by one direct field write.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.map;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SearchResultMapActivity_MembersInjector {
  public static void injectEventBus(SearchResultMapActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectLocationService(SearchResultMapActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  /**
   * The write happens from this package, so the activity's presenter field must be at least
   * package-visible, and a null presenter is stored without complaint.
   */
  public static void injectPresenter(SearchResultMapActivity instance,
      SearchResultMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
