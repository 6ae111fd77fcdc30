/*
 * Supplies OfflineBusiness objects to Dagger with no dependencies, and each get() constructs a new
 * one.
 */
package com.calverex.smart.device.offlinereminder.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineBusiness_Factory implements Factory<OfflineBusiness> {
  @Override
  public OfflineBusiness get() {
    return newInstance();
  }

  public static OfflineBusiness_Factory create() {
    // All callers of create() share one factory held in InstanceHolder, whose field the JVM
    // initialises once, when the holder is first used.
    return InstanceHolder.INSTANCE;
  }

  public static OfflineBusiness newInstance() {
    return new OfflineBusiness();
  }

  public static final class InstanceHolder {
    private static final OfflineBusiness_Factory INSTANCE = new OfflineBusiness_Factory();

    private InstanceHolder() {}
  }
}
