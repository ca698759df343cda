/*
 * Writes the given HomeStoriesDetailPresenter into a HomeStoriesDetailActivity's presenter field
 * by direct assignment.
 */
package jp.co.torravo.japantripnavigator.ui.stories.storiesdetail;

public final class HomeStoriesDetailActivity_MembersInjector {
  public static void injectPresenter(HomeStoriesDetailActivity instance,
      HomeStoriesDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
