/*
 * Builds IDevOfflineReminderUsecase for Dagger. get() pulls an IOfflineReminderRepository from its
 * provider, passes it to UsecaseProvider's providerOfflineReminderUsecase, and then null-checks
 * the result. The module and provider are set once in the constructor and reused by every get().
 */
package com.calverex.smart.device.offlinereminder.usecase.provider;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UsecaseProvider_ProviderOfflineReminderUsecaseFactory implements Factory<IDevOfflineReminderUsecase> {
  private final UsecaseProvider module;

  private final Provider<IOfflineReminderRepository> repositoryProvider;

  public UsecaseProvider_ProviderOfflineReminderUsecaseFactory(UsecaseProvider module,
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IDevOfflineReminderUsecase get() {
    // Resolving the repository here rather than in the constructor defers fetching it until a use
    // case is requested.
    return providerOfflineReminderUsecase(module, repositoryProvider.get());
  }

  public static UsecaseProvider_ProviderOfflineReminderUsecaseFactory create(
      UsecaseProvider module, Provider<IOfflineReminderRepository> repositoryProvider) {
    return new UsecaseProvider_ProviderOfflineReminderUsecaseFactory(module, repositoryProvider);
  }

  public static IDevOfflineReminderUsecase providerOfflineReminderUsecase(UsecaseProvider instance,
      IOfflineReminderRepository repository) {
    // A null from the module method ends in a NullPointerException rather than a null use case
    // handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.providerOfflineReminderUsecase(repository));
  }
}
