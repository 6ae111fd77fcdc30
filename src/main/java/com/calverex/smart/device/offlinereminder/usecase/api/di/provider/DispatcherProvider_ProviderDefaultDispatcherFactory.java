/*
 * Supplies to Dagger the CoroutineDispatcher returned by DispatcherProvider's
 * providerDefaultDispatcher. The module instance is fixed at construction and consulted on every
 * get().
 */
package com.calverex.smart.device.offlinereminder.usecase.api.di.provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DispatcherProvider_ProviderDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderDefaultDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerDefaultDispatcher(module);
  }

  public static DispatcherProvider_ProviderDefaultDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerDefaultDispatcher(DispatcherProvider instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at
    // injection time, instead of a later failure where the dispatcher is used.
    return Preconditions.checkNotNullFromProvides(instance.providerDefaultDispatcher());
  }
}
