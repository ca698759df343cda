/*
 * Writes the given SelectCategoryPresenter into a SelectCategoryActivity's presenter field.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory;

public final class SelectCategoryActivity_MembersInjector {
  public static void injectPresenter(SelectCategoryActivity instance,
      SelectCategoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
