/*
 * Builds a Retrofit through NetworkModule.INSTANCE.provideTraceRetrofitInstance from an
 * OkHttpClient and a Context, both taken from the stored providers whenever get() runs.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Produces the same result type as the CNL Retrofit factory; the two differ only in which
 * NetworkModule method they forward to.
 */
public final class NetworkModule_ProvideTraceRetrofitInstanceFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideTraceRetrofitInstanceFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // The client is passed first and the Context second, as the module method's parameters expect.
    return provideTraceRetrofitInstance(okHttpClientProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvideTraceRetrofitInstanceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideTraceRetrofitInstanceFactory(okHttpClientProvider, contextProvider);
  }

  public static Retrofit provideTraceRetrofitInstance(OkHttpClient okHttpClient, Context context) {
    // If the module returns a null Retrofit, a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTraceRetrofitInstance(okHttpClient, context));
  }
}
