/*
 * Fills a PlanDetailActivity's presenter, event bus and location service fields through static
 * setters that each write exactly one field. The calls do not depend on each other and may run in
 * any order, and each one overwrites whatever its field held before.
 */
package jp.co.torravo.japantripnavigator.ui.plandetail;

import jp.co.torravo.japantripnavigator.service.LocationService;
import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class PlanDetailActivity_MembersInjector {
  public static void injectPresenter(PlanDetailActivity instance, PlanDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(PlanDetailActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectLocationService(PlanDetailActivity instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }
}
