/*
 * Supplies a Volley RequestQueue by passing a Context, taken from the provider on each get() call,
 * to NetworkModule.INSTANCE.provideVolley.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideVolleyFactory implements Factory<RequestQueue> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideVolleyFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestQueue get() {
    return provideVolley(contextProvider.get());
  }

  /**
   * create only wraps the constructor.
   */
  public static NetworkModule_ProvideVolleyFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideVolleyFactory(contextProvider);
  }

  public static RequestQueue provideVolley(Context context) {
    // The returned queue is null-checked, so a null from the module throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVolley(context));
  }
}
