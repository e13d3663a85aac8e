// Stand-in for Firebase Auth (not served): a sign-in succeeds for a credential that carries an id
// token and fails without one.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private AuthCredential current;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential without an id token"));
        }
        current = credential;
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        current = null;
    }
}
