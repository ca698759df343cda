/*
 * Assigns the passed presenter directly to the presenter field of a given AreaDetailActivity.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots.areadetail;

public final class AreaDetailActivity_MembersInjector {
  public static void injectPresenter(AreaDetailActivity instance, AreaDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
