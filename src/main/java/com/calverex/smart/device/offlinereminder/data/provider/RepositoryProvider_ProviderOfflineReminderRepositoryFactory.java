/*
 * Builds IOfflineReminderRepository for Dagger by handing an OfflineBusiness to the
 * RepositoryProvider module's providerOfflineReminderRepository method. The module and the
 * business provider are fixed at construction, and the static providerOfflineReminderRepository
 * lets callers skip the factory object.
 */
package com.calverex.smart.device.offlinereminder.data.provider;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepositoryProvider_ProviderOfflineReminderRepositoryFactory implements Factory<IOfflineReminderRepository> {
  private final RepositoryProvider module;

  private final Provider<OfflineBusiness> businessProvider;

  public RepositoryProvider_ProviderOfflineReminderRepositoryFactory(RepositoryProvider module,
      Provider<OfflineBusiness> businessProvider) {
    this.module = module;
    this.businessProvider = businessProvider;
  }

  @Override
  public IOfflineReminderRepository get() {
    // The business is fetched from its provider at each call rather than stored, so whether it is
    // shared depends on how that provider is bound.
    return providerOfflineReminderRepository(module, businessProvider.get());
  }

  public static RepositoryProvider_ProviderOfflineReminderRepositoryFactory create(
      RepositoryProvider module, Provider<OfflineBusiness> businessProvider) {
    return new RepositoryProvider_ProviderOfflineReminderRepositoryFactory(module, businessProvider);
  }

  public static IOfflineReminderRepository providerOfflineReminderRepository(
      RepositoryProvider instance, OfflineBusiness business) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providerOfflineReminderRepository(business));
  }
}
