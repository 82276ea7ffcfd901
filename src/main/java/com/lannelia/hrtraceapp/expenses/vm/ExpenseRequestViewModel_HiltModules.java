/*
 * Two Dagger modules register ExpenseRequestViewModel in maps keyed lazily by its class: KeyModule
 * adds a true entry marking the class as present, and BindsModule adds the view model itself under
 * the ViewModel type.
 */
package com.lannelia.hrtraceapp.expenses.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExpenseRequestViewModel_HiltModules {
  private ExpenseRequestViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExpenseRequestViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry comes from the existing ExpenseRequestViewModel binding instead of from a
     * method body.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ExpenseRequestViewModel.class)
    public abstract ViewModel binds(ExpenseRequestViewModel vm);
  }
}
