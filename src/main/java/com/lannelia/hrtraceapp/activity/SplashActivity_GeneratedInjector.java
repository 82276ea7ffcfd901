/*
 * Lets a Dagger component fill in an existing SplashActivity's fields.
 */
package com.lannelia.hrtraceapp.activity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
