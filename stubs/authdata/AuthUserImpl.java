// Stand-in for Firebase Auth's user implementation: the user's info holds its uid.
package authdata;

import auth.AuthUser;

public final class AuthUserImpl extends AuthUser {
    public final Info info;

    public AuthUserImpl(String uid) {
        this.info = new Info(uid);
    }

    public static final class Info {
        public final String uid;

        public Info(String uid) {
            this.uid = uid;
        }
    }
}
