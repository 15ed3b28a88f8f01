// Stand-in for ML Kit's scanner callbacks Binder, carried in the delegate intent.
package h7;

import android.os.Binder;

public final class a_2 extends Binder {
}
