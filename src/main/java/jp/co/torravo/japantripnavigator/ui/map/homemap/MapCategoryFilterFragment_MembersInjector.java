/*
 * Sets the event bus and presenter fields of a given MapCategoryFilterFragment. The setters are
 * independent and store their arguments without checks.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class MapCategoryFilterFragment_MembersInjector {
  public static void injectEventBus(MapCategoryFilterFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPresenter(MapCategoryFilterFragment instance,
      MapCategoryFilterPresenter presenter) {
    instance.presenter = presenter;
  }
}
