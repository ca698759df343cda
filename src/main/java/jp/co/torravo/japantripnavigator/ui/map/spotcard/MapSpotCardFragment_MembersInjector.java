/*
 * Stores the given MapSpotPresenter in the card fragment's presenter field, and a null argument is
 * kept as it is.
 */
package jp.co.torravo.japantripnavigator.ui.map.spotcard;

public final class MapSpotCardFragment_MembersInjector {
  public static void injectPresenter(MapSpotCardFragment instance, MapSpotPresenter presenter) {
    instance.presenter = presenter;
  }
}
