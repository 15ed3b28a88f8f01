// Stand-in for Firebase Auth's FirebaseUser: the signed-in user.
package auth;

public abstract class AuthUser {
}
