/*
 * Assigns a presenter and an event bus to fields of a given GeneralInfoActivity. Each value is
 * stored as passed, with no null check.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.generalinfo;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class GeneralInfoActivity_MembersInjector {
  public static void injectPresenter(GeneralInfoActivity instance,
      GeneralInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(GeneralInfoActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
