// Stand-in for the Realtime Database's ZombieEventManager: the live registrations, listed by registration key.
package r5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class i0_2 {
    public static final i0_2 b = new i0_2();
    public final Map<c0_2, List<c0_2>> a = new HashMap<>();
}
