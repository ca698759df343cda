/*
 * Fills four fields of a given HomeMapActivity: presenter, location service, event bus and data
 * manager. Each field has its own setter, which does a plain assignment that overwrites any
 * earlier value.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap;

import jp.co.torravo.japantripnavigator.data.DataManager;
import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class HomeMapActivity_MembersInjector {
  /**
   * The presenter is stored in the field presenterHome, not in a field named presenter.
   */
  public static void injectPresenter(HomeMapActivity instance, HomeMapPresenter presenter) {
    instance.presenterHome = presenter;
  }

  public static void injectLocationService(HomeMapActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectEventBus(HomeMapActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDataManager(HomeMapActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
