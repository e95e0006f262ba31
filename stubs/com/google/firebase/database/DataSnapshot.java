// Replacement for a Realtime Database snapshot: the JSON stored at a path when it was read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The stored value mapped to the class, or null when nothing is stored at the path. */
    public <T> T getValue(Class<T> valueType) {
        // Gson maps fields, not Firebase's getter-based class mapper.
        return value == null ? null : new Gson().fromJson(value, valueType);
    }
}
