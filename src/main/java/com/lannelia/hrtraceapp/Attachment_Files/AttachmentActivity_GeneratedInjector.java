/*
 * Declares the one method that injects dependencies into an AttachmentActivity.
 */
package com.lannelia.hrtraceapp.Attachment_Files;

public interface AttachmentActivity_GeneratedInjector {
  void injectAttachmentActivity(AttachmentActivity attachmentActivity);
}
