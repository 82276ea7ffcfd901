/*
 * A Dagger factory that builds a LocationUtils from a Context supplied by a provider.
 */
package com.lannelia.hrtraceapp.Utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationUtils_Factory implements Factory<LocationUtils> {
  private final Provider<Context> contextProvider;

  public LocationUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationUtils get() {
    // Reads the context each time, so every call builds a new LocationUtils; any scoping happens
    // outside this factory.
    return newInstance(contextProvider.get());
  }

  public static LocationUtils_Factory create(Provider<Context> contextProvider) {
    return new LocationUtils_Factory(contextProvider);
  }

  // Static path for constructing one directly without a provider.
  public static LocationUtils newInstance(Context context) {
    return new LocationUtils(context);
  }
}
