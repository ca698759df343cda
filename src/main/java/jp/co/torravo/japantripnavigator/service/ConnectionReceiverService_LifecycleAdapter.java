/*
 * Forwards owner lifecycle events to a ConnectionReceiverService: ON_START calls startMonitoring
 * and ON_STOP calls stopMonitoring. All other events, and onAny dispatches, are ignored.
 */
package jp.co.torravo.japantripnavigator.service;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ConnectionReceiverService_LifecycleAdapter implements GeneratedAdapter {
  final ConnectionReceiverService service;

  ConnectionReceiverService_LifecycleAdapter(ConnectionReceiverService service) {
    this.service = service;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger passed in, approveCall decides whether this method may run for the event, so
      // a repeat through another adapter can be refused; with no logger it always runs.
      if (!hasLogger || logger.approveCall("startMonitoring", 1)) {
        service.startMonitoring();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("stopMonitoring", 1)) {
        service.stopMonitoring();
      }
      return;
    }
  }
}
