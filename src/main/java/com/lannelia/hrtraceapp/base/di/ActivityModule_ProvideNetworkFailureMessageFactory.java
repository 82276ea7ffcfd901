/*
 * Supplies NetworkFailureMessage on every get() call by passing a Context from the provider to
 * ActivityModule.INSTANCE.provideNetworkFailureMessage.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNetworkFailureMessageFactory implements Factory<NetworkFailureMessage> {
  private final Provider<Context> contextProvider;

  public ActivityModule_ProvideNetworkFailureMessageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkFailureMessage get() {
    return provideNetworkFailureMessage(contextProvider.get());
  }

  public static ActivityModule_ProvideNetworkFailureMessageFactory create(
      Provider<Context> contextProvider) {
    return new ActivityModule_ProvideNetworkFailureMessageFactory(contextProvider);
  }

  /**
   * get() and callers that hold a Context directly both use this method, so both go through the
   * same null check.
   */
  public static NetworkFailureMessage provideNetworkFailureMessage(Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // injection fails here and not later at the point of use.
    return Preconditions.checkNotNullFromProvides(ActivityModule.INSTANCE.provideNetworkFailureMessage(context));
  }
}
