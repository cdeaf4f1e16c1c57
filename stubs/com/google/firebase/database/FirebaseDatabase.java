// Stand-in for the Firebase Realtime Database client: one in-process tree of maps, no server.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final HashMap<String, Object> root = new HashMap<>();

    /**
     * This needs no FirebaseApp; the real getInstance throws when no default app is initialized.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }
}
