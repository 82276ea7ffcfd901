/*
 * Declares one method that receives an ApprovalActivity for field injection.
 */
package com.lannelia.hrtraceapp.request_approval_management;

public interface ApprovalActivity_GeneratedInjector {
  void injectApprovalActivity(ApprovalActivity approvalActivity);
}
