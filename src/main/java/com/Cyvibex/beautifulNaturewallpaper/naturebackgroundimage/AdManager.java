/*
 * Runs interstitial ads from three networks (AdMob, Audience Network and Unity Ads), all through
 * static state that every caller shares. setUpAds first calls initialize to start the SDKs and
 * seed per-start rolls. It then makes sure a JSON config is cached in the "loyaltyadjustment"
 * preferences and lets applyStoredConfig pick and load a first ad. When online, it compares the
 * cached config version with one kept in Firebase Realtime Database and uploads or downloads.
 * tryShowAd and selectAndLoadAd choose the first of up to three specs still under today's
 * impression and click caps, and loadAd starts that network's load. Load callbacks show the ad
 * once checkFrequency allows it and keep daily counters under a prefix, the date and a key.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class AdManager {

    /**
     * The Audience Network ad built by loadAd. The error, click and dismissal callbacks set it
     * back to null, and isAdReady asks it directly whether it has loaded.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Set by displayAd just before it shows an ad, so a second display call returns early. The
     * network callbacks clear it again.
     */
    private static boolean adShowing;
    private static String firstAdSpec;
    /**
     * These three specs and the three keys below hold the arguments of the last selectAndLoadAd
     * call. The AdMob and Audience Network failure handlers use them to rerun the selection after
     * marking the failed key as used up for the day.
     */
    private static String secondAdSpec;
    private static String thirdAdSpec;
    private static String firstAdKey;
    private static String secondAdKey;
    private static String thirdAdKey;
    /**
     * Key of the spec now loading. displayAd counts impressions under this key rather than under
     * its own id argument, and the failure handlers mark this key.
     */
    private static String adKey;
    /**
     * Set by loadAd and cleared by every load result callback. While it is set, further loadAd
     * calls return at once, so only one load runs at a time.
     */
    private static boolean loadInProgress;
    private static Activity lastActivity;
    /**
     * Version read from the database child "snmp". It stays null until that read returns.
     */
    private static Long remoteVersion;
    /**
     * Version of the cached config, read from "garrett". It becomes benchValue when
     * cacheLocalConfig has just written the cache.
     */
    private static Long storedVersion;
    /**
     * Network string of the spec last passed to loadAd. selectAndLoadAd sets it to null when no
     * spec qualifies, and isAdReady then reports not ready.
     */
    private static String currentAdType;
    /**
     * These three network strings are read from preferences in initialize. A spec's network is
     * matched to them with equals, so a spec whose network equals none of them reaches the
     * unknown-type branch.
     */
    private static String facebookType;
    private static String unityType;
    private static String adMobType;
    private static String adUnitId;
    private static AdRequest adRequest;
    /**
     * Holds the loaded AdMob ad. It is set to null when the ad starts showing, since an AdMob
     * interstitial can be shown only once.
     */
    public static InterstitialAd adMobInterstitial;
    private static boolean unityLoaded;
    /**
     * Built only after a Unity id splits into exactly two parts. isAdReady treats null as not
     * ready.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * Copied from loadAd's autoPlay argument. Load callbacks read it to decide whether to display
     * at once and pass it on when they retry the selection.
     */
    private static boolean autoShow;
    /**
     * Id passed to the last displayAd call. The click callbacks add their clicks to this key.
     */
    private static String currentAdId;
    /**
     * Application context set by tryShowAd before displayAd runs. isAdReady and displayAd use it
     * for their error toasts.
     */
    private static Context toastContext;
    private static boolean showErrors;
    private static int minInterval;
    private static Context appContext;
    /**
     * Activity given to setUpAds. The Firebase callbacks run later and use it in place of a
     * parameter.
     */
    private static Activity mainActivity;
    /**
     * Stored by setUpAds so that applyStoredConfig can pass it on as autoPlay.
     */
    private static boolean showOnLoad;
    /**
     * Activity that started the current load. isAdReady needs it to be non-null, and the SDK load
     * calls use it.
     */
    private static Activity adActivity;
    /**
     * Parsed from the "bench" preference. It serves as the version stamp of locally built configs
     * and as the upper bound of the per-start rolls.
     */
    private static long benchValue;
    /**
     * Set by applyStoredConfig from a percentage roll. While it is false, tryShowAd and
     * selectAndLoadAd return false before looking at any counter.
     */
    public static boolean adsEnabled;
    private static String benchDefault;
    private static String pickedKey;
    /**
     * Spec of the current load. The load callbacks read its minUses, interval and rollLimit for
     * checkFrequency.
     */
    private static AdSpec adSpec;
    private static AdSpec selectedSpec;
    private static long adExpiry;
    /**
     * Assigned in initialize, so getString defaults that use it are null until initialize has run.
     */
    private static String emptyValue;
    private static String logSuffix;
    private static String selectedKey;
    private static AdSpec pickedSpec;
    private static boolean pendingLoad;
    private static boolean adMobLoaded;
    private static SharedPreferences prefs;
    private static String separator;
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    /**
     * Counts the loadAd calls that got past the in-progress check. initialize resets it to zero,
     * and isAdReady reports not ready while it is zero.
     */
    private static int loadAttempts = 0;
    /**
     * Set in setUpAds only when a network is connected. uploadConfig and downloadConfig are
     * reached only from that path's callback.
     */
    private static FirebaseDatabase firebaseDatabase;
    /**
     * Most recent activity handed to a public or checking method. The callbacks use it to reach
     * preferences when they fire later.
     */
    private static Activity currentActivity;

    /**
     * Builds a ConfigData from the current preference strings and writes it, wrapped with
     * benchValue as its version, to the database path. setUpAds calls it when the remote node has
     * no version yet, so the first device to connect publishes its local config.
     */
    private static void uploadConfig(Activity targetActivity) {
        SharedPreferences cloudPrefs = targetActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        ConfigData payload = new ConfigData();
        payload.franklin24 = cloudPrefs.getString("pink24", "");
        payload.franklin21 = cloudPrefs.getString("pink21", "");
        payload.franklin11 = cloudPrefs.getString("pink11", "");
        payload.sling = cloudPrefs.getString("ashutosh", emptyValue);
        payload.nothing = cloudPrefs.getString("whore", emptyValue);
        payload.franklin25 = cloudPrefs.getString("pink25", "");
        payload.franklin34 = cloudPrefs.getString("pink34", "");
        // Long.parseLong throws on an empty or missing value, so these four entries must hold
        // numbers before this runs. The same holds in cacheLocalConfig.
        payload.nach = Long.parseLong(cloudPrefs.getString("annette", emptyValue));
        payload.franklin26 = cloudPrefs.getString("pink26", "");
        payload.franklin14 = cloudPrefs.getString("pink14", "");
        payload.franklin32 = cloudPrefs.getString("pink32", "");
        payload.franklin16 = cloudPrefs.getString("pink16", "");
        payload.franklin23 = cloudPrefs.getString("pink23", "");
        payload.brightness = cloudPrefs.getString("oscar", emptyValue);
        payload.franklin31 = cloudPrefs.getString("pink31", "");
        payload.franklin12 = cloudPrefs.getString("pink12", "");
        payload.budapest = Long.parseLong(cloudPrefs.getString("foreman", emptyValue));
        payload.franklin36 = cloudPrefs.getString("pink36", "");
        payload.franklin15 = cloudPrefs.getString("pink15", "");
        // This field is always sent as zero and is not taken from preferences.
        payload.dash = 0L;
        payload.muslims = cloudPrefs.getString("cumshots", emptyValue);
        payload.franklin13 = cloudPrefs.getString("pink13", "");
        payload.franklin35 = cloudPrefs.getString("pink35", "");
        payload.dion = Long.parseLong(cloudPrefs.getString("provide", emptyValue));
        payload.grew = Long.parseLong(cloudPrefs.getString("navalan", emptyValue));
        payload.franklin22 = cloudPrefs.getString("pink22", "");
        payload.franklin33 = cloudPrefs.getString("pink33", "");

        ConfigHolder wrapper = new ConfigHolder();
        // The upload is versioned with benchValue, the same version cacheLocalConfig writes locally.
        wrapper.snmp = benchValue;
        wrapper.radios = payload;

        String baseUrl = cloudPrefs.getString("narahari", emptyValue);
        String cloudKey = cloudPrefs.getString("touch", emptyValue);
        // The database path is the two stored strings joined directly, with no separator;
        // downloadConfig reads back from the same path.
        firebaseDatabase.getReference(baseUrl + cloudKey).setValue(wrapper);
    }

    /**
     * Returns today's click count for a key, or 0 when none is stored. The lookup key is
     * "katherine", then java.sql.Date's yyyy-mm-dd text with the dashes removed, then keyName. For
     * keyName "a" that is "katherine" plus eight digits plus "a". The click callbacks build the
     * same key, so counts start again at zero each local day.
     */
    private static long dailyClicks(Activity ctx, String keyName) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        Date today = new Date(System.currentTimeMillis());
        String todayStr = today.toString();
        if (todayStr == null) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date now = new java.util.Date();
            todayStr = fmt.format(now);
        }
        todayStr = todayStr.replace("-", "");
        todayStr = "katherine" + todayStr;
        todayStr = todayStr + keyName;
        return adPrefs.getLong(todayStr, 0L);
    }

    /**
     * Starts the AdMob and Audience Network SDKs, resets the show and load flags, and rerolls the
     * per-key "wallets" values. It also reads the network type strings and makes sure a cached
     * config exists. It has to run before anything else reads emptyValue or the type strings,
     * which is why setUpAds calls it first.
     */
    public static void initialize(Activity ctx) {
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(ctx);
        emptyValue = "";
        separator = "-";
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        benchDefault = adPrefs.getString("macros", emptyValue);
        // Both parses throw NumberFormatException unless "bench", or "macros" as its fallback,
        // holds an integer. benchBound must also be positive, because nextInt throws on zero or
        // below.
        int benchBound = Integer.parseInt(adPrefs.getString("bench", benchDefault));
        benchValue = Long.parseLong(adPrefs.getString("bench", benchDefault));

        // Each of these eighteen stored strings names an ad key whose "wallets" roll is reseeded
        // below.
        String slot1 = adPrefs.getString("writes", emptyValue);
        String slot2 = adPrefs.getString("louis", emptyValue);
        String slot3 = adPrefs.getString("trust", emptyValue);
        String slot4 = adPrefs.getString("stains", emptyValue);
        String slot5 = adPrefs.getString("tittens", emptyValue);
        String slot6 = adPrefs.getString("rinse", emptyValue);
        String slot7 = adPrefs.getString("technics", emptyValue);
        String slot8 = adPrefs.getString("recharge", emptyValue);
        String slot9 = adPrefs.getString("adhipa", emptyValue);
        String slot10 = adPrefs.getString("webcast", emptyValue);
        String slot11 = adPrefs.getString("vulnerable", emptyValue);
        String slot12 = adPrefs.getString("redundant", emptyValue);
        String slot13 = adPrefs.getString("residual", emptyValue);
        String slot14 = adPrefs.getString("amelia", emptyValue);
        String slot15 = adPrefs.getString("sweeney", emptyValue);
        String slot16 = adPrefs.getString("confronted", emptyValue);
        String slot17 = adPrefs.getString("forever", emptyValue);
        String slot18 = adPrefs.getString("vietnam", emptyValue);

        adShowing = false;
        loadInProgress = false;
        showErrors = false;
        adsEnabled = true;
        // These three counters are reset to zero on every call.
        SharedPreferences.Editor seeder = adPrefs.edit();
        seeder.putLong("bundle", 0L);
        seeder.putLong("psychology", 0L);
        seeder.putLong("premium", 0L);

        // Each roll is 1 + nextInt(benchBound), which lies from 1 to benchBound inclusive;
        // benchBound 10 gives 1 to 10. New values are drawn on every call, so checkFrequency's
        // roll test changes from one start to the next. If two slots hold the same string, the
        // later put wins.
        seeder.putLong("wallets" + slot6, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot18, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot10, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot9, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot2, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot17, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot12, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot3, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot8, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot13, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot11, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot4, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot14, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot15, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot7, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot16, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot1, 1L + new Random().nextInt(benchBound));
        seeder.putLong("wallets" + slot5, 1L + new Random().nextInt(benchBound));
        seeder.apply();

        // Resetting the counter makes isAdReady report not ready until the next loadAd.
        loadAttempts = 0;
        logSuffix = adPrefs.getString("little", emptyValue);
        benchDefault = adPrefs.getString("macros", emptyValue);
        adMobType = adPrefs.getString("talking", emptyValue);
        minInterval = Integer.parseInt(adPrefs.getString("aminameen", benchDefault));
        unityType = adPrefs.getString("specialty", emptyValue);
        facebookType = adPrefs.getString("internship", emptyValue);
        // A storedVersion of zero means no config is cached. "garrett" is trusted only when
        // "forbes" is non-empty. Otherwise the current preference values are cached and benchValue
        // is used as their version.
        storedVersion = 0L;
        String cachedFeatures = adPrefs.getString("forbes", emptyValue);
        if (!cachedFeatures.equals(emptyValue)) {
            storedVersion = adPrefs.getLong("garrett", 0);
        }
        if (storedVersion == 0L) {
            cacheLocalConfig(ctx);
            storedVersion = benchValue;
        }
    }

    /**
     * Returns true only if the ad loaded last matches both the requested network and unit id and
     * that network reports the ad as loaded. AdMob uses the adMobLoaded flag, Audience Network
     * asks the SDK, and Unity uses unityLoaded. Any mismatch or missing object gives false, which
     * makes tryShowAd start a load instead.
     */
    private static boolean isAdReady(Activity ctx, String adType, String unitId) {
        currentActivity = ctx;
        if (currentAdType == null) {
            return false;
        }
        if (!currentAdType.equals(adType)) {
            return false;
        }
        if (!adUnitId.equals(unitId)) {
            return false;
        }
        if (adActivity == null) {
            return false;
        }
        if (ctx == null) {
            return false;
        }
        // Exceptions from the SDK checks are logged under "webmin" with logSuffix and count as not
        // ready.
        try {
            if (loadAttempts == 0) {
                return false;
            }
            if (adType.equals(adMobType)) {
                if (adMobInterstitial == null) {
                    return false;
                } else return adMobLoaded;
            } else if (adType.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    return false;
                } else return facebookInterstitial.isAdLoaded();
            } else if (adType.equals(unityType)) {
                if (unityShowListener == null) {
                    return false;
                } else return unityLoaded;
            } else {
                return false;
            }
        } catch (Exception ex) {
            Log.e("webmin", ex.getMessage() + logSuffix);
            if (showErrors) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Order matters here. initialize sets emptyValue and the type strings, the cache check makes
     * sure "forbes" holds JSON, and applyStoredConfig then parses it and starts the first load.
     * Only after that is the remote version checked. Offline, the cached config is all that is
     * used.
     */
    public static void setUpAds(Activity ctx, boolean autoDisplay) {
        initialize(ctx);
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        String cached = adPrefs.getString("forbes", emptyValue);
        mainActivity = ctx;
        showOnLoad = autoDisplay;
        storedVersion = 0L;
        if (!cached.equals(emptyValue)) {
            storedVersion = adPrefs.getLong("garrett", 0);
        }
        if (storedVersion == 0L) {
            cacheLocalConfig(ctx);
            storedVersion = benchValue;
        }
        applyStoredConfig(ctx);
        if (isNetworkConnected(ctx)) {
            try {
                // Cleared first so that a value left from an earlier call is not compared against
                // the new read.
                remoteVersion = null;
                FirebaseApp.initializeApp(ctx);
                firebaseDatabase = FirebaseDatabase.getInstance();
                String baseUrl = adPrefs.getString("narahari", emptyValue);
                String cloudKey = adPrefs.getString("touch", emptyValue);
                // The path is the two stored strings joined directly; the version sits in its
                // "snmp" child.
                DatabaseReference remoteRef = firebaseDatabase.getReference(baseUrl + cloudKey);
                remoteRef
                        .child("snmp")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // Trace: remote 5 and stored 3 download the new config; remote 3
                                // and stored 3 do nothing. A missing remote value uploads the
                                // local config and takes benchValue as the remote version, which
                                // then downloads only if benchValue exceeds storedVersion.
                                remoteVersion = snapshot.getValue(Long.class);
                                if (remoteVersion == null) {
                                    uploadConfig(mainActivity);
                                    remoteVersion = benchValue;
                                }
                                if (remoteVersion > storedVersion) {
                                    downloadConfig(mainActivity);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                                if (showErrors) {
                                    Toast.makeText(mainActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            } catch (Exception ex) {
                if (showErrors) {
                    Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns today's impression count for a key, built like dailyClicks but with the "alabama"
     * prefix. displayAd and the Unity auto-show path raise it, and the AdMob and Audience Network
     * failure handlers set it to 9999.
     */
    public static long dailyImpressions(Activity ctx, String keyName) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        Date today = new Date(System.currentTimeMillis());
        String todayStr = today.toString();
        if (todayStr == null) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date now = new java.util.Date();
            todayStr = fmt.format(now);
        }
        todayStr = todayStr.replace("-", "");
        todayStr = "alabama" + todayStr;
        todayStr = todayStr + keyName;
        return adPrefs.getLong(todayStr, 0L);
    }

    /**
     * Picks a spec as selectAndLoadAd does, then either shows it or starts a load. A true result
     * means a show happened or a load with auto-show began. A false result means ads are disabled,
     * no spec qualifies, checkFrequency said to skip, or the display threw. Unlike
     * selectAndLoadAd, it does not record its arguments for failure retries.
     */
    public static boolean tryShowAd(Activity ctx, String key1, String spec1,
                                    String key2, String spec2,
                                    String key3, String spec3) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        currentActivity = ctx;
        // Null specs become empty strings so that AdSpec is constructed from a string in every
        // case.
        if (spec1 == null) {
            spec1 = "";
        }
        AdSpec adSpec1 = new AdSpec(spec1);
        if (spec2 == null) {
            spec2 = "";
        }
        AdSpec adSpec2 = new AdSpec(spec2);
        if (spec3 == null) {
            spec3 = "";
        }
        AdSpec adSpec3 = new AdSpec(spec3);
        // Specs are parsed before this test, so bad spec strings are met even while ads are
        // disabled.
        if (!adsEnabled) {
            return false;
        }
        long impressions = dailyImpressions(ctx, key1);
        long clicks = dailyClicks(ctx, key1);
        // " " stands for no key chosen; it is replaced whenever a spec qualifies.
        selectedSpec = null;
        selectedKey = " ";
        if (!adSpec1.unitId.equals("") && impressions < adSpec1.impressionLimit && clicks < adSpec1.clickLimit) {
            selectedSpec = adSpec1;
            selectedKey = key1;
        } else {
            impressions = dailyImpressions(ctx, key2);
            clicks = dailyClicks(ctx, key2);
            if (!adSpec2.unitId.equals("") && impressions < adSpec2.impressionLimit && clicks < adSpec2.clickLimit) {
                selectedSpec = adSpec2;
                selectedKey = key2;
            } else {
                impressions = dailyImpressions(ctx, key3);
                clicks = dailyClicks(ctx, key3);
                if (!adSpec3.unitId.equals("") && impressions < adSpec3.impressionLimit && clicks < adSpec3.clickLimit) {
                    selectedSpec = adSpec3;
                    selectedKey = key3;
                }
            }
        }
        if (selectedSpec == null) {
            return false;
        }
        // A spec that is not ready is loaded with autoPlay true. checkFrequency then runs in the
        // load callback rather than here, and true is returned at once.
        if (!isAdReady(ctx, selectedSpec.network, selectedSpec.unitId)) {
            loadAd(selectedSpec, ctx, selectedKey, true);
            return true;
        }
        // checkFrequency adds one use to the key even when it answers skip, so every call moves
        // the key closer to its next allowed show.
        if (checkFrequency(ctx, selectedKey, selectedSpec.minUses, selectedSpec.interval, selectedSpec.rollLimit)) {
            return false;
        }
        try {
            // toastContext is set before displayAd because displayAd's toasts use it.
            lastActivity = ctx;
            toastContext = ctx.getApplicationContext();
            displayAd(ctx, selectedSpec.network, selectedKey);
            return true;
        } catch (Exception err) {
            Log.e("webmin", err.getMessage() + logSuffix);
            if (showErrors) {
                Toast.makeText(toastContext, err.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Reads the whole node at the config path into a ConfigHolder. It caches the JSON of its
     * payload with its version and then applies it, so a newer remote config takes effect in the
     * running session.
     */
    private static void downloadConfig(Activity targetActivity) {
        SharedPreferences cloudPrefs = targetActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        String baseUrl = cloudPrefs.getString("narahari", emptyValue);
        String cloudKey = cloudPrefs.getString("touch", emptyValue);
        DatabaseReference remoteRef = firebaseDatabase.getReference(baseUrl + cloudKey);
        remoteRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ConfigHolder wrapper = snapshot.getValue(ConfigHolder.class);
                // The result is null when the node is missing or cannot be mapped, and in that
                // case the cache is left unchanged.
                if (wrapper != null) {
                    SharedPreferences.Editor editor = mainActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE).edit();
                    Gson json = new Gson();
                    String encoded = json.toJson(wrapper.radios);
                    // Storing the remote version under "garrett" makes the next start see
                    // storedVersion equal to the remote value, so it does not download again. apply
                    // updates the in-memory preferences at once, which is why applyStoredConfig
                    // below already reads the new "forbes".
                    editor.putString("forbes", encoded);
                    editor.putLong("garrett", wrapper.snmp);
                    editor.apply();
                    applyStoredConfig(mainActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the version read in setUpAds, this failure shows a toast even when error
                // mode is off.
                Toast.makeText(mainActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts a load for one spec, ignoring the call while another load is running. It records the
     * spec, key, activity and auto-show flag in statics that the callbacks read when they fire.
     * All earlier ad objects are cleared before the branch for the spec's network.
     */
    private static void loadAd(AdSpec spec, Activity ctx, String key, boolean autoPlay) {
        if (loadInProgress) {
            return;
        }
        loadInProgress = true;
        prefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        adUnitId = spec.unitId;
        adSpec = spec;
        adActivity = ctx;
        // The counter is raised before the load starts, so isAdReady may treat a later call as
        // eligible even if this load fails.
        loadAttempts++;
        currentAdType = spec.network;
        appContext = ctx.getApplicationContext();
        autoShow = autoPlay;
        adKey = key;
        currentActivity = ctx;
        adExpiry = spec.thirdValue;
        try {
            // Clearing every network's ad and flag keeps isAdReady from reporting an ad left from
            // an earlier load.
            facebookInterstitial = null;
            pendingLoad = false;
            unityLoaded = false;
            adMobInterstitial = null;
            unityShowListener = null;
            adMobLoaded = false;
            if (currentAdType.equals(adMobType)) {
                RequestConfiguration config = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("your device id should go here")).build();
                MobileAds.setRequestConfiguration(config);
                adRequest = new AdRequest.Builder().build();
                // These callbacks are attached once the ad has loaded; they reset the show state
                // and count clicks.
                FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        adMobInterstitial = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal frees both the load lock and the show lock, so the next
                        // tryShowAd can load and show.
                        loadInProgress = false;
                        adShowing = false;
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        loadInProgress = false;
                        adShowing = false;
                    }

                    @Override
                    public void onAdClicked() {
                        SharedPreferences adPrefs = currentActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
                        SharedPreferences.Editor editor = adPrefs.edit();
                        Date today = new Date(System.currentTimeMillis());
                        String dayKey = today.toString();
                        if (dayKey == null) {
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date now = new java.util.Date();
                            dayKey = fmt.format(now);
                        }
                        dayKey = dayKey.replace("-", "");
                        String totalKey = "katherine" + dayKey + currentAdId;
                        editor.putLong(totalKey, adPrefs.getLong(totalKey, 0L) + 1L);
                        String alpsKey = "katherine" + dayKey + adPrefs.getString("alps", emptyValue);
                        editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                        editor.apply();
                        adShowing = false;
                    }
                };

                InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        // The ad is stored, marked loaded and the lock released before the
                        // callbacks are attached. When auto-show is on, it is displayed only if
                        // checkFrequency allows it this time.
                        adMobInterstitial = loadedAd;
                        adMobLoaded = true;
                        loadInProgress = false;
                        adMobInterstitial.setFullScreenContentCallback(fullScreenCallback);
                        if (autoShow) {
                            if (!checkFrequency(currentActivity, adKey, adSpec.minUses, adSpec.interval, adSpec.rollLimit)) {
                                displayAd(currentActivity, adSpec.network, adKey);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        // Load errors with codes 1 and 3 (invalid request and no fill in AdMob's
                        // code set) give up on this key for the day and retry the selection. Other
                        // errors only release the lock.
                        Log.i("aerosmith", loadError.getMessage());
                        loadInProgress = false;
                        adMobInterstitial = null;
                        if (loadError.getCode() == 3 || loadError.getCode() == 1) {
                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE).edit();
                            Date today = new Date(System.currentTimeMillis());
                            String dayKey = today.toString();
                            if (dayKey == null) {
                                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date now = new java.util.Date();
                                dayKey = fmt.format(now);
                            }
                            dayKey = dayKey.replace("-", "");
                            String impressionKey = "alabama" + dayKey + adKey;
                            // Writing 9999 as today's impression count makes this key fail the
                            // "impressions < impressionLimit" test for the rest of the day, as long
                            // as impressionLimit is at most 9999, so the retry below moves on to the
                            // next spec. loadInProgress was cleared above; loadAd would otherwise
                            // return at once.
                            editor.putLong(impressionKey, 9999L);
                            editor.apply();
                            // The rerun uses the arguments saved by the last selectAndLoadAd.
                            // Since this key now fails its impression test, a spec under another
                            // key is picked. When all three keys are used up, selection finds
                            // nothing and stops.
                            selectAndLoadAd(currentActivity, firstAdKey, firstAdSpec, secondAdKey, secondAdSpec, thirdAdKey, thirdAdSpec, autoShow);
                        }
                    }
                };
                InterstitialAd.load(adActivity, adUnitId, adRequest, callback);
            } else if (currentAdType.equals(facebookType)) {
                // A new Audience Network ad object is made for each load, using the spec's unit
                // id.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(adActivity, adUnitId);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad loadedAd, AdError adError) {
                        facebookInterstitial = null;
                        loadInProgress = false;
                        adShowing = false;
                        System.out.println(adError.getErrorMessage());
                        if (showErrors) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // For the listed error codes the key is given up for the day and the
                        // selection rerun, as in the AdMob branch. Other codes only release the
                        // locks.
                        if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                            SharedPreferences.Editor editor = currentActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE).edit();
                            Date today = new Date(System.currentTimeMillis());
                            String dayKey = today.toString();
                            if (dayKey == null) {
                                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date now = new java.util.Date();
                                dayKey = fmt.format(now);
                            }
                            dayKey = dayKey.replace("-", "");
                            String impressionKey = "alabama" + dayKey + adKey;
                            editor.putLong(impressionKey, 9999L);
                            editor.apply();
                            selectAndLoadAd(currentActivity, firstAdKey, firstAdSpec, secondAdKey, secondAdSpec, thirdAdKey, thirdAdSpec, autoShow);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad loadedAd) {
                        // No loaded flag is set here because isAdReady asks
                        // facebookInterstitial.isAdLoaded directly.
                        loadInProgress = false;
                        if (autoShow) {
                            if (!checkFrequency(currentActivity, adKey, adSpec.minUses, adSpec.interval, adSpec.rollLimit)) {
                                displayAd(currentActivity, adSpec.network, adKey);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad loadedAd) {
                        SharedPreferences adPrefs = currentActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
                        SharedPreferences.Editor editor = adPrefs.edit();
                        Date today = new Date(System.currentTimeMillis());
                        String dayKey = today.toString();
                        if (dayKey == null) {
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            java.util.Date now = new java.util.Date();
                            dayKey = fmt.format(now);
                        }
                        dayKey = dayKey.replace("-", "");
                        String totalKey = "katherine" + dayKey + currentAdId;
                        editor.putLong(totalKey, adPrefs.getLong(totalKey, 0L) + 1L);
                        String alpsKey = "katherine" + dayKey + adPrefs.getString("alps", emptyValue);
                        editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                        editor.apply();
                        facebookInterstitial = null;
                        adShowing = false;
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad loadedAd) {
                        adShowing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad loadedAd) {
                        adShowing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad loadedAd) {
                        adShowing = false;
                        facebookInterstitial = null;
                    }
                };
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig config = facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build();
                facebookInterstitial.loadAd(config);
            } else if (currentAdType.equals(unityType)) {
                // Unity ids are stored as "gameId#placementId"
                String[] segments = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // The load goes ahead only when the id has exactly one "#". The first part is the
                // game id and the second the placement.
                if (segments.length == 2) {
                    unityGameId = segments[0];
                    unityPlacementId = segments[1];
                    // Every show outcome clears adShowing, and a click also adds to today's click
                    // counts for currentAdId and the "alps" key.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            adShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            adShowing = false;
                            SharedPreferences adPrefs = currentActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
                            SharedPreferences.Editor editor = adPrefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String dayKey = today.toString();
                            if (dayKey == null) {
                                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date now = new java.util.Date();
                                dayKey = fmt.format(now);
                            }
                            dayKey = dayKey.replace("-", "");
                            String totalKey = "katherine" + dayKey + currentAdId;
                            editor.putLong(totalKey, adPrefs.getLong(totalKey, 0L) + 1L);
                            String alpsKey = "katherine" + dayKey + adPrefs.getString("alps", emptyValue);
                            editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState completionState) {
                            adShowing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            adShowing = false;
                        }
                    };
                    IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // A Unity load sets unityLoaded and releases the lock. With auto-show
                            // on and checkFrequency allowing it, it adds to today's impression
                            // counts and then displays the ad.
                            unityLoaded = true;
                            loadInProgress = false;
                            if (autoShow) {
                                SharedPreferences adPrefs = currentActivity.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
                                if (!checkFrequency(currentActivity, adKey, adSpec.minUses, adSpec.interval, adSpec.rollLimit)) {
                                    SharedPreferences.Editor editor = adPrefs.edit();
                                    Date today = new Date(System.currentTimeMillis());
                                    String dayKey = today.toString();
                                    if (dayKey == null) {
                                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        java.util.Date now = new java.util.Date();
                                        dayKey = fmt.format(now);
                                    }
                                    dayKey = dayKey.replace("-", "");
                                    String impressionKey = "alabama" + dayKey + adKey;
                                    editor.putLong(impressionKey, adPrefs.getLong(impressionKey, 0L) + 1L);
                                    String alpsKey = "alabama" + dayKey + adPrefs.getString("alps", emptyValue);
                                    editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                                    editor.apply();
                                    displayAd(currentActivity, adSpec.network, adKey);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A failed Unity load only releases the lock. The key is not marked
                            // and no other spec is tried.
                            loadInProgress = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };
                    // The placement is loaded only after the SDK reports that initialization is
                    // complete; a failed initialization releases the lock.
                    IUnityAdsInitializationListener initListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loadInProgress = false;
                        }

                        @Override
                        public void onInitializationComplete() {
                            UnityAds.load(unityPlacementId, loadListener);
                        }
                    };
                    // The third argument turns Unity's test mode off.
                    UnityAds.initialize(adActivity, unityGameId, false, initListener);
                }
            } else if (showErrors) {
                Toast.makeText(appContext, appContext.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE).getString("they", emptyValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("webmin", ex.getMessage() + logSuffix);
            if (showErrors) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Decodes a hex string by XOR-ing each byte with the repeated key.
    private static String xorDecode(String padded, String keyBase) {
        // Every two hex digits become one output character, XOR-ed with the key character at the
        // same position. The key is doubled until it is at least as long as the output. Trace:
        // "4142" with key "ab" gives 0x41^0x61 and 0x42^0x62, two characters of 0x20. Input of odd
        // length throws at the last substring.
        StringBuilder sb = new StringBuilder();
        while (keyBase.length() < padded.length() / 2) {
            keyBase = keyBase + keyBase;
        }
        int idx = 0;
        while (idx < padded.length()) {
            int asciiVal = Integer.parseInt(padded.substring(idx, idx + 2), 16);
            sb.append(Character.toString((char) (asciiVal ^ keyBase.charAt(idx / 2))));
            idx = idx + 2;
        }
        return sb.toString();
    }

    // XORs the text with the repeated key and returns the result as hex.
    private static String xorEncodeHex(String data, String keyBase) {
        // Each character is XOR-ed with the key character at the same index and written as
        // lowercase hex, zero-padded to two digits. For example, 'a' XOR 'b' is 0x03 and becomes
        // "03". Results above 0xFF would take more than two digits.
        String ciphered = "";
        while (keyBase.length() < data.length()) {
            keyBase = keyBase + keyBase;
        }
        for (int idx = 0; idx < data.length(); idx++) {
            String hex = Integer.toHexString(Integer.valueOf(data.charAt(idx)) ^ Integer.valueOf(keyBase.charAt(idx)));
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (idx == 0) {
                ciphered = hex;
            } else {
                ciphered = ciphered + hex;
            }
        }
        return ciphered;
    }

    /**
     * Returns the id given to the last displayAd call, or null before any display.
     */
    public static String getCurrentAdId() {
        return currentAdId;
    }

    /**
     * Builds the same ConfigData as uploadConfig from current preference strings. It caches the
     * result as JSON under "forbes", stamped with benchValue under "garrett". applyStoredConfig
     * reads this snapshot until downloadConfig replaces it.
     */
    private static void cacheLocalConfig(Activity ctx) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        ConfigData payload = new ConfigData();
        payload.franklin21 = adPrefs.getString("pink21", "");
        payload.franklin36 = adPrefs.getString("pink36", "");
        payload.franklin22 = adPrefs.getString("pink22", "");
        payload.dion = Long.parseLong(adPrefs.getString("provide", emptyValue));
        payload.franklin31 = adPrefs.getString("pink31", "");
        payload.nach = Long.parseLong(adPrefs.getString("annette", emptyValue));
        payload.franklin32 = adPrefs.getString("pink32", "");
        payload.dash = 0L;
        payload.nothing = adPrefs.getString("whore", emptyValue);
        payload.franklin24 = adPrefs.getString("pink24", "");
        payload.franklin11 = adPrefs.getString("pink11", "");
        payload.franklin33 = adPrefs.getString("pink33", "");
        payload.franklin13 = adPrefs.getString("pink13", "");
        payload.budapest = Long.parseLong(adPrefs.getString("foreman", emptyValue));
        payload.franklin14 = adPrefs.getString("pink14", "");
        payload.muslims = adPrefs.getString("cumshots", emptyValue);
        payload.franklin12 = adPrefs.getString("pink12", "");
        payload.franklin16 = adPrefs.getString("pink16", "");
        payload.franklin23 = adPrefs.getString("pink23", "");
        payload.franklin25 = adPrefs.getString("pink25", "");
        payload.sling = adPrefs.getString("ashutosh", emptyValue);
        payload.franklin15 = adPrefs.getString("pink15", "");
        payload.franklin35 = adPrefs.getString("pink35", "");
        payload.brightness = adPrefs.getString("oscar", emptyValue);
        payload.franklin34 = adPrefs.getString("pink34", "");
        payload.grew = Long.parseLong(adPrefs.getString("navalan", emptyValue));
        payload.franklin26 = adPrefs.getString("pink26", "");

        Gson serializer = new Gson();
        String serialized = serializer.toJson(payload);
        SharedPreferences.Editor editor = adPrefs.edit();
        editor.putLong("garrett", benchValue);
        editor.putString("forbes", serialized);
        editor.apply();
    }

    /**
     * Shows the already loaded ad for the given network. currentAdId is set first, so click
     * callbacks use this id even when the method returns early. For AdMob and Audience Network it
     * returns when no ad object exists. Each branch copies the stored "osborne" value to
     * "affidavit", then stops if an ad is already showing. Otherwise it adds one to today's
     * impression counts for adKey and for the "alps" key before showing. A failure is logged and
     * shown only in error mode.
     */
    private static void displayAd(Activity ctx, String adType, String adId) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        currentAdId = adId;
        try {
            String affidavit = adPrefs.getString("osborne", emptyValue);
            if (adType.equals(adMobType)) {
                if (adMobInterstitial == null) {
                    return;
                }
                adPrefs.edit().putString("affidavit", affidavit).apply();
                if (adShowing) {
                    return;
                }
                adShowing = true;
                SharedPreferences.Editor editor = adPrefs.edit();
                Date today = new Date(System.currentTimeMillis());
                String dayKey = today.toString();
                if (dayKey == null) {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    java.util.Date now = new java.util.Date();
                    dayKey = fmt.format(now);
                }
                dayKey = dayKey.replace("-", "");
                String totalKey = "alabama" + dayKey + adKey;
                editor.putLong(totalKey, adPrefs.getLong(totalKey, 0L) + 1L);
                String alpsKey = "alabama" + dayKey + adPrefs.getString("alps", emptyValue);
                editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                editor.apply();
                adMobInterstitial.show(ctx);
            } else if (adType.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    return;
                }
                adPrefs.edit().putString("affidavit", affidavit).apply();
                if (adShowing) {
                    return;
                }
                adShowing = true;
                SharedPreferences.Editor editor = adPrefs.edit();
                Date today = new Date(System.currentTimeMillis());
                String dayKey = today.toString();
                if (dayKey == null) {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    java.util.Date now = new java.util.Date();
                    dayKey = fmt.format(now);
                }
                dayKey = dayKey.replace("-", "");
                String totalKey = "alabama" + dayKey + adKey;
                editor.putLong(totalKey, adPrefs.getLong(totalKey, 0L) + 1L);
                String alpsKey = "alabama" + dayKey + adPrefs.getString("alps", emptyValue);
                editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                editor.apply();
                facebookInterstitial.show();
            } else if (adType.equals(unityType)) {
                // The Unity branch has no ad-object check; it relies on the placement id set by
                // the last Unity load.
                adPrefs.edit().putString("affidavit", affidavit).apply();
                if (adShowing) {
                    return;
                }
                adShowing = true;
                SharedPreferences.Editor editor = adPrefs.edit();
                Date today = new Date(System.currentTimeMillis());
                String dayKey = today.toString();
                if (dayKey == null) {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    java.util.Date now = new java.util.Date();
                    dayKey = fmt.format(now);
                }
                dayKey = dayKey.replace("-", "");
                String totalKey = "alabama" + dayKey + adKey;
                editor.putLong(totalKey, adPrefs.getLong(totalKey, 0L) + 1L);
                String alpsKey = "alabama" + dayKey + adPrefs.getString("alps", emptyValue);
                editor.putLong(alpsKey, adPrefs.getLong(alpsKey, 0L) + 1L);
                editor.apply();
                UnityAds.show(ctx, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else if (showErrors) {
                Toast.makeText(toastContext, adPrefs.getString("they", emptyValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("webmin", ex.getMessage());
            if (showErrors) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Records its arguments for failure retries, picks the first spec still under today's caps and
     * starts its load. It returns false when ads are disabled or no spec qualifies, and true once
     * a load has been requested, even if loadAd ignores it because another load is running.
     */
    public static boolean selectAndLoadAd(Activity ctx, String key1, String spec1,
                                          String key2, String spec2,
                                          String key3, String spec3, boolean autoPlay) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        firstAdSpec = spec1;
        secondAdKey = key2;
        secondAdSpec = spec2;
        thirdAdSpec = spec3;
        firstAdKey = key1;
        thirdAdKey = key3;
        if (firstAdSpec == null) {
            firstAdSpec = "";
        }
        AdSpec adSpec1 = new AdSpec(firstAdSpec);
        if (secondAdSpec == null) {
            secondAdSpec = "";
        }
        AdSpec adSpec2 = new AdSpec(secondAdSpec);
        if (thirdAdSpec == null) {
            thirdAdSpec = "";
        }
        AdSpec adSpec3 = new AdSpec(thirdAdSpec);
        if (!adsEnabled) {
            return false;
        }
        long impressions = dailyImpressions(ctx, key1);
        long clicks = dailyClicks(ctx, key1);
        pickedSpec = null;
        pickedKey = " ";
        // Specs are tried in order. The first one with a non-empty unit id that is under both of
        // today's limits wins, impressions against impressionLimit and clicks against clickLimit.
        // Both tests are strict: impressionLimit=5 allows a pick while fewer than 5 impressions
        // have been counted today.
        if (!adSpec1.unitId.equals("") && impressions < adSpec1.impressionLimit && clicks < adSpec1.clickLimit) {
            pickedSpec = adSpec1;
            pickedKey = key1;
        } else {
            impressions = dailyImpressions(ctx, key2);
            clicks = dailyClicks(ctx, key2);
            if (!adSpec2.unitId.equals("") && impressions < adSpec2.impressionLimit && clicks < adSpec2.clickLimit) {
                pickedSpec = adSpec2;
                pickedKey = key2;
            } else {
                impressions = dailyImpressions(ctx, key3);
                clicks = dailyClicks(ctx, key3);
                if (!adSpec3.unitId.equals("") && impressions < adSpec3.impressionLimit && clicks < adSpec3.clickLimit) {
                    pickedSpec = adSpec3;
                    pickedKey = key3;
                }
            }
        }
        // With no spec chosen, the current type and unit are cleared so that isAdReady reports not
        // ready until something is loaded.
        if (pickedSpec == null) {
            currentAdType = null;
            adUnitId = null;
            return false;
        }
        // Copying the pick to selectedSpec keeps it in line with tryShowAd's choice.
        selectedSpec = pickedSpec;
        loadAd(pickedSpec, ctx, pickedKey, autoPlay);
        return true;
    }

    // Counts a use of the key and returns true when the ad should be skipped this time.
    private static Boolean checkFrequency(Activity ctx, String adId, Long minUses, Long interval, Long rollLimit) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        SharedPreferences.Editor editor = adPrefs.edit();
        String usageKey = "alvin" + adId;
        // Each call adds one to the key's lifetime use count under "alvin", whatever the result.
        Long totalUses = adPrefs.getLong(usageKey, 0L) + 1;
        editor.putLong(usageKey, totalUses);
        editor.apply();
        // Values under "wallets" are re-rolled by initialize to 1..benchBound on every start. A
        // key that was never seeded reads 0, so it passes whenever rollLimit is above zero.
        // Example: benchBound=10 and rollLimit=4 pass only the rolls 1 to 3, about 3 starts
        // in 10.
        Long roll = adPrefs.getLong("wallets" + adId, 0L);
        // The first minUses uses always skip. After that, a show is allowed every interval-th use,
        // counting from the first use past minUses, and only while the roll is below rollLimit.
        // Trace with minUses=2 and interval=3: uses 1 and 2 skip, use 3 gives 0 and may show, uses
        // 4 and 5 skip, and use 6 gives 3 and may show. An interval of zero throws
        // ArithmeticException.
        Long usesPastMinimum = totalUses - minUses - 1;
        if (totalUses > minUses) {
            if (usesPastMinimum % interval == 0 && roll < rollLimit) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Returns false when there is no active network, using the older NetworkInfo API.
     */
    private static boolean isNetworkConnected(Activity ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    // Reads the encoded key/value config from res/raw and stores it in the preferences.
    public static void loadConfigFromRaw(Activity ctx) {
        // Fills the preferences that the rest of this class reads its settings from.
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        BufferedReader reader = null;
        try {
            InputStream inputStream = ctx.getResources().openRawResource(R.raw.vera);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available() and filled by a single read call.
            char[] buffer = new char[inputStream.available()];
            reader.read(buffer);
            reader.close();
            String encoded = new String(buffer);
            // The key is the hex string xorEncodeHex makes from these two literals, so decoding
            // depends on both staying exactly as written.
            String masterKey = "com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage" + "google";
            String keyStream = "egamidnuorgkcaberutan" + ".repapllawerutaN" + "lufituaeb" + "." + "dhrepapllawerutaN" + ".moc";
            String decoded = xorDecode(encoded, xorEncodeHex(masterKey, keyStream));
            SharedPreferences.Editor editor = adPrefs.edit();
            // Each line is split on double quotes; the second part becomes the key and the fourth
            // the value. For example, a line "a" : "b" splits into an empty part, a, the colon
            // part and b, so "a" maps to "b". Lines with fewer than four parts are skipped.
            String[] lines = decoded.split("\n");
            for (int idx = 0; idx < lines.length; idx++) {
                String[] parts = lines[idx].split("\"");
                if (parts.length > 3) {
                    editor.putString(parts[1], parts[3]);
                }
            }
            editor.apply();
        } catch (IOException err) {
            Log.e("ContentValues", err.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException err) {
                    Log.e("ContentValues", err.getMessage());
                }
            }
        }
    }

    /**
     * Parses the cached config, decides whether ads run this session and whether errors are shown,
     * and then starts the first ad selection. It uses the first three payload specs together with
     * the keys stored under "residual", "webcast" and "technics".
     */
    private static void applyStoredConfig(Activity ctx) {
        SharedPreferences adPrefs = ctx.getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        Gson gson = new Gson();
        String serialized = adPrefs.getString("forbes", emptyValue);
        // Gson returns null for an empty string, and the next line then throws. "forbes" has to
        // hold JSON before this runs, which setUpAds and initialize arrange through
        // cacheLocalConfig.
        ConfigData payload = gson.fromJson(serialized, ConfigData.class);
        // The roll runs from 1 to 100 and ads stay on when it is at most payload.grew, so grew
        // acts as a percentage. With grew 30, rolls 1 to 30 enable ads and rolls 31 to 100 disable
        // them. A value of 0 always disables them, and 100 or more always enables them.
        int dice = 1 + new Random().nextInt(100);
        if (dice > payload.grew) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }

        String opted = adPrefs.getString("tips", emptyValue);
        String stored = payload.nothing;
        // Error mode is on only when the config's string equals the stored "tips" preference. A
        // null string in the config throws here.
        if (stored.equals(opted)) {
            showErrors = true;
        } else {
            showErrors = false;
        }

        String technicsKey = adPrefs.getString("technics", emptyValue);
        String webcastKey = adPrefs.getString("webcast", emptyValue);

        // showOnLoad is passed as autoPlay, so setUpAds must set it before this runs.
        selectAndLoadAd(ctx, adPrefs.getString("residual", emptyValue), payload.franklin11, webcastKey,
                payload.franklin12, technicsKey, payload.franklin13, showOnLoad);
    }
}
