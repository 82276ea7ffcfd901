/*
 * Creates AuthInterceptor objects for Dagger; each get() call asks both stored providers for a
 * SharePrefUtils and a Context, then hands them to newInstance, which calls the constructor.
 */
package com.lannelia.hrtraceapp.base.api;

import android.content.Context;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  private final Provider<Context> contextProvider;

  public AuthInterceptor_Factory(Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<Context> contextProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Arguments follow the constructor order: SharePrefUtils first, then Context.
    return newInstance(sharePrefUtilsProvider.get(), contextProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<SharePrefUtils> sharePrefUtilsProvider,
      Provider<Context> contextProvider) {
    return new AuthInterceptor_Factory(sharePrefUtilsProvider, contextProvider);
  }

  /**
   * Callers that already hold both dependencies can use this static path to build an interceptor
   * without a factory instance.
   */
  public static AuthInterceptor newInstance(SharePrefUtils sharePrefUtils, Context context) {
    return new AuthInterceptor(sharePrefUtils, context);
  }
}
