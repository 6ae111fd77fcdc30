/*
 * Provides the CoroutineDispatcher from DispatcherProvider's providerUnconfinedDispatcher to
 * Dagger, holding only the module passed at construction.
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
public final class DispatcherProvider_ProviderUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderUnconfinedDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // No dispatcher is stored in the factory, and each call reads it from the module through the
    // static helper.
    return providerUnconfinedDispatcher(module);
  }

  public static DispatcherProvider_ProviderUnconfinedDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderUnconfinedDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerUnconfinedDispatcher(DispatcherProvider instance) {
    // checkNotNullFromProvides rejects a null dispatcher with a NullPointerException, so injection
    // points never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providerUnconfinedDispatcher());
  }
}
