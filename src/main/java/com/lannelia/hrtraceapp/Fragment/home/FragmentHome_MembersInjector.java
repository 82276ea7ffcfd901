/*
 * Fills the three dependency fields of a FragmentHome from providers supplied at construction. The
 * injector keeps the providers and, on each injectMembers call, asks each one for a value and
 * assigns it through the matching static helper, so a fresh get() happens per injection. The
 * static helpers write the fields directly, which requires those fields to be non-private and
 * reachable from this package.
 */
package com.lannelia.hrtraceapp.Fragment.home;

import com.lannelia.hrtraceapp.Utils.LocationUtils;
import com.lannelia.hrtraceapp.Utils.SharePrefUtils;
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentHome_MembersInjector implements MembersInjector<FragmentHome> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  private final Provider<NetworkFailureMessage> networkFailureMessageProvider;

  private final Provider<LocationUtils> locationUtilsProvider;

  public FragmentHome_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<NetworkFailureMessage> networkFailureMessageProvider,
      Provider<LocationUtils> locationUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
    this.networkFailureMessageProvider = networkFailureMessageProvider;
    this.locationUtilsProvider = locationUtilsProvider;
  }

  public static MembersInjector<FragmentHome> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<NetworkFailureMessage> networkFailureMessageProvider,
      Provider<LocationUtils> locationUtilsProvider) {
    return new FragmentHome_MembersInjector(sharePrefUtilsProvider, networkFailureMessageProvider, locationUtilsProvider);
  }

  @Override
  public void injectMembers(FragmentHome instance) {
    // Order is settings, failure message, then location; each provider is queried exactly once per
    // call, so whether instances are shared between fragments depends on how the providers are
    // scoped.
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
    injectNetworkFailureMessage(instance, networkFailureMessageProvider.get());
    injectLocationUtils(instance, locationUtilsProvider.get());
  }

  public static void injectSharePrefUtils(FragmentHome instance, SharePrefUtils sharePrefUtils) {
    instance.sharePrefUtils = sharePrefUtils;
  }

  public static void injectNetworkFailureMessage(FragmentHome instance,
      NetworkFailureMessage networkFailureMessage) {
    instance.networkFailureMessage = networkFailureMessage;
  }

  public static void injectLocationUtils(FragmentHome instance, LocationUtils locationUtils) {
    instance.locationUtils = locationUtils;
  }
}
