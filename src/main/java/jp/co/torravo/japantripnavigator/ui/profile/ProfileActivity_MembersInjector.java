/*
 * Fills a ProfileActivity's presenter and event bus fields through two separate static setters,
 * each a plain assignment with no validation.
 */
package jp.co.torravo.japantripnavigator.ui.profile;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class ProfileActivity_MembersInjector {
  public static void injectPresenter(ProfileActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(ProfileActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
