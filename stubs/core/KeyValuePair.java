// Stand-in for Kotlin's Pair as the map builders use it: a key and its value.
package core;

public final class KeyValuePair {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
