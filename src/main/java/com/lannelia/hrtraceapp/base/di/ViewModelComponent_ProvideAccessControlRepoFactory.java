/*
 * Supplies AccessControlRepository on each get() call by passing the ApiService from the provider
 * to ViewModelComponent.INSTANCE.provideAccessControlRepo.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.AccessControlRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is one of several repository factories in this package; each takes a single ApiService
 * provider and they differ only in the module method they call.
 */
public final class ViewModelComponent_ProvideAccessControlRepoFactory implements Factory<AccessControlRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideAccessControlRepoFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AccessControlRepository get() {
    return provideAccessControlRepo(apiServiceProvider.get());
  }

  public static ViewModelComponent_ProvideAccessControlRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideAccessControlRepoFactory(apiServiceProvider);
  }

  public static AccessControlRepository provideAccessControlRepo(ApiService apiService) {
    // If the module returns a null repository, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideAccessControlRepo(apiService));
  }
}
