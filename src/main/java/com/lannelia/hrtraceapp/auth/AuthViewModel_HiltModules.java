/*
 * Contributes AuthViewModel to Hilt's view-model multibindings: BindsModule puts the injected
 * AuthViewModel into the ViewModel map under the LazyClassKey for AuthViewModel.
 */
package com.lannelia.hrtraceapp.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public abstract ViewModel binds(AuthViewModel vm);
  }

  /**
   * KeyModule adds a true flag under the same AuthViewModel key, but in a boolean map that is kept
   * apart from the instance binding.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
