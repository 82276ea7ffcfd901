/*
 * Sets the SharePrefUtils field of an already created SplashActivity from one Dagger provider.
 * injectMembers takes a value with get() and passes it to the static setter, which can also be
 * called alone.
 */
package com.lannelia.hrtraceapp.activity;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  public SplashActivity_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider) {
    return new SplashActivity_MembersInjector(sharePrefUtilsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
  }

  public static void injectSharePrefUtils(SplashActivity instance,
      SharePrefUtils sharePrefUtils) {
    // This is a direct field write, so the field cannot be private.
    instance.sharePrefUtils = sharePrefUtils;
  }
}
