/*
 * Sets the presenter and event bus fields of a given CreatePlanSelectSpotsFragment. The instance
 * must be non-null, or the assignment throws NullPointerException.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.selectspots;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

/**
 * Each setter writes only its own field.
 */
public final class CreatePlanSelectSpotsFragment_MembersInjector {
  public static void injectPresenter(CreatePlanSelectSpotsFragment instance,
      CreatePlanSelectSpotsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The event bus is stored in the field named rxEventBus, not eventBus as in most other screens.
   */
  public static void injectEventBus(CreatePlanSelectSpotsFragment instance,
      RxEventBus rxEventBus) {
    instance.rxEventBus = rxEventBus;
  }
}
