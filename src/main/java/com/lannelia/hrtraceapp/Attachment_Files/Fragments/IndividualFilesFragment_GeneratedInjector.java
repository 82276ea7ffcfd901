/*
 * Declares the one method that injects dependencies into an IndividualFilesFragment.
 */
package com.lannelia.hrtraceapp.Attachment_Files.Fragments;

public interface IndividualFilesFragment_GeneratedInjector {
  void injectIndividualFilesFragment(IndividualFilesFragment individualFilesFragment);
}
