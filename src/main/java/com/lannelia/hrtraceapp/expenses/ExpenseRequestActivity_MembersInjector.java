/*
 * Implements Dagger's MembersInjector for ExpenseRequestActivity, filling its sharePrefUtils and
 * networkFailureMessage fields from two providers. injectMembers fetches one value from each
 * provider and hands it to the matching static setter; the setters can also be called on their
 * own, for example with test values.
 */
package com.lannelia.hrtraceapp.expenses;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExpenseRequestActivity_MembersInjector implements MembersInjector<ExpenseRequestActivity> {
  // Supplies the sharePrefUtils value, read once per injectMembers call.
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  // Supplies the networkFailureMessage value, read once per injectMembers call.
  private final Provider<NetworkFailureMessage> networkFailureMessageProvider;

  public ExpenseRequestActivity_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<NetworkFailureMessage> networkFailureMessageProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
    this.networkFailureMessageProvider = networkFailureMessageProvider;
  }

  public static MembersInjector<ExpenseRequestActivity> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<NetworkFailureMessage> networkFailureMessageProvider) {
    return new ExpenseRequestActivity_MembersInjector(sharePrefUtilsProvider, networkFailureMessageProvider);
  }

  @Override
  public void injectMembers(ExpenseRequestActivity instance) {
    // sharePrefUtils is set before networkFailureMessage; if the first provider throws, the second
    // field stays unset.
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
    injectNetworkFailureMessage(instance, networkFailureMessageProvider.get());
  }

  public static void injectSharePrefUtils(ExpenseRequestActivity instance,
      SharePrefUtils sharePrefUtils) {
    instance.sharePrefUtils = sharePrefUtils;
  }

  public static void injectNetworkFailureMessage(ExpenseRequestActivity instance,
      NetworkFailureMessage networkFailureMessage) {
    instance.networkFailureMessage = networkFailureMessage;
  }
}
