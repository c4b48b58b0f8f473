/*
 * Handles the two outcomes of a Firebase Auth call for one FirebaseAuth instance. On failure, only
 * four specific status codes lead to auth.h(). On success, the response is applied to the user
 * with u, and then the auth instance, user and response go to FirebaseAuth.v with two true flags.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzahb;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

@VisibleForTesting
public final class FirebaseAuthCallback implements AuthResultCallback {
    public final FirebaseAuth auth;

    public FirebaseAuthCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void a(Status status) {
        int statusCode = status.getStatusCode();
        // Any status code outside these four returns without effect.
        if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005 || statusCode == 17091) {
            this.auth.h();
        }
    }

    @Override
    public final void b(zzahb response, FirebaseUser user) {
        // Preconditions.checkNotNull throws NullPointerException on null, so neither the response
        // nor the user may be missing.
        Preconditions.checkNotNull(response);
        Preconditions.checkNotNull(user);
        user.u(response);
        FirebaseAuth.v(this.auth, user, response, true, true);
    }
}
