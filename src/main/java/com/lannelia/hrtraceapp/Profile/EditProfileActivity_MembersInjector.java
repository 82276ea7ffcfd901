/*
 * Assigns the single SharePrefUtils dependency of an EditProfileActivity, taking a fresh value
 * from the stored provider on each injectMembers call.
 */
package com.lannelia.hrtraceapp.Profile;

import com.lannelia.hrtraceapp.Utils.SharePrefUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<SharePrefUtils> sharePrefUtilsProvider;

  public EditProfileActivity_MembersInjector(Provider<SharePrefUtils> sharePrefUtilsProvider) {
    this.sharePrefUtilsProvider = sharePrefUtilsProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<SharePrefUtils> sharePrefUtilsProvider) {
    return new EditProfileActivity_MembersInjector(sharePrefUtilsProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    injectSharePrefUtils(instance, sharePrefUtilsProvider.get());
  }

  public static void injectSharePrefUtils(EditProfileActivity instance,
      SharePrefUtils sharePrefUtils) {
    // Writes the field directly, so the activity's sharePrefUtils must stay non-private and
    // visible in this package.
    instance.sharePrefUtils = sharePrefUtils;
  }
}
