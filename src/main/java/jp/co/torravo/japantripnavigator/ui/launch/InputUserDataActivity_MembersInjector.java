/*
 * Writes the given presenter into the presenter field of an InputUserDataActivity, replacing any
 * earlier value.
 */
package jp.co.torravo.japantripnavigator.ui.launch;

public final class InputUserDataActivity_MembersInjector {
  public static void injectPresenter(InputUserDataActivity instance,
      InputUserDataPresenter presenter) {
    instance.presenter = presenter;
  }
}
