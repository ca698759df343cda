/*
 * Two static setters place a RouteResultPresenter and an RxEventBus into a RouteResultActivity,
 * and neither relies on the other having run first.
 */
package jp.co.torravo.japantripnavigator.ui.route.activity;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class RouteResultActivity_MembersInjector {
  public static void injectPresenter(RouteResultActivity instance, RouteResultPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(RouteResultActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
