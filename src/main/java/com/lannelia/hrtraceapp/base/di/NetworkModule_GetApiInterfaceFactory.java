/*
 * Obtains ApiService from NetworkModule.INSTANCE.getApiInterface, giving it the Retrofit that the
 * stored provider yields on each get() call.
 */
package com.lannelia.hrtraceapp.base.di;

import com.lannelia.hrtraceapp.data.remote.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_GetApiInterfaceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_GetApiInterfaceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return getApiInterface(retrofitProvider.get());
  }

  public static NetworkModule_GetApiInterfaceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_GetApiInterfaceFactory(retrofitProvider);
  }

  /**
   * The Retrofit it receives depends on how retrofitProvider was wired; this method only forwards
   * it and rejects a null result with a NullPointerException.
   */
  public static ApiService getApiInterface(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.getApiInterface(retrofit));
  }
}
