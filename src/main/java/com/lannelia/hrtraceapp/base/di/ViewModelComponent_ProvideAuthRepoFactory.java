/*
 * Supplies AuthRepository on each get() call by giving ViewModelComponent.INSTANCE.provideAuthRepo
 * the ApiService that the provider returns.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelComponent_ProvideAuthRepoFactory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideAuthRepoFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepository get() {
    // The ApiService is looked up on each call, not when the factory is built.
    return provideAuthRepo(apiServiceProvider.get());
  }

  /**
   * create only wraps the constructor; both build a factory tied to the given ApiService provider.
   */
  public static ViewModelComponent_ProvideAuthRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideAuthRepoFactory(apiServiceProvider);
  }

  public static AuthRepository provideAuthRepo(ApiService apiService) {
    // checkNotNullFromProvides rejects a null repository with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideAuthRepo(apiService));
  }
}
