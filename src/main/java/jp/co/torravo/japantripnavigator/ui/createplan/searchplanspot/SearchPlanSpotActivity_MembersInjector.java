/*
 * Sets the presenter field of a given SearchPlanSpotActivity by plain assignment, without checking
 * for null.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot;

public final class SearchPlanSpotActivity_MembersInjector {
  public static void injectPresenter(SearchPlanSpotActivity instance,
      SearchPlanSpotPresenter presenter) {
    instance.presenter = presenter;
  }
}
