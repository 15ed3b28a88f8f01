// Stand-in for AndroidX SavedStateRegistry: keeps the registered providers by key.
package k;

import java.util.HashMap;

public final class u_2 {
    public final HashMap<String, Object> providers = new HashMap<>();

    public final void e(String key, Object provider) { providers.put(key, provider); }
}
