/*
 * An empty final class with no members, state or behaviour.
 */
package com.lannelia.hrtraceapp.Utils;

public final class HarmonyApp_ComponentTreeDeps {
}
