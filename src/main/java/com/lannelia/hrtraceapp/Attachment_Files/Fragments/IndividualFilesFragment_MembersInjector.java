/*
 * Fills the sharePrefUtils field of an IndividualFilesFragment, as Dagger's MembersInjector
 * contract requires. The Provider is kept from construction or create. Each injectMembers call
 * takes one value from it and passes it to the static injectSharePrefUtils, which writes the field
 * directly. That field therefore cannot be private.
 */
package com.lannelia.hrtraceapp.Attachment_Files.Fragments;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IndividualFilesFragment_MembersInjector implements MembersInjector<IndividualFilesFragment> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  public IndividualFilesFragment_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
  }

  public static MembersInjector<IndividualFilesFragment> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider) {
    return new IndividualFilesFragment_MembersInjector(sharePrefUtilsProvider);
  }

  @Override
  public void injectMembers(IndividualFilesFragment instance) {
    // Provider.get() runs once per injection, so whether fragments share one SharePrefUtils
    // depends on how the provider is scoped.
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
  }

  public static void injectSharePrefUtils(IndividualFilesFragment instance,
      SharePrefUtils sharePrefUtils) {
    instance.sharePrefUtils = sharePrefUtils;
  }
}
