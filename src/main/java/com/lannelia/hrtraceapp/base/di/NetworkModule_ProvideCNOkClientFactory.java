/*
 * Supplies an OkHttpClient from NetworkModule.INSTANCE.provideCNOkClient, passing it the
 * SharePrefUtils and Context that the stored providers yield on each get() call.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * This factory and the provideTraceOkClient factory both produce an OkHttpClient; only this one
 * also needs a Context.
 */
public final class NetworkModule_ProvideCNOkClientFactory implements Factory<OkHttpClient> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideCNOkClientFactory(Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<Context> contextProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideCNOkClient(sharePrefUtilsProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvideCNOkClientFactory create(
      Provider<SharePrefUtils> sharePrefUtilsProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCNOkClientFactory(sharePrefUtilsProvider, contextProvider);
  }

  public static OkHttpClient provideCNOkClient(SharePrefUtils sharePrefUtils, Context context) {
    // The module's return value is null-checked, so a null client throws a NullPointerException
    // and is never injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCNOkClient(sharePrefUtils, context));
  }
}
