/*
 * Writes a presenter and an event bus into the fields of a given CreatePlanActivity. Each call
 * overwrites any earlier value, and a null argument is stored as given.
 */
package jp.co.torravo.japantripnavigator.ui.createplan;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class CreatePlanActivity_MembersInjector {
  public static void injectPresenter(CreatePlanActivity instance,
      CreatePlanPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(CreatePlanActivity instance,
      RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
