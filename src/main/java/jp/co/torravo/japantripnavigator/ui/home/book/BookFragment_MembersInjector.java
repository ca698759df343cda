/*
 * Sets the presenter field of a given BookFragment by direct assignment.
 */
package jp.co.torravo.japantripnavigator.ui.home.book;

public final class BookFragment_MembersInjector {
  public static void injectPresenter(BookFragment instance, BookPresenter presenter) {
    instance.presenter = presenter;
  }
}
