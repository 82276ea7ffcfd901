/*
 * Produces SharePrefUtils each time get() is called by passing a Context from the provider to
 * SharePrefModule.INSTANCE.provideSharePref.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AuthInterceptor_Factory and several factories in this package take SharePrefUtils through
 * providers of this same type.
 */
public final class SharePrefModule_ProvideSharePrefFactory implements Factory<SharePrefUtils> {
  private final Provider<Context> contextProvider;

  public SharePrefModule_ProvideSharePrefFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharePrefUtils get() {
    return provideSharePref(contextProvider.get());
  }

  public static SharePrefModule_ProvideSharePrefFactory create(Provider<Context> contextProvider) {
    return new SharePrefModule_ProvideSharePrefFactory(contextProvider);
  }

  public static SharePrefUtils provideSharePref(Context context) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharePrefModule.INSTANCE.provideSharePref(context));
  }
}
