/*
 * Declares one hook through which a component fills in a HarmonyApp's injected fields.
 */
package com.lannelia.hrtraceapp.Utils;

public interface HarmonyApp_GeneratedInjector {
  void injectHarmonyApp(HarmonyApp harmonyApp);
}
