/*
 * Supplies AttendanceRepository on every get() call by taking an ApiService from the provider and
 * passing it to ViewModelComponent.INSTANCE.provideAttendanceRepo.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.AttendanceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelComponent_ProvideAttendanceRepoFactory implements Factory<AttendanceRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideAttendanceRepoFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AttendanceRepository get() {
    // Nothing is cached here, so each get() asks the module for a repository again.
    return provideAttendanceRepo(apiServiceProvider.get());
  }

  public static ViewModelComponent_ProvideAttendanceRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideAttendanceRepoFactory(apiServiceProvider);
  }

  /**
   * Callers that hold an ApiService can call this directly, and a null result from the module
   * still throws a NullPointerException.
   */
  public static AttendanceRepository provideAttendanceRepo(ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideAttendanceRepo(apiService));
  }
}
