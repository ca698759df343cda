/*
 * Routes the lifecycle events of an observed owner to a CogbotService: ON_CREATE calls create,
 * ON_START calls startConversation and ON_STOP calls endConversation, while every other event does
 * nothing.
 */
package jp.co.torravo.japantripnavigator.service;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CogbotService_LifecycleAdapter implements GeneratedAdapter {
  final CogbotService service;

  CogbotService_LifecycleAdapter(CogbotService service) {
    this.service = service;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // onAny dispatches return at once, since no method here is bound to ON_ANY.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, approveCall can veto a repeat of the same method for this event;
      // without a logger the method always runs.
      if (!hasLogger || logger.approveCall("create", 1)) {
        service.create();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("startConversation", 1)) {
        service.startConversation();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("endConversation", 1)) {
        service.endConversation();
      }
      return;
    }
  }
}
