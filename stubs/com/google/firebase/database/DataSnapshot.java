// Stand-in for the Firebase Realtime Database client: the value of a node when it was read.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A node with children is a HashMap, a whole number a Long; null when the node is absent. */
    public Object getValue() {
        return value;
    }

    static Object copy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
