/*
 * Shows a prompt screen that, on each launch, picks one of three flows: rate the app, open a share
 * link, or open MainMenuActivity. The choice comes from a persisted launch counter, today's ad
 * impressions and whether a rating was ever given. An ad is loaded through AdManager on create and
 * on later resumes, using ids parsed from the "forbes" JSON, and the ad button tries to show it.
 * Before starting another screen the code writes a tag into "affidavit". onResume compares that
 * tag with stored tags to decide whether this screen closes or reloads its ad.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

@SuppressWarnings("ALL")
public class ReviewActivity extends AppCompatActivity {

    /**
     * Counts onResume calls for this instance only. The first call follows onCreate directly and
     * is skipped.
     */
    long resumeCount;
    /**
     * Refers to this activity so the anonymous listeners and AdManager can use it.
     */
    Activity hostActivity;
    SharedPreferences prefs;

    /**
     * Set true once the rate flow completes, after which the ad button simply closes the screen.
     */
    boolean finished = false;
    /**
     * After onCreate exactly one of these is true: each branch sets exactly one, and rateFlow
     * stays false in the parity branch.
     */
    boolean shareFlow, rateFlow, menuFlow;

    /**
     * launchCount persists in "set_or_save_count". rateCount in "mimi" counts completed rate
     * flows.
     */
    long launchCount, rateCount;
    String ebayValue,totalAdsKey,okTag, resumeTag, lastTag, thirdAdKey, firstAdKey, secondAdKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        resumeCount = 0L;
        prefs = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        launchCount = prefs.getLong("set_or_save_count", 0);
        okTag = prefs.getString("elections","");
        ebayValue = prefs.getString("ebay","");
        totalAdsKey = prefs.getString("alps","");
        thirdAdKey = prefs.getString("amelia","");
        resumeTag = prefs.getString("osborne","");
        rateCount = prefs.getLong("mimi",0);

        firstAdKey = prefs.getString("redundant","");
        secondAdKey = prefs.getString("vulnerable","");

        lastTag = prefs.getString("devised","");
        // Incremented before it is saved, so the very first launch sees 1.
        launchCount++;

        prefs.edit().putLong("set_or_save_count",launchCount).apply();
        SharedPreferences sp = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        // Resets the tag to lastTag, so a return from a screen that writes nothing compares
        // against lastTag.
        sp.edit().putString("affidavit",lastTag).apply();

        setContentView(R.layout.watt);

        Button adButton = findViewById(R.id.orbitz);
        RatingBar ratingBar = findViewById(R.id.preview);
        ratingBar.setVisibility(View.GONE);
        TextView title = findViewById(R.id.dish);
        title.setText(prefs.getString("allan",""));

        TextView message = findViewById(R.id.sullivan);
        message.setText(prefs.getString("fluffy",""));

        // choose which flow this launch shows, rotating by launch count
        if(AdManager.dailyImpressions(this,totalAdsKey)<4 && rateCount == 0L) {
            // With fewer than 4 daily impressions and no rating yet, launches rotate: 1 rate, 2
            // share, 3 menu, 4 rate again.
            rateFlow = (launchCount % 3 == 1);
            shareFlow = (launchCount % 3 == 2);
            menuFlow = (launchCount % 3 == 0);

        } else {
            // Otherwise the rate flow is never chosen. Odd launches share and even launches open
            // the menu, for example 5 share and 6 menu.
            shareFlow = (launchCount % 2 == 1);
            menuFlow = (launchCount % 2 != 1);
        }


        // With ads off and no rating yet, the rate flow is forced on every launch and the ad
        // button is hidden whatever the count.
        if(!AdManager.adsEnabled && rateCount == 0L) {
            rateFlow = true;
            shareFlow = false;
            menuFlow = false;
            adButton.setVisibility(View.GONE);
        }

        if(rateFlow) {
            ratingBar.setVisibility(View.VISIBLE);
            // From the fourth launch on, the rate flow hides the ad button. Launches 1 to 3 keep
            // it.
            if(launchCount > 3)adButton.setVisibility(View.GONE);

        }

        TextView flowText = findViewById(R.id.egypt);
        // Only one flag is true, so exactly one of these texts is applied.
        if(shareFlow) flowText.setText(prefs.getString("flex",""));
        if(menuFlow) flowText.setText(prefs.getString("laden",""));
        if(rateFlow) flowText.setText(prefs.getString("spas",""));

        Gson gson = new Gson();
        String json = prefs.getString("forbes", "");
        // Needs "forbes" to hold a JSON object. Gson returns null for an empty string, and the
        // field reads below would then throw NullPointerException.
        ConfigData config = gson.fromJson(json, ConfigData.class);

        AdManager.selectAndLoadAd(hostActivity,firstAdKey,config.franklin21,secondAdKey,config.franklin22,thirdAdKey,config.franklin23,false);

        Button exits = findViewById(R.id.dummy);
        exits.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hostActivity.finish();
            }
        });

        // Before the rate flow ends, a tap asks AdManager to show an ad and closes the screen when
        // tryShowAd returns false.
        adButton.setText(prefs.getString("tortured",""));
        adButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {

                if(finished) {
                    hostActivity.finish();
                }  else {

                    SharedPreferences sp = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
                    // Parsed again at tap time, so the current "forbes" value is used.
                    String json = sp.getString("forbes", "");
                    Gson gson = new Gson();
                    ConfigData config = gson.fromJson(json, ConfigData.class);
                    if(!AdManager.tryShowAd(hostActivity,firstAdKey,config.franklin21,secondAdKey,config.franklin22,thirdAdKey,config.franklin23)) {
                        hostActivity.finish();
                    }
                }
            }
        });

        Button next = findViewById(R.id.amps);
        next.setText(prefs.getString("cheerful",""));
        next.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v1) {

                if(shareFlow) {

                    SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);

                    // The tag is written before the browser opens, so onResume finds okTag on
                    // return and closes the screen.
                    spo.edit().putString("affidavit", okTag).apply();
                    String shareId = prefs.getString("cumshots", "");
                    openUrl(shareId);

                }

                if(menuFlow) {
                    // No tag is written here because MainMenuActivity writes ebayValue itself, and
                    // onResume matches that value.
                    hostActivity.startActivity(new Intent(hostActivity, MainMenuActivity.class));

                }

                if(rateFlow) {
                    SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
                    spo.edit().putString("affidavit", okTag).apply();
                    // Raising "mimi" from 0 moves later launches to the parity rotation. Rate flow
                    // is then chosen only by the ads-off rule, and that rule also needs "mimi" to
                    // be 0.
                    spo.edit().putLong("mimi", rateCount + 1L).apply();
                    String appname = getPackageName();

                    // In-app review is requested on API 21 and above. Older devices open the store
                    // page for this package through openInApp.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(appname);
                    } else {
                        openInApp(hostActivity, appname);
                    }

                    // The screen collapses to a single BACK button. Because finished is now true,
                    // that button closes the screen.
                    adButton.setVisibility(View.VISIBLE);
                    adButton.setText("BACK");
                    adButton.setBackgroundResource(R.drawable.mirza);
                    ratingBar.setVisibility(View.GONE);
                    flowText.setVisibility(View.GONE);
                    v1.setVisibility(View.GONE);
                    finished = true;
                }

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // After onCreate, resumeCount is 1 and nothing happens. The first return from a launched
        // screen makes it 2, and the tag check runs.
        resumeCount++;
        if(resumeCount > 1) {

            SharedPreferences sp = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
            String tag = sp.getString("affidavit","");
            boolean stay = true;
            // Closes when a launched screen left "affidavit" equal to ebayValue (the menu),
            // resumeTag, or okTag (share or rate). Otherwise selectAndLoadAd runs again.
            if(tag.equals(ebayValue) || tag.equals(resumeTag) ||tag.equals(okTag)) stay = false;

            // An unmatched tag keeps the screen open and loads an ad again.
            if(stay) {
                String json = sp.getString("forbes", "");
                Gson gson = new Gson();
                ConfigData config = gson.fromJson(json, ConfigData.class);
                AdManager.selectAndLoadAd(hostActivity,firstAdKey,config.franklin21,secondAdKey,config.franklin22,thirdAdKey,config.franklin23,false);
            }
            if(!stay) hostActivity.finish();

        }
    }


    /**
     * A digits-only id is appended to the "galleries" prefix and any other id to the "handbag"
     * prefix. The intent is started without checking that anything handles it.
     */
    private void openUrl(String appname) {
        Uri webpage = null;
        SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);

        if(TextUtils.isDigitsOnly(appname)) {
            webpage = Uri.parse(spo.getString("galleries","") + appname);

        } else {
            webpage = Uri.parse(spo.getString("handbag","") + appname);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    /**
     * Same resolution logic as MainMenuActivity.openLink. It reads the package and both prefixes
     * from preferences on every call, because this class keeps no fields for them.
     */
    public void openInApp(Context context, String appname) {

        SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);

        String targetPackage = spo.getString("happily","");
        String primaryPrefix = spo.getString("prasiddhi","");
        String fallbackPrefix = spo.getString("gonzales", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryPrefix + appname));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;

        if (isIntentSafe) {
            for (ResolveInfo info : activities) {
                if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                    ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(name);
                    context.startActivity(intent);
                    isIntentSafe = true;
                    break;
                } else {
                    isIntentSafe = false;
                }
            }
        }

        if (!isIntentSafe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + appname));
            context.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        // Restores lastTag as the screen goes away, undoing any tag a button wrote.
        spo.edit().putString("affidavit", lastTag).apply();
        super.onDestroy();
    }


    /**
     * Runs asynchronously after the UI has already switched to BACK. A successful flow's outcome
     * is ignored by the empty listener.
     */
    private void requestReview(String appname) {

        ReviewManager manager = ReviewManagerFactory.create(hostActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(hostActivity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            } else {
                // On failure, the exception's message is shown and the store page opens instead.
                // requireNonNull throws if the failed task carries no exception.
                Toast.makeText(hostActivity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                openInApp(hostActivity, appname);
            }
        });

    }

}
