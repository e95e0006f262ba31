/*
 * Checks MainMenuActivity, reached through the review screen's menu flow. It tests the tile
 * labels, that tile links go to the store, and the two ways to close. A tile link is pinned to the
 * store app only when the package manager resolves its market URI, as set up by resolve. Otherwise
 * the link opens the store's web page.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTestBase {

    /** Opens the menu from the review screen's menu flow. */
    static MainMenuActivity openMenu() {
        // A count of 2 makes the review screen show the menu flow. Its button starts the menu,
        // which is then built from that intent.
        ReviewActivity review = ReviewScreenTest.openReview(2).get();
        review.findViewById(R.id.amps).performClick();
        return Robolectric.buildActivity(MainMenuActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
    }

    static String text(MainMenuActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsTilesOpensTheirLinksAndCloses() {
        MainMenuActivity menu = openMenu();
        assertEquals("More Apps", text(menu, R.id.utkarsha));
        assertEquals("Forest Wallpapers", text(menu, R.id.devnarayan));
        assertEquals("Snow Wallpapers", text(menu, R.id.mating));
        assertEquals("Free", text(menu, R.id.ashlee));
        // tag_menu is the value that makes a review screen close when it resumes, as
        // ReviewScreenTest shows.
        assertEquals("tag_menu", prefs(menu).getString("affidavit", ""));
        menu.findViewById(R.id.novelty).performClick();
        // Nothing resolves the snow tile's market URI, so the link falls back to the web page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.snowwallpapers"), shadowOf(menu).getNextStartedActivity().getData());
        menu.findViewById(R.id.dealers).performClick();
        assertTrue(menu.isFinishing());

        MainMenuActivity again = openMenu();
        // Called directly with a null view, exits still finishes the screen.
        again.exits(null);
        assertTrue(again.isFinishing());
    }

    @Test
    public void tileLinkPinsToStoreAppOnlyWhenItResolves() {
        MainMenuActivity menu = openMenu();
        resolve(menu, "market://details?id=com.example.forestwallpapers", "com.android.vending");
        // The ocean market URI resolves only to another package. That does not count, so the tile
        // opens the web page below, while forest is pinned to the store app.
        resolve(menu, "market://details?id=com.example.oceanwallpapers", "com.example.browser");
        menu.findViewById(R.id.nate).performClick();
        Intent pinned = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.android.vending", pinned.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=com.example.forestwallpapers"), pinned.getData());
        menu.findViewById(R.id.maintainer).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.oceanwallpapers"), shadowOf(menu).getNextStartedActivity().getData());
    }
}
