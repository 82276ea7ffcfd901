/*
 * Builds a Retrofit through NetworkModule.INSTANCE.provideCNLRetrofitInstance from an OkHttpClient
 * and a Context, both taken from the two stored providers each time get() runs.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCNLRetrofitInstanceFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideCNLRetrofitInstanceFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is resolved before the Context, which matches the parameter order of
    // provideCNLRetrofitInstance.
    return provideCNLRetrofitInstance(okHttpClientProvider.get(), contextProvider.get());
  }

  /**
   * create only wraps the constructor, so both ways of building this factory behave the same.
   */
  public static NetworkModule_ProvideCNLRetrofitInstanceFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCNLRetrofitInstanceFactory(okHttpClientProvider, contextProvider);
  }

  public static Retrofit provideCNLRetrofitInstance(OkHttpClient okHttpClient, Context context) {
    // If the module returns a null Retrofit, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCNLRetrofitInstance(okHttpClient, context));
  }
}
