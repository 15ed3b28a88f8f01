// Stand-in for Firebase Auth's AuthResult: field a is the signed-in user.
package j5;

import authdata.AuthUserImpl;

public final class z_2 {
    public final AuthUserImpl a;

    public z_2(AuthUserImpl user) {
        this.a = user;
    }
}
