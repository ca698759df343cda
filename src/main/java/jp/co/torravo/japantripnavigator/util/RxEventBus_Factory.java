/*
 * Supplies RxEventBus objects through Dagger's Factory interface: create returns one shared
 * factory, and each get builds a new bus.
 */
package jp.co.torravo.japantripnavigator.util;

import dagger.internal.Factory;

public final class RxEventBus_Factory implements Factory<RxEventBus> {
  private static final RxEventBus_Factory INSTANCE = new RxEventBus_Factory();

  @Override
  public RxEventBus get() {
    return newRxEventBus();
  }

  public static Factory<RxEventBus> create() {
    return INSTANCE;
  }

  public RxEventBus newRxEventBus() {
    return new RxEventBus();
  }
}
