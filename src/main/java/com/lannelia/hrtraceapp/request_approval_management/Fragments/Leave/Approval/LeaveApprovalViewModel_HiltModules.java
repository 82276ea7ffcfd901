/*
 * Registers LeaveApprovalViewModel in two class-keyed Dagger maps: KeyModule adds a true flag for
 * the class, and BindsModule maps the same key to the view model as a ViewModel.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LeaveApprovalViewModel_HiltModules {
  private LeaveApprovalViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LeaveApprovalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding, so the map value comes from whatever already provides
     * LeaveApprovalViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LeaveApprovalViewModel.class)
    public abstract ViewModel binds(LeaveApprovalViewModel vm);
  }
}
