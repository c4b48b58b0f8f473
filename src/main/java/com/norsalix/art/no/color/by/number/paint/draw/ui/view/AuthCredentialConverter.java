/*
 * Turns a Firebase AuthCredential into a zzaic. It checks the credential's runtime class against
 * six credential classes in turn and hands it, with the optional tenant ID, to the static
 * converter on the first class that matches.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaic;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.zze;

/**
 * Helper class for converting {@link AuthCredential} instances to {@link zzaic} instances.
 */
public final class AuthCredentialConverter {

  /**
   * isAssignableFrom also matches subclasses, so the first branch whose class the credential
   * extends wins and the order of the checks matters. tenantId may be null and is passed on
   * unchanged.
   */
  @NonNull
  public static zzaic convertCredential(
      AuthCredential credential, @Nullable String tenantId) {
    // A null credential fails here, before any class check runs.
    Preconditions.checkNotNull(credential);
    if (GoogleAuthCredential.class.isAssignableFrom(credential.getClass())) {
      return GoogleAuthCredential.n((GoogleAuthCredential) credential, tenantId);
    } else if (FacebookAuthCredential.class.isAssignableFrom(credential.getClass())) {
      return FacebookAuthCredential.n((FacebookAuthCredential) credential, tenantId);
    } else if (TwitterAuthCredential.class.isAssignableFrom(credential.getClass())) {
      return TwitterAuthCredential.n((TwitterAuthCredential) credential, tenantId);
    } else if (GithubAuthCredential.class.isAssignableFrom(credential.getClass())) {
      return GithubAuthCredential.n((GithubAuthCredential) credential, tenantId);
    } else if (PlayGamesAuthCredential.class.isAssignableFrom(credential.getClass())) {
      return PlayGamesAuthCredential.n((PlayGamesAuthCredential) credential, tenantId);
    } else if (zze.class.isAssignableFrom(credential.getClass())) {
      return zze.p(
          (zze) credential, tenantId);
    }

    // Any other credential class ends here, for example a custom AuthCredential subclass that
    // derives from none of the six listed.
    throw new IllegalArgumentException("Unsupported credential type.");
  }
}
