// Stand-in for ML Kit's MlKitException.
package a7;

public final class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
