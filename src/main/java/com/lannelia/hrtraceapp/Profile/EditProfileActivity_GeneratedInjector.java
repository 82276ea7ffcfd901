/*
 * Declares the hook the generated component uses to inject an EditProfileActivity.
 */
package com.lannelia.hrtraceapp.Profile;

public interface EditProfileActivity_GeneratedInjector {
  void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
