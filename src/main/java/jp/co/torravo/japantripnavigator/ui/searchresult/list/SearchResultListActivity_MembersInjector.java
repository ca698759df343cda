/*
 * Three static setters assign a SearchResultListActivity's event bus, location service and
 * presenter. The order they are declared in here does not bind callers to any order.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.list;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SearchResultListActivity_MembersInjector {
  public static void injectEventBus(SearchResultListActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectLocationService(SearchResultListActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  /**
   * Each setter overwrites its field, so calling this twice keeps only the second presenter.
   */
  public static void injectPresenter(SearchResultListActivity instance,
      SearchResultListPresenter presenter) {
    instance.presenter = presenter;
  }
}
