/*
 * Exposes the result of DispatcherProvider's providerMainDispatcher to Dagger as a
 * CoroutineDispatcher binding. get() calls the module each time, so any caching is up to the
 * module.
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
public final class DispatcherProvider_ProviderMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderMainDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providerMainDispatcher(module);
  }

  public static DispatcherProvider_ProviderMainDispatcherFactory create(DispatcherProvider module) {
    // A new factory wraps the given module on each create() call, and unlike a holder-based
    // factory, no instance is shared.
    return new DispatcherProvider_ProviderMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerMainDispatcher(DispatcherProvider instance) {
    // Rejects a null dispatcher with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerMainDispatcher());
  }
}
