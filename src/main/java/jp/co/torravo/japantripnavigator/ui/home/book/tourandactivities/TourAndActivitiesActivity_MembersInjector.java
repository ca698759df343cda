/*
 * Stores a HomeTourPresenter in the presenter field of a given TourAndActivitiesActivity.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities;

public final class TourAndActivitiesActivity_MembersInjector {
  public static void injectPresenter(TourAndActivitiesActivity instance,
      HomeTourPresenter presenter) {
    instance.presenter = presenter;
  }
}
