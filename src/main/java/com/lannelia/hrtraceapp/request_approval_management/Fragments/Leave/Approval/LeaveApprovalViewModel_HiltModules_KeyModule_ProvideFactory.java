/*
 * Wraps KeyModule's constant boolean in a Dagger Factory whose get boxes it to Boolean. The
 * factory holds no state, so create hands out one shared instance.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LeaveApprovalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeaveApprovalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeaveApprovalViewModel_HiltModules.KeyModule.provide();
  }

  // Lazily built when create first runs; JVM class initialization guarantees only one instance is
  // constructed.
  private static final class InstanceHolder {
    private static final LeaveApprovalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaveApprovalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
