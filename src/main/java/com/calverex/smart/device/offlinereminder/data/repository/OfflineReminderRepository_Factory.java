/*
 * Creates OfflineReminderRepository objects for Dagger by passing an OfflineBusiness from the
 * injected provider into the constructor.
 */
package com.calverex.smart.device.offlinereminder.data.repository;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineReminderRepository_Factory implements Factory<OfflineReminderRepository> {
  private final Provider<OfflineBusiness> businessProvider;

  public OfflineReminderRepository_Factory(Provider<OfflineBusiness> businessProvider) {
    this.businessProvider = businessProvider;
  }

  @Override
  public OfflineReminderRepository get() {
    // Each get() asks the provider for a business and builds a fresh repository, so two calls give
    // two repositories unless the caller caches them.
    return newInstance(businessProvider.get());
  }

  public static OfflineReminderRepository_Factory create(Provider<OfflineBusiness> businessProvider) {
    return new OfflineReminderRepository_Factory(businessProvider);
  }

  public static OfflineReminderRepository newInstance(OfflineBusiness business) {
    // Static so code that already holds an OfflineBusiness can build a repository without a
    // factory.
    return new OfflineReminderRepository(business);
  }
}
