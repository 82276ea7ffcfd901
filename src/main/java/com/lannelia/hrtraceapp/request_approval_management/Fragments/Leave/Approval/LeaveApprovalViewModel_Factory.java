/*
 * Builds LeaveApprovalViewModel instances for Dagger. get reads a LeaveRepository from the
 * provider and passes it to newInstance, so each call to get produces a separate view model.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval;

import com.lannelia.hrtraceapp.data.remote.repository.LeaveRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LeaveApprovalViewModel_Factory implements Factory<LeaveApprovalViewModel> {
  private final Provider<LeaveRepository> leaveRepositoryProvider;

  public LeaveApprovalViewModel_Factory(Provider<LeaveRepository> leaveRepositoryProvider) {
    this.leaveRepositoryProvider = leaveRepositoryProvider;
  }

  @Override
  public LeaveApprovalViewModel get() {
    return newInstance(leaveRepositoryProvider.get());
  }

  public static LeaveApprovalViewModel_Factory create(
      Provider<LeaveRepository> leaveRepositoryProvider) {
    return new LeaveApprovalViewModel_Factory(leaveRepositoryProvider);
  }

  // Lets callers build the view model from a repository they already hold, with no provider.
  public static LeaveApprovalViewModel newInstance(LeaveRepository leaveRepository) {
    return new LeaveApprovalViewModel(leaveRepository);
  }
}
