/*
 * Declares the hook through which the generated component injects a FragmentHome instance.
 */
package com.lannelia.hrtraceapp.Fragment.home;

public interface FragmentHome_GeneratedInjector {
  void injectFragmentHome(FragmentHome fragmentHome);
}
