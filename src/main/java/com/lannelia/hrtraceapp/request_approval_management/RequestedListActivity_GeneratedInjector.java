/*
 * Declares one method that receives a RequestedListActivity for field injection.
 */
package com.lannelia.hrtraceapp.request_approval_management;

public interface RequestedListActivity_GeneratedInjector {
  void injectRequestedListActivity(RequestedListActivity requestedListActivity);
}
