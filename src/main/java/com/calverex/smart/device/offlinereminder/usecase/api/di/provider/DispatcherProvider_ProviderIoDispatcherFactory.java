/*
 * Hands Dagger the CoroutineDispatcher from DispatcherProvider's providerIoDispatcher, asking the
 * stored module anew on each get().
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
public final class DispatcherProvider_ProviderIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherProvider module;

  public DispatcherProvider_ProviderIoDispatcherFactory(DispatcherProvider module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Goes through the static method so the null check below applies equally to get() and to
    // direct static callers.
    return providerIoDispatcher(module);
  }

  public static DispatcherProvider_ProviderIoDispatcherFactory create(DispatcherProvider module) {
    return new DispatcherProvider_ProviderIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher providerIoDispatcher(DispatcherProvider instance) {
    // A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providerIoDispatcher());
  }
}
