/*
 * Writes a presenter and an event bus into fields of a given RestaurantActivity. Both fields must
 * be visible from this package for the assignments to compile.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.restaurants;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class RestaurantActivity_MembersInjector {
  public static void injectPresenter(RestaurantActivity instance,
      RestaurantPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(RestaurantActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
