/*
 * Declares one method that receives a LeaveApprovalFragment for field injection.
 */
package com.lannelia.hrtraceapp.request_approval_management.Fragments.Leave.Approval;

public interface LeaveApprovalFragment_GeneratedInjector {
  void injectLeaveApprovalFragment(LeaveApprovalFragment leaveApprovalFragment);
}
