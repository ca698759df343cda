/*
 * Sets the event bus and presenter fields of a given SettingFragment. The order in which the
 * setters are declared does not matter, because neither setter reads the other's field.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class SettingFragment_MembersInjector {
  public static void injectEventBus(SettingFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPresenter(SettingFragment instance, SettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
