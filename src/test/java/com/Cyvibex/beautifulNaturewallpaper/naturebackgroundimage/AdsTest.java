/*
 * Drives the interstitial path of AdManager, both through the gallery screen and by calling
 * tryShowAd directly. A spec is an AdSpec record, today's counts live in the app's preferences,
 * and the three gallery specs are tried in order with a fallback. cacheConfig and setToday must
 * run before startApp, because the screen reads its config and counts when it starts.
 * adMobInterstitial and adsEnabled are static fields of AdManager, so tests see what other code
 * has set there.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
    /**
     * In field order these allow 5 impressions and 3 clicks a day, need 0 earlier uses and use an
     * interval of 1. They differ only in network and unit id.
     */
    static final String ADMOB = "5,3,60,0,1,100,admob,ca-app-pub-1111111111111111/1111111111";
    static final String AUDIENCE = "5,3,60,0,1,100,audience,111111111111111_111111111111111";
    static final String UNITY = "5,3,60,0,1,100,unity,1111111#gallery_interstitial";

    @Test
    public void galleryScrollShowsLoadedInterstitialAndResumeLoadsAnother() {
        ActivityController<basil> controller = startApp();
        basil screen = controller.get();
        scrollGallery(screen);
        assertEquals(1, AdManager.dailyImpressions(screen, "gallery_first"));
        assertEquals("tag_ad", prefs(screen).getString("affidavit", ""));
        // The show used up the loaded ad and cleared it. The pause and resume that follow must
        // load a new one.
        assertNull(AdManager.adMobInterstitial);

        controller.pause().resume();
        idle();
        assertNotNull(AdManager.adMobInterstitial);
    }

    @Test
    public void specsAtTodaysImpressionOrClickLimitAreSkipped() {
        cacheConfig(ADMOB, AUDIENCE, UNITY);
        // The first spec has reached its limit of 5 impressions today, and the second has reached
        // its limit of 3 clicks. Both are skipped, so the third spec shows.
        setToday(RuntimeEnvironment.getApplication(), "alabama", "gallery_first", 5);
        setToday(RuntimeEnvironment.getApplication(), "katherine", "gallery_second", 3);
        ActivityController<basil> controller = startApp();
        scrollGallery(controller.get());
        assertEquals(1, AdManager.dailyImpressions(controller.get(), "gallery_third"));
    }

    @Test
    public void loadFailuresSpendTheSpecForTheDayAndFallBack() {
        // Both ids fail to load. The 9999 impression counts checked next show that each failed
        // spec is marked spent for today already at start, before any scroll.
        cacheConfig("5,3,60,0,1,100,admob,ca-app-pub-broken", "5,3,60,0,1,100,audience,broken", UNITY);
        basil screen = startApp().get();
        assertEquals(9999, AdManager.dailyImpressions(screen, "gallery_first"));
        assertEquals(9999, AdManager.dailyImpressions(screen, "gallery_second"));
        scrollGallery(screen);
        assertEquals(1, AdManager.dailyImpressions(screen, "gallery_third"));
    }

    @Test
    public void frequencyCheckWaitsForMinimumUsesThenShowsEveryNth() {
        basil screen = startApp().get();
        String everySecondAfterTwo = "100,100,60,2,2,100,admob,ca-app-pub-1111111111111111/1111111111";
        // With minUses 2 and interval 2, the five tries give running totals of 0, 0, 1, 1, 2.
        // Tries one and two only count uses, try three shows, try four skips and try five shows.
        long[] expected = {0, 0, 1, 1, 2};
        for (long impressions : expected) {
            AdManager.tryShowAd(screen, "gallery_first", everySecondAfterTwo, null, null, null, null);
            idle();
            assertEquals(impressions, AdManager.dailyImpressions(screen, "gallery_first"));
        }
        // A spec whose required roll no seeded value is under never shows.
        String neverRolls = "100,100,60,0,1,0,admob,ca-app-pub-1111111111111111/1111111111";
        for (int i = 0; i < 3; i++) {
            AdManager.tryShowAd(screen, "gallery_second", neverRolls, null, null, null, null);
            idle();
        }
        assertEquals(0, AdManager.dailyImpressions(screen, "gallery_second"));
    }

    @Test
    public void noSpecQualifiesWhenSpecsAreMissingOrAdsAreOff() {
        basil screen = startApp().get();
        // A null spec, an empty spec and a two-field spec each give no candidate, so both calls
        // return false.
        assertFalse(AdManager.tryShowAd(screen, "gallery_first", null, "gallery_second", "", "gallery_third", "1,2"));
        assertFalse(AdManager.selectAndLoadAd(screen, "gallery_first", null, "gallery_second", "", "gallery_third", "1,2", true));
        AdManager.adsEnabled = false;
        // With adsEnabled off, even a valid spec is refused.
        assertFalse(AdManager.tryShowAd(screen, "gallery_first", ADMOB, null, null, null, null));
    }

    @Test
    public void specRecordsAreParsedOrRejectedWhole() {
        // Spaces are stripped from every field, -5 is raised to an interval of 1, " Ad Mob "
        // becomes "admob" and "unit id" becomes "unitid".
        AdSpec spec = new AdSpec("5, 3,60,0,-5,100, Ad Mob ,unit id");
        assertEquals(5, spec.impressionLimit);
        assertEquals(3, spec.clickLimit);
        assertEquals(1, spec.interval);
        assertEquals("admob", spec.network);
        assertEquals("unitid", spec.unitId);
        // The reasons for rejection, in order: the trailing empty field is dropped, which leaves 7
        // pieces; x is in field 0; a blank field 3; x in field 3; an empty field 5.
        for (String rejected : new String[]{"1,2,3,4,5,6,a,", "x,2,3,4,5,6,a,b", "1,2,3, ,5,6,a,b", "1,2,3,x,5,6,a,b", "1,2,3,4,5,,a,b"}) {
            AdSpec bad = new AdSpec(rejected);
            assertEquals(0, bad.impressionLimit);
            assertEquals("", bad.unitId);
        }
    }
}
