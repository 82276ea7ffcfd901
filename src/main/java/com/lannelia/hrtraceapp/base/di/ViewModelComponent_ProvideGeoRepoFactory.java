/*
 * Supplies GeoRepository on each get() call by handing the ApiService from the provider to
 * ViewModelComponent.INSTANCE.provideGeoRepo.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.GeoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelComponent_ProvideGeoRepoFactory implements Factory<GeoRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideGeoRepoFactory(Provider<ApiService> apiServiceProvider) {
    // Only the provider is stored, so the ApiService is not requested until get() runs.
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GeoRepository get() {
    return provideGeoRepo(apiServiceProvider.get());
  }

  public static ViewModelComponent_ProvideGeoRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideGeoRepoFactory(apiServiceProvider);
  }

  public static GeoRepository provideGeoRepo(ApiService apiService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null
    // repository.
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideGeoRepo(apiService));
  }
}
