/*
 * Builds MainViewModel instances for Dagger from four repository providers. create or the
 * constructor stores the providers. Each get() call takes one repository from every provider and
 * hands them, in constructor order, to newInstance, which only calls the MainViewModel
 * constructor. Nothing is cached here, so every get() yields a new view model, while the
 * repositories' bindings decide whether those are shared.
 */
package com.lannelia.hrtraceapp.activity;

import com.lannelia.hrtraceapp.data.remote.repository.AttendanceRepository;
import com.lannelia.hrtraceapp.data.remote.repository.AuthRepository;
import com.lannelia.hrtraceapp.data.remote.repository.CompanyRepository;
import com.lannelia.hrtraceapp.data.remote.repository.GeoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<CompanyRepository> repositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public MainViewModel_Factory(Provider<CompanyRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are read in the constructor's parameter order: company, auth, geo, then
    // attendance. Each call asks all four again rather than reusing earlier results.
    return newInstance(repositoryProvider.get(), authRepositoryProvider.get(), geoRepositoryProvider.get(), attendanceRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<CompanyRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new MainViewModel_Factory(repositoryProvider, authRepositoryProvider, geoRepositoryProvider, attendanceRepositoryProvider);
  }

  /**
   * Lets callers that already hold all four repositories build the view model without any
   * providers.
   */
  public static MainViewModel newInstance(CompanyRepository repository,
      AuthRepository authRepository, GeoRepository geoRepository,
      AttendanceRepository attendanceRepository) {
    return new MainViewModel(repository, authRepository, geoRepository, attendanceRepository);
  }
}
