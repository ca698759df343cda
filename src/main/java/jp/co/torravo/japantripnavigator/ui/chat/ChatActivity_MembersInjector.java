/*
 * Assigns a presenter and an event bus straight into fields of a given ChatActivity, and the two
 * setters do not depend on each other.
 */
package jp.co.torravo.japantripnavigator.ui.chat;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class ChatActivity_MembersInjector {
  public static void injectPresenter(ChatActivity instance, ChatPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(ChatActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
