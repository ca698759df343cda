/*
 * Assigns a RouteResultFragment's presenter and event bus from outside the fragment, and because
 * these are direct writes from the same package, both fields must stay non-private.
 */
package jp.co.torravo.japantripnavigator.ui.route.fragment;

import jp.co.torravo.japantripnavigator.util.RxEventBus;

public final class RouteResultFragment_MembersInjector {
  public static void injectPresenter(RouteResultFragment instance,
      RouteResultFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(RouteResultFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
