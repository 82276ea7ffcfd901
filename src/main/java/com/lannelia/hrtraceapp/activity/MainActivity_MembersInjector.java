/*
 * Fills three fields of an already constructed MainActivity with values from Dagger providers. The
 * providers are fixed when the injector is built, through create or the constructor. injectMembers
 * asks each provider for a value and passes it to a matching static setter, which writes straight
 * into the activity's field. The static setters can also be called alone to set one field.
 */
package com.lannelia.hrtraceapp.activity;

import com.lannelia.hrtraceapp.Utils.LocationUtils;
import com.lannelia.hrtraceapp.Utils.SharePrefUtils;
import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  private final Provider<NetworkFailureMessage> networkFailureMessageProvider;

  private final Provider<LocationUtils> locationUtilsProvider;

  public MainActivity_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<NetworkFailureMessage> networkFailureMessageProvider,
      Provider<LocationUtils> locationUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
    this.networkFailureMessageProvider = networkFailureMessageProvider;
    this.locationUtilsProvider = locationUtilsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<NetworkFailureMessage> networkFailureMessageProvider,
      Provider<LocationUtils> locationUtilsProvider) {
    return new MainActivity_MembersInjector(sharePrefUtilsProvider, networkFailureMessageProvider, locationUtilsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() runs at injection time, so whether the activity receives a shared or a fresh
    // instance depends on the binding's scope. The fields are filled in the order shown.
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
    injectNetworkFailureMessage(instance, networkFailureMessageProvider.get());
    injectLocationUtils(instance, locationUtilsProvider.get());
  }

  public static void injectSharePrefUtils(MainActivity instance, SharePrefUtils sharePrefUtils) {
    // This is a direct field write, so the target field must not be private.
    instance.sharePrefUtils = sharePrefUtils;
  }

  public static void injectNetworkFailureMessage(MainActivity instance,
      NetworkFailureMessage networkFailureMessage) {
    instance.networkFailureMessage = networkFailureMessage;
  }

  public static void injectLocationUtils(MainActivity instance, LocationUtils locationUtils) {
    instance.locationUtils = locationUtils;
  }
}
