/*
 * Implements Dagger's MembersInjector for ExpenseActivity by setting its sharePrefUtils field.
 * injectMembers asks the stored provider for a value on each call and delegates to the static
 * setter, which can also be called directly with an existing instance and value.
 */
package com.lannelia.hrtraceapp.expenses;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExpenseActivity_MembersInjector implements MembersInjector<ExpenseActivity> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  public ExpenseActivity_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
  }

  public static MembersInjector<ExpenseActivity> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider) {
    return new ExpenseActivity_MembersInjector(sharePrefUtilsProvider);
  }

  @Override
  public void injectMembers(ExpenseActivity instance) {
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
  }

  // Assigns the field directly, so it must be visible from this package; no null check is made.
  public static void injectSharePrefUtils(ExpenseActivity instance, SharePrefUtils sharePrefUtils) {
    instance.sharePrefUtils = sharePrefUtils;
  }
}
