// Stand-in for Kotlin's hashMapOf(vararg pairs): a HashMap of the pairs, in order.
package collections;

import core.KeyValuePair;

import java.util.HashMap;

public final class MapFactory {
    public static HashMap toHashMap(KeyValuePair[] pairs) {
        HashMap<Object, Object> map = new HashMap<>();
        for (KeyValuePair pair : pairs) map.put(pair.key, pair.value);
        return map;
    }
}
