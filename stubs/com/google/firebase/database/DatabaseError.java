// Replacement for a Realtime Database error; the in-process tree refuses no read, so none is
// raised here.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
