/*
 * Sets a RouteMapSpotCardFragment's presenter field from outside the fragment with one direct
 * assignment and no null check.
 */
package jp.co.torravo.japantripnavigator.ui.map.routemap;

import jp.co.torravo.japantripnavigator.ui.map.spotcard.MapSpotPresenter;

public final class RouteMapSpotCardFragment_MembersInjector {
  public static void injectPresenter(RouteMapSpotCardFragment instance, MapSpotPresenter presenter) {
    instance.presenter = presenter;
  }
}
