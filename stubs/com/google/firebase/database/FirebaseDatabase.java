// Replacement for Firebase Realtime Database (not served): one tree of JSON values kept in this
// process, addressed by slash-separated paths; objects are mapped to and from JSON by Gson.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    /**
     * Works without FirebaseApp.initializeApp, which Firebase requires first.
     */
    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
