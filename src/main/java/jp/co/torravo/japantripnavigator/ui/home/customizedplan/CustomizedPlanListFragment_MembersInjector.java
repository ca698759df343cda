/*
 * Sets the presenter and event bus of a given CustomizedPlanListFragment by direct field writes.
 * Neither setter checks its argument, so passing null clears the field.
 */
package jp.co.torravo.japantripnavigator.ui.home.customizedplan;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class CustomizedPlanListFragment_MembersInjector {
  public static void injectPresenter(CustomizedPlanListFragment instance,
      CustomizedPlanListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(CustomizedPlanListFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
