// Stand-in for Firebase's app handle: the replacement Realtime Database below needs no project
// settings, so initializing only hands back an app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * Never null, unlike Firebase without configured options.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
