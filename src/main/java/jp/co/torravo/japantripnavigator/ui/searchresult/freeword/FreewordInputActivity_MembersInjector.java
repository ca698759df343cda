/*
 * Fills the presenter, event bus and location service fields of a FreewordInputActivity, with one
 * static setter per field and no required order between them.
 */
package jp.co.torravo.japantripnavigator.ui.searchresult.freeword;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class FreewordInputActivity_MembersInjector {
  public static void injectPresenter(FreewordInputActivity instance,
      FreewordInputPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(FreewordInputActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectLocationService(FreewordInputActivity instance,
      LocationService locationService) {
    // The reference the caller passes is stored directly, so a null argument leaves the field
    // null.
    instance.locationService = locationService;
  }
}
