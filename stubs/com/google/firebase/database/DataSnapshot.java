// Stand-in for the Realtime Database's DataSnapshot: the value read at a path (org.json value, null when absent).
package com.google.firebase.database;

public final class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }
}
