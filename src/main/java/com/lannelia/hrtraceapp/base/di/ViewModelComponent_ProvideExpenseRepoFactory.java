/*
 * Supplies ExpenseRepository each time get() is called by passing an ApiService from the provider
 * to ViewModelComponent.INSTANCE.provideExpenseRepo.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;
import com.lannelia.hrtraceapp.data.remote.repository.ExpenseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelComponent_ProvideExpenseRepoFactory implements Factory<ExpenseRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ViewModelComponent_ProvideExpenseRepoFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExpenseRepository get() {
    // Nothing is cached here, so each get() calls the module again.
    return provideExpenseRepo(apiServiceProvider.get());
  }

  public static ViewModelComponent_ProvideExpenseRepoFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ViewModelComponent_ProvideExpenseRepoFactory(apiServiceProvider);
  }

  /**
   * Callers that already hold an ApiService can use this static path; it applies the same null
   * check and throws a NullPointerException on a null result.
   */
  public static ExpenseRepository provideExpenseRepo(ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(ViewModelComponent.INSTANCE.provideExpenseRepo(apiService));
  }
}
