/*
 * Sets the presenter field of a given JapanInfoActivity by direct assignment, with no checks.
 */
package jp.co.torravo.japantripnavigator.ui.aboutjapan;

public final class JapanInfoActivity_MembersInjector {
  public static void injectPresenter(JapanInfoActivity instance,
      JapanInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
