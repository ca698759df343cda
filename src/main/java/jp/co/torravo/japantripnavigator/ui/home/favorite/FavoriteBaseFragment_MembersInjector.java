/*
 * Assigns the passed presenter to the presenter field of a given FavoriteBaseFragment, overwriting
 * any earlier one.
 */
package jp.co.torravo.japantripnavigator.ui.home.favorite;

public final class FavoriteBaseFragment_MembersInjector {
  public static void injectPresenter(FavoriteBaseFragment instance,
      FavoriteBasePresenter presenter) {
    instance.presenter = presenter;
  }
}
