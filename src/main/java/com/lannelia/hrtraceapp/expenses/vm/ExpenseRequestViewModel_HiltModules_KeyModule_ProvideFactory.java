/*
 * Exposes KeyModule's boolean as a Dagger Factory, boxing it to Boolean in get. Because provide
 * needs no inputs, create always returns the same shared instance.
 */
package com.lannelia.hrtraceapp.expenses.vm;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExpenseRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExpenseRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExpenseRequestViewModel_HiltModules.KeyModule.provide();
  }

  // The holder builds the instance only when create first runs, and JVM class initialization
  // builds it once even with concurrent callers.
  private static final class InstanceHolder {
    private static final ExpenseRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExpenseRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
