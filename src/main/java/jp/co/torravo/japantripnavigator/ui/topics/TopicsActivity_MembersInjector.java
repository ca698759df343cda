/*
 * Writes the given TopicsPresenter into a TopicsActivity's presenter field.
 */
package jp.co.torravo.japantripnavigator.ui.topics;

public final class TopicsActivity_MembersInjector {
  public static void injectPresenter(TopicsActivity instance, TopicsPresenter presenter) {
    instance.presenter = presenter;
  }
}
