/*
 * Implements Dagger's MembersInjector for LeaveApprovalFragment, setting its networkFailureMessage
 * field. injectMembers reads the provider on each call and delegates to the static setter, which
 * can also be used directly when the fragment and value already exist.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval;

import com.lannelia.hrtraceapp.base.api.NetworkFailureMessage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LeaveApprovalFragment_MembersInjector implements MembersInjector<LeaveApprovalFragment> {
  // Read once per injectMembers call, so scoping of the value depends on how the provider is
  // bound.
  private final Provider<NetworkFailureMessage> networkFailureMessageProvider;

  public LeaveApprovalFragment_MembersInjector(
      Provider<NetworkFailureMessage> networkFailureMessageProvider) {
    this.networkFailureMessageProvider = networkFailureMessageProvider;
  }

  public static MembersInjector<LeaveApprovalFragment> create(
      Provider<NetworkFailureMessage> networkFailureMessageProvider) {
    return new LeaveApprovalFragment_MembersInjector(networkFailureMessageProvider);
  }

  @Override
  public void injectMembers(LeaveApprovalFragment instance) {
    injectNetworkFailureMessage(instance, networkFailureMessageProvider.get());
  }

  public static void injectNetworkFailureMessage(LeaveApprovalFragment instance,
      NetworkFailureMessage networkFailureMessage) {
    // A plain field write with no null check; the field must be visible from this package.
    instance.networkFailureMessage = networkFailureMessage;
  }
}
