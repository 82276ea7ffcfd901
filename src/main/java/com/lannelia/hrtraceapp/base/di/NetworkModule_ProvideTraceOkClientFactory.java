/*
 * Supplies an OkHttpClient from NetworkModule.INSTANCE.provideTraceOkClient, using only a
 * SharePrefUtils taken from the provider on each get() call; unlike the CN client factory, it
 * takes no Context.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideTraceOkClientFactory implements Factory<OkHttpClient> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  public NetworkModule_ProvideTraceOkClientFactory(
      Provider<SharePrefUtils> sharePrefUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves SharePrefUtils again.
    return provideTraceOkClient(sharePrefUtilsProvider.get());
  }

  public static NetworkModule_ProvideTraceOkClientFactory create(
      Provider<SharePrefUtils> sharePrefUtilsProvider) {
    return new NetworkModule_ProvideTraceOkClientFactory(sharePrefUtilsProvider);
  }

  public static OkHttpClient provideTraceOkClient(SharePrefUtils sharePrefUtils) {
    // checkNotNullFromProvides turns a null client from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTraceOkClient(sharePrefUtils));
  }
}
