// Part of the Firebase Realtime Database replacement: a copy of the value at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object found = value instanceof TreeMap ? DatabaseReference.find((TreeMap<String, Object>) value, path) : null;
        return new DataSnapshot(DatabaseReference.lastSegment(path), found);
    }

    /**
     * Only casts the stored object, where Firebase converts maps and numbers into the given class;
     * a mismatched class throws ClassCastException.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
