/*
 * Builds ExpenseRequestViewModel instances for Dagger. get reads an ExpenseRepository from the
 * stored provider and passes it to newInstance, so each call to get constructs a new view model.
 */
package com.lannelia.hrtraceapp.expenses.vm;

import com.lannelia.hrtraceapp.data.remote.repository.ExpenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExpenseRequestViewModel_Factory implements Factory<ExpenseRequestViewModel> {
  private final Provider<ExpenseRepository> expenseRequestRepositoryProvider;

  public ExpenseRequestViewModel_Factory(
      Provider<ExpenseRepository> expenseRequestRepositoryProvider) {
    this.expenseRequestRepositoryProvider = expenseRequestRepositoryProvider;
  }

  @Override
  public ExpenseRequestViewModel get() {
    return newInstance(expenseRequestRepositoryProvider.get());
  }

  public static ExpenseRequestViewModel_Factory create(
      Provider<ExpenseRepository> expenseRequestRepositoryProvider) {
    return new ExpenseRequestViewModel_Factory(expenseRequestRepositoryProvider);
  }

  // Static constructor wrapper that lets callers build the view model with a repository they
  // already hold, without a provider.
  public static ExpenseRequestViewModel newInstance(ExpenseRepository expenseRequestRepository) {
    return new ExpenseRequestViewModel(expenseRequestRepository);
  }
}
