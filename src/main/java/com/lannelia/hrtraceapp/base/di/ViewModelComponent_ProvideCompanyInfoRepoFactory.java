/*
 * Supplies CompanyRepository through ViewModelComponent.INSTANCE.provideCompanyInfoRepo, passing
 * the ApiService that the stored provider yields on each get() call.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.CompanyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The factory holds the provider, not its value, so the ApiService is not looked up until get()
 * runs.
 */
public final class ViewModelComponent_ProvideCompanyInfoRepoFactory implements Factory<CompanyRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideCompanyInfoRepoFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CompanyRepository get() {
    return provideCompanyInfoRepo(apiServiceProvider.get());
  }

  public static ViewModelComponent_ProvideCompanyInfoRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideCompanyInfoRepoFactory(apiServiceProvider);
  }

  public static CompanyRepository provideCompanyInfoRepo(ApiService apiService) {
    // If the module returns a null repository, a NullPointerException is thrown here and not at
    // the point of use.
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideCompanyInfoRepo(apiService));
  }
}
