/*
 * Produces LocationUtils on each get() call by taking a Context from the provider and passing it
 * to LocationUtilsModule.INSTANCE.provideLocationUtils.
 */
package com.lannelia.hrtraceapp.base.di;

import android.content.Context;

import com.lannelia.hrtraceapp.Utils.LocationUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationUtilsModule_ProvideLocationUtilsFactory implements Factory<LocationUtils> {
  private final Provider<Context> contextProvider;

  public LocationUtilsModule_ProvideLocationUtilsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationUtils get() {
    // The factory caches nothing, so every call looks up the Context again.
    return provideLocationUtils(contextProvider.get());
  }

  public static LocationUtilsModule_ProvideLocationUtilsFactory create(
      Provider<Context> contextProvider) {
    return new LocationUtilsModule_ProvideLocationUtilsFactory(contextProvider);
  }

  public static LocationUtils provideLocationUtils(Context context) {
    // If the module method returns null, checkNotNullFromProvides raises a NullPointerException
    // instead of passing null to the caller.
    return Preconditions.checkNotNullFromProvides(LocationUtilsModule.INSTANCE.provideLocationUtils(context));
  }
}
