/*
 * Dagger factory served as one shared instance; each get call creates a new DataStore.
 */
package jp.co.torravo.japantripnavigator.data.store;

import dagger.internal.Factory;

public final class DataStore_Factory implements Factory {
  private static final DataStore_Factory INSTANCE = new DataStore_Factory();

  @Override
  public Object get() {
    return newDataStore();
  }

  public static Factory<DataStore> create() {
    return INSTANCE;
  }

  public DataStore newDataStore() {
    return new DataStore();
  }
}
