/*
 * Covers ReviewActivity, which opens after a save or set. The screen shows one of three flows,
 * rate, share or menu, on the amps button. The flow is chosen from the launch count
 * set_or_save_count and from whether mimi records a rating. The orbitz button shows an
 * interstitial, or closes the screen when ads are off. dummy closes it, and a resume closes it
 * only after the menu has run.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReviewScreenTest extends AppTestBase {
    static final String RATE = "Do you like this app? Rate it";
    static final String SHARE = "Share this app with your friends";
    static final String MENU = "Find more apps you may like";
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    static final String APP_ID = "com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage";

    /** Opens the review screen as a save does, after `earlier` launches of it. */
    static ActivityController<ReviewActivity> openReview(long earlier) {
        // The count is seeded before the click, so the review screen sees exactly `earlier`.
        // Applying to the home screen is what starts the review screen.
        basil gallery = startApp().get();
        prefs(gallery).edit().putLong("set_or_save_count", earlier).apply();
        gallery.findViewById(R.id.mammoth).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        ActivityController<ReviewActivity> review = Robolectric.buildActivity(ReviewActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        return review;
    }

    static String flowText(ReviewActivity review) {
        return ((TextView) review.findViewById(R.id.egypt)).getText().toString();
    }

    @Test
    public void rateFlowRecordsRatingFallsBackToStoreLinkAndLeavesBack() {
        ReviewActivity review = openReview(0).get();
        assertEquals("Wallpaper applied", ((TextView) review.findViewById(R.id.sullivan)).getText().toString());
        assertEquals(RATE, flowText(review));
        review.findViewById(R.id.amps).performClick();
        idle();
        // A click on rate records mimi as 1. With no store app resolving, it opens the web store
        // page.
        assertEquals(1, prefs(review).getLong("mimi", 0));
        assertEquals(Uri.parse(STORE_PAGE + APP_ID), shadowOf(review).getNextStartedActivity().getData());
        Button back = review.findViewById(R.id.orbitz);
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.GONE, review.findViewById(R.id.amps).getVisibility());
        back.performClick();
        assertTrue(review.isFinishing());
    }

    @Test
    public void shareFlowOpensThisAppsStorePage() {
        ReviewActivity review = openReview(1).get();
        assertEquals(SHARE, flowText(review));
        review.findViewById(R.id.amps).performClick();
        assertEquals(Uri.parse(STORE_PAGE + APP_ID), shadowOf(review).getNextStartedActivity().getData());
        // A numeric id is a developer page, under the other prefix.
        prefs(review).edit().putString("cumshots", "4242").apply();
        review.findViewById(R.id.amps).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=4242"), shadowOf(review).getNextStartedActivity().getData());
    }

    @Test
    public void menuFlowOpensMoreApps() {
        ReviewActivity review = openReview(2).get();
        assertEquals(MENU, flowText(review));
        review.findViewById(R.id.amps).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchCountRotatesFlowsUntilRatedThenAlternates() {
        String[] unrated = {RATE, SHARE, MENU, RATE};
        for (int i = 0; i < unrated.length; i++) {
            // Before any rating, counts 0, 1, 2 and 3 give rate, share, menu and then rate again.
            assertEquals(unrated[i], flowText(openReview(i).get()));
        }
        prefs(RuntimeEnvironment.getApplication()).edit().putLong("mimi", 1).apply();
        // After a rating, rate is no longer offered: count 1 gives menu and count 2 gives share.
        assertEquals(MENU, flowText(openReview(1).get()));
        assertEquals(SHARE, flowText(openReview(2).get()));
    }

    @Test
    public void adsOffForceTheRateFlowWithoutTheAdButton() {
        basil gallery = startApp().get();
        // This is set after the start, because a start takes adsEnabled from the config, as
        // RemoteConfigTest shows for a grew of 0.
        AdManager.adsEnabled = false;
        prefs(gallery).edit().putLong("set_or_save_count", 1).apply();
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        // Count 1 would otherwise give share, so turning ads off forces rate.
        assertEquals(RATE, flowText(review));
        assertEquals(View.GONE, review.findViewById(R.id.orbitz).getVisibility());
    }

    @Test
    public void adButtonShowsInterstitialOrCloses() {
        ReviewActivity review = openReview(1).get();
        review.findViewById(R.id.orbitz).performClick();
        idle();
        assertFalse(review.isFinishing());
        // The interstitial is shown under the review_first spec, and the screen stays open.
        assertEquals(1, AdManager.dailyImpressions(review, "review_first"));
        AdManager.adsEnabled = false;
        review.findViewById(R.id.orbitz).performClick();
        assertTrue(review.isFinishing());

        ReviewActivity other = openReview(1).get();
        other.findViewById(R.id.dummy).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void resumeClosesOnlyWhenALaunchedScreenSaysSo() {
        ActivityController<ReviewActivity> controller = openReview(1);
        controller.pause();
        // Only the value stored during the pause matters. tag_gallery keeps the screen open, while
        // tag_menu below closes it on resume.
        prefs(controller.get()).edit().putString("affidavit", "tag_gallery").apply();
        controller.resume();
        assertFalse(controller.get().isFinishing());
        controller.pause();
        prefs(controller.get()).edit().putString("affidavit", "tag_menu").apply();
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void storeLinkPinsToTheStoreAppWhenItResolves() {
        ReviewActivity review = openReview(0).get();
        resolve(review, "market://details?id=" + APP_ID, "com.android.vending");
        // openInApp pins the market intent to the store app once that app resolves the intent.
        review.openInApp(review, APP_ID);
        Intent opened = shadowOf(review).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=" + APP_ID), opened.getData());
    }
}
