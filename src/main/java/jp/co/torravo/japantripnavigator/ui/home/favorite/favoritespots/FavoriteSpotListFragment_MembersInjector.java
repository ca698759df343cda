/*
 * Fills the presenter and eventBus fields of a given FavoriteSpotListFragment. The two setters are
 * independent, and each call replaces whatever value its field held.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite.favoritespots;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class FavoriteSpotListFragment_MembersInjector {
  public static void injectPresenter(FavoriteSpotListFragment instance,
      FavoriteSpotListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(FavoriteSpotListFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
