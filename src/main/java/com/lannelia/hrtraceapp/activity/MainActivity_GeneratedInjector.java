/*
 * Lets a Dagger component fill in an existing MainActivity's fields.
 */
package com.lannelia.hrtraceapp.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
