/*
 * Stores the passed presenter in the presenter field of a given SearchStartEndSpotActivity, and a
 * later call replaces it.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot;

public final class SearchStartEndSpotActivity_MembersInjector {
  public static void injectPresenter(SearchStartEndSpotActivity instance,
      SearchStartEndSpotPresenter presenter) {
    instance.presenter = presenter;
  }
}
