// Part of the Firebase Realtime Database replacement: one path in the tree, to read or write.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, -1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Writes at once and returns nothing, where Firebase returns a Task; the timestamp placeholder
     * is replaced only when it is the whole value, not nested in a map.
     */
    public void setValue(Object value) {
        Object stored = value == ServerValue.TIMESTAMP ? (Object) System.currentTimeMillis() : value;
        synchronized (database) {
            TreeMap<String, Object> node = database.root;
            String[] segments = path.split("/");
            for (int i = 0; i < segments.length - 1; i++) {
                Object next = node.get(segments[i]);
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>();
                    node.put(segments[i], next);
                }
                node = (TreeMap<String, Object>) next;
            }
            if (stored == null) node.remove(segments[segments.length - 1]);
            else node.put(segments[segments.length - 1], stored);
        }
    }

    static Object find(TreeMap<String, Object> root, String path) {
        Object node = root;
        if (path.isEmpty()) return node;
        for (String segment : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(segment);
        }
        return node;
    }

    static String lastSegment(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
