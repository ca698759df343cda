/*
 * Writes a presenter and an event bus into fields of a given FavoritePlanListFragment. A null
 * instance makes either setter throw NullPointerException before anything is stored.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoriteplans;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class FavoritePlanListFragment_MembersInjector {
  public static void injectPresenter(FavoritePlanListFragment instance,
      FavoritePlanListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(FavoritePlanListFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
