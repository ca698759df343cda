/*
 * Sets the presenter field of a given HomeSpotsTopFragment by plain assignment, with no checks.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots;

public final class HomeSpotsTopFragment_MembersInjector {
  public static void injectPresenter(HomeSpotsTopFragment instance,
      HomeSpotsTopPresenter presenter) {
    instance.presenter = presenter;
  }
}
