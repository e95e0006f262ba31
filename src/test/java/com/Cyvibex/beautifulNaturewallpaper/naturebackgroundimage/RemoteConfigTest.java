/*
 * Checks the round trip of the config through the database at REMOTE_PATH. When nothing is there,
 * a start uploads the local config with version 90. A later start that finds version 91 copies it
 * into the preferences and applies it, and its grew of 0 turns adsEnabled off. The first start
 * must come first, since readRemote needs its upload.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestBase {

    @Test
    public void startUploadsLocalConfigThenANewerRemoteOneIsApplied() {
        basil screen = startApp().get();
        ConfigHolder remote = readRemote();
        assertEquals(90, remote.snmp);
        assertEquals("5,3,60,0,1,100,admob,ca-app-pub-1111111111111111/1111111111", remote.radios.franklin11);

        remote.snmp = 91;
        remote.radios.grew = 0;
        FirebaseDatabase.getInstance().getReference(REMOTE_PATH).setValue(remote);
        // The second start is a new activity. Its results are read through the first screen's
        // preferences, since both use the same file.
        startApp();
        assertEquals(91, prefs(screen).getLong("garrett", 0));
        assertEquals(0, new Gson().fromJson(prefs(screen).getString("forbes", ""), ConfigData.class).grew);
        assertFalse(AdManager.adsEnabled);
    }

    private static ConfigHolder readRemote() {
        // A one-element array lets the anonymous listener store its result, because it can capture
        // only effectively final locals. idle delivers the callback before the return, and without
        // it read[0] stays null.
        ConfigHolder[] read = new ConfigHolder[1];
        FirebaseDatabase.getInstance().getReference(REMOTE_PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(ConfigHolder.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }
}
