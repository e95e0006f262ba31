/*
 * Shows a menu of eight tiles, each with a title, a shared caption and an image that opens a link
 * when tapped. Every string comes from the "loyaltyadjustment" preferences, so a missing key shows
 * as empty text rather than failing. A tap passes that tile's stored id to openLink. openLink
 * prefers an activity from the package named in targetPackage and otherwise opens fallbackPrefix
 * plus the id. In both onCreate and onDestroy the screen writes ebayValue into "affidavit", and
 * ReviewActivity.onResume compares against that value when deciding whether to close.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class MainMenuActivity extends AppCompatActivity {

    /**
     * The same preference file ReviewActivity reads and writes, so both screens share the
     * "affidavit" tag through it.
     */
    SharedPreferences prefs;
    /**
     * emptyValue is the default for every lookup, so an absent key yields "" instead of null.
     */
    String emptyValue, ebayValue;
    /**
     * These are only filled in onCreate. openLink concatenates them as they are, so a call made
     * before onCreate would build a URI beginning with "null".
     */
    String primaryPrefix, fallbackPrefix, targetPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.willy);
        // The back button only finishes, which returns to whichever screen started this one.
        Button btnBack = findViewById(R.id.dealers);

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        emptyValue = "";

        // Each prefix is joined directly to a tile's id with no separator added, so it must
        // already end with whatever the URI needs.
        fallbackPrefix = prefs.getString("gonzales", emptyValue);
        primaryPrefix = prefs.getString("prasiddhi",emptyValue);
        targetPackage = prefs.getString("happily",emptyValue);
        ebayValue = prefs.getString("ebay",emptyValue);

        SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        // Written at once so that ReviewActivity, when it resumes, finds a tag equal to its own
        // ebayValue and closes. Both screens read "ebay", so the values match: if "ebay" holds X,
        // "affidavit" becomes X and ReviewActivity's tag.equals(ebayValue) is true.
        spo.edit().putString("affidavit", ebayValue).apply();


        TextView t1 = findViewById(R.id.utkarsha);
        // "corridor" supplies the same caption under every tile. Changing it changes all eight.
        t1.setText(prefs.getString("postcards",emptyValue));
        // Every tile repeats one pattern: a title from its own key, the "corridor" caption, and an
        // image click handler.
        TextView t2 = findViewById(R.id.devnarayan);
        t2.setText(prefs.getString("advisors",emptyValue));

        TextView t3 = findViewById(R.id.stream);
        t3.setText(prefs.getString("corridor",emptyValue));

        // The link key is read when the tile is tapped, not at creation, so a preference changed
        // while the screen is open takes effect on the next tap.
        ImageView i1 = findViewById(R.id.nate);
        i1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("killing",emptyValue));
            }
        });

        TextView t4 = findViewById(R.id.lots);
        t4.setText(prefs.getString("resume",emptyValue));
        TextView t5 = findViewById(R.id.baseline);
        t5.setText(prefs.getString("corridor",emptyValue));

        ImageView i2 = findViewById(R.id.maintainer);
        i2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("rajendrakumar",emptyValue));
            }
        });

        TextView t6 = findViewById(R.id.sharing);
        t6.setText(prefs.getString("genetics",emptyValue));
        TextView t7 = findViewById(R.id.alamo);
        t7.setText(prefs.getString("corridor",emptyValue));

        ImageView i3 = findViewById(R.id.lubbock);
        i3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("holy",emptyValue));
            }
        });

        TextView t8 = findViewById(R.id.sioux);
        t8.setText(prefs.getString("worker",emptyValue));
        TextView t9 = findViewById(R.id.walkman);
        t9.setText(prefs.getString("corridor",emptyValue));
        ImageView i4 = findViewById(R.id.saurabh);
        i4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("patients",emptyValue));
            }
        });

        TextView t10 = findViewById(R.id.gatherings);
        t10.setText(prefs.getString("olive",emptyValue));
        TextView t11 = findViewById(R.id.toilets);
        t11.setText(prefs.getString("corridor",emptyValue));

        ImageView i5 = findViewById(R.id.alley);
        i5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("sushrut",emptyValue));
            }
        });

        TextView t12 = findViewById(R.id.peek);
        t12.setText(prefs.getString("level",emptyValue));
        TextView t13 = findViewById(R.id.stephanie);
        t13.setText(prefs.getString("corridor",emptyValue));

        ImageView i6 = findViewById(R.id.gadhadhar);
        i6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("tissue",emptyValue));
            }
        });

        TextView t14 = findViewById(R.id.disposal);
        t14.setText(prefs.getString("jeevan",emptyValue));
        TextView t15 = findViewById(R.id.brenda);
        t15.setText(prefs.getString("corridor",emptyValue));

        ImageView i7 = findViewById(R.id.omanand);
        i7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("call",emptyValue));
            }
        });

        TextView t16 = findViewById(R.id.mating);
        t16.setText(prefs.getString("bandhul",emptyValue));
        TextView t17 = findViewById(R.id.ashlee);
        t17.setText(prefs.getString("corridor",emptyValue));

        ImageView i8 = findViewById(R.id.novelty);
        i8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink(MainMenuActivity.this, prefs.getString("bill",emptyValue));
            }
        });

        // Setting the colour here overrides any background the layout sets.
        RelativeLayout mainLL = findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);


    }


    /**
     * onResume and onPause only call super, so the screen does nothing extra when it returns to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Its public, single-View signature is the form an android:onClick layout attribute needs. It
     * closes the screen just as the back button does.
     */
    public void exits(View vs) {
        finish();

    }



    /**
     * Opens primaryPrefix plus the id in the activity from targetPackage if that activity handles
     * it, and otherwise opens fallbackPrefix plus the id with whatever handler the system chooses.
     */
    public void openLink(Context context, String appname) {
        Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(primaryPrefix + appname));
        // Verify it resolves
        PackageManager packageManager = context.getPackageManager();
        // Lists every activity able to handle the primary URI, so the code can look for the
        // package it wants before starting anything.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;

        if (isIntentSafe) {
            for (ResolveInfo info : activities) {
                // A non-matching entry sets the flag false, and a match starts the activity and
                // breaks before later entries can reset it. With resolvers [A, target], A sets
                // false, then target launches and sets true. With [A, B] the flag ends false.
                if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                    ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                    // NEW_TASK lets the start succeed when the context is not an Activity. The
                    // other two flags bring an existing instance forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Naming the component makes the intent explicit, so only the matched
                    // package's activity opens and no chooser appears.
                    intent.setComponent(name);
                    context.startActivity(intent);
                    isIntentSafe = true;
                    break;
                } else {
                    isIntentSafe = false;
                }


            }

        }

        // Reached when nothing resolves or no resolver belongs to targetPackage. This intent is
        // not checked first, so startActivity throws ActivityNotFoundException if no app handles
        // the fallback URI.
        if (!isIntentSafe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + appname));
            context.startActivity(intent);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        SharedPreferences spo = getSharedPreferences("loyaltyadjustment", MODE_PRIVATE);
        // Stores the same ebayValue that onCreate wrote, so the tag holds that value again as this
        // screen is torn down.
        spo.edit().putString("affidavit", ebayValue).apply();
        super.onDestroy();
    }
}
