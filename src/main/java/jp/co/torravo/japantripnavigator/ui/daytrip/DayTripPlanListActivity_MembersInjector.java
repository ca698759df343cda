/*
 * Assigns a presenter and an event bus to a given DayTripPlanListActivity. The setters share no
 * state, so they may run in either order.
 */
package jp.co.torravo.japantripnavigator.ui.daytrip;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class DayTripPlanListActivity_MembersInjector {
  public static void injectPresenter(DayTripPlanListActivity instance,
      DayTripPlanListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(DayTripPlanListActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
