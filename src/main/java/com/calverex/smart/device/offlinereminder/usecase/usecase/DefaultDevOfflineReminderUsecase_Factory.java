/*
 * Constructs DefaultDevOfflineReminderUsecase objects for Dagger by calling its constructor with
 * an IOfflineReminderRepository taken from the injected provider.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDevOfflineReminderUsecase_Factory implements Factory<DefaultDevOfflineReminderUsecase> {
  /**
   * Held as a Provider rather than a repository so the repository is fetched on each get(), not
   * once when the factory is made.
   */
  private final Provider<IOfflineReminderRepository> repositoryProvider;

  public DefaultDevOfflineReminderUsecase_Factory(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultDevOfflineReminderUsecase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DefaultDevOfflineReminderUsecase_Factory create(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    return new DefaultDevOfflineReminderUsecase_Factory(repositoryProvider);
  }

  public static DefaultDevOfflineReminderUsecase newInstance(
      IOfflineReminderRepository repository) {
    // Each call makes a new use case, and the method is static so a caller with a repository
    // already in hand can build one without the factory.
    return new DefaultDevOfflineReminderUsecase(repository);
  }
}
