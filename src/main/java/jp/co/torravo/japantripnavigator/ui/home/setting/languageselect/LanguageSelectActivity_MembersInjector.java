/*
 * Stores a presenter and an event bus in the fields of a given LanguageSelectActivity. Afterwards
 * the activity holds the same references the caller passed, shared with any other holder.
 */
package jp.co.torravo.japantripnavigator.ui.home.setting.languageselect;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class LanguageSelectActivity_MembersInjector {
  public static void injectPresenter(LanguageSelectActivity instance,
      LanguageSelectPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(LanguageSelectActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
