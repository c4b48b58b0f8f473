/*
 * Single-method callback that receives an auth response object together with a FirebaseUser.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.internal.firebase_auth_api.zzahb;
import com.google.firebase.auth.FirebaseUser;

public interface FirebaseUserCallback {
    void onUserReady(zzahb authResponse, FirebaseUser firebaseUser);
}
