// Stand-in for Firebase Auth: anonymous sign-in with a uid generated locally.
package com.google.firebase.auth;

import auth.AuthUser;
import authdata.AuthUserImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import j5.z_2;
import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    public AuthUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Signs in once; later calls keep the same anonymous user. */
    public synchronized Task<z_2> signInAnonymously() {
        if (currentUser == null) currentUser = new AuthUserImpl(UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(new z_2((AuthUserImpl) currentUser));
    }
}
