/*
 * Supplies LeaveRepository on each get() call by passing the ApiService from the provider to
 * ViewModelComponent.INSTANCE.provideLeaveRepo.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.LeaveRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelComponent_ProvideLeaveRepoFactory implements Factory<LeaveRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideLeaveRepoFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LeaveRepository get() {
    // Each call looks up the ApiService and calls the module again.
    return provideLeaveRepo(apiServiceProvider.get());
  }

  public static ViewModelComponent_ProvideLeaveRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideLeaveRepoFactory(apiServiceProvider);
  }

  public static LeaveRepository provideLeaveRepo(ApiService apiService) {
    // If the module returns a null LeaveRepository, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideLeaveRepo(apiService));
  }
}
