// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Keys are not checked here; the real client throws on keys containing ".", "#", "$", "[" or
     * "]".
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Stores a copy of the value, whole numbers as Long; null removes the node. */
    public void setValue(Object value) {
        Map<String, Object> node = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, DataSnapshot.copy(value));
        }
    }

    /** Like the real client, answers later on the main thread with the node as it is then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value = database.root;
                for (String key : path) {
                    value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
                }
                listener.onDataChange(new DataSnapshot(DataSnapshot.copy(value)));
            }
        });
    }
}
