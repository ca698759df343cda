/*
 * Maps the lifecycle events of the observed owner onto a LocationService: ON_START runs start and
 * ON_STOP runs stopLocationUpdates. Other events and onAny dispatches return without action.
 */
package jp.co.torravo.japantripnavigator.service;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LocationService_LifecycleAdapter implements GeneratedAdapter {
  final LocationService service;

  LocationService_LifecycleAdapter(LocationService service) {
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
      // A non-null logger can refuse the call through approveCall, which keeps the same method
      // from running twice for one event; a null logger lets it always run.
      if (!hasLogger || logger.approveCall("start", 1)) {
        service.start();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("stopLocationUpdates", 1)) {
        service.stopLocationUpdates();
      }
      return;
    }
  }
}
