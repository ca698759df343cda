/*
 * Writes the given HomeStoriesPresenter into a HomeStoriesActivity's presenter field.
 */
package jp.co.torravo.japantripnavigator.ui.stories;

public final class HomeStoriesActivity_MembersInjector {
  public static void injectPresenter(HomeStoriesActivity instance,
      HomeStoriesPresenter presenter) {
    instance.presenter = presenter;
  }
}
