/*
 * Splash screen that fades in a logo, fetches ad ids from the config endpoint while the animation
 * runs, and then moves on to flvescers. The animation sets the order of steps. onAnimationStart
 * starts FetchConfigTask when a network is available. The task's onPostExecute stores the BANNER,
 * INTERSTITIAL and ID values through KeyValueDbHelper and calls loadInterstitialAd. onAnimationEnd
 * starts flvescers, shows the interstitial only if it has already loaded, and finishes this
 * activity.
 */
package com.tallafen.videomovies;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sdsmdg.tastytoast.TastyToast;
import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.common.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sondaicus extends AppCompatActivity {

    ImageView logoView;
    /**
     * Static and shared by every instance; it stays null until loadInterstitialAd runs, which
     * showInterstitialAd checks before using it.
     */
    static InterstitialAd interstitialAd;
    public static String packageName;
    String interstitialId;

    KeyValueDbHelper settings;

    private void loadInterstitialAd() {

        // Reads the id that FetchConfigTask has just inserted, so this must run after those
        // inserts.
        interstitialId = settings.getIdByType("INTERSTITIAL");
        interstitialAd = new InterstitialAd(getBaseContext());
        interstitialAd.setAdUnitId(interstitialId);
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Reload
                AdRequest request = new AdRequest.Builder().build();
                interstitialAd.loadAd(request);
            }
        });
    }

    private void showInterstitialAd() {

        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.romelia);

        // code initialize
        packageName = getApplicationContext().getPackageName();
        settings = new KeyValueDbHelper(getApplicationContext());

        logoView = findViewById(R.id.imageView);

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.animasi);
        logoView.startAnimation(myFadeInAnimation);

        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // Check for network availability
                if (NetworkUtil.isNetworkAvailable(sondaicus.this)) {
                    // Starting at animation start lets the download overlap the fade-in.
                    new FetchConfigTask().execute("http://catalog.example/api/index.php?home=00&maklamp=" + packageName);
                } else {
                    // Without a network only a toast appears; the animation still ends and opens
                    // flvescers, with no interstitial.
                    TastyToast.makeText(sondaicus.this, getString(R.string.conne_msg1), 1, 3);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(getApplicationContext(), flvescers.class);
                startActivity(intent);
                showInterstitialAd();
                finish();

            }

        });
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchConfigTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return NetworkUtil.downloadText(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (json == null || json.length() == 0) {
                TastyToast.makeText(sondaicus.this, getString(R.string.nodata), 1, 3);
            } else {
                try {
                    JSONObject jo = new JSONObject(json);
                    JSONObject actionJson = jo.getJSONObject("ActionJson");
                    // Expected shape: an "ActionJson" object holding an "ikeh" array whose first
                    // element has BANNER, INTERSTITIAL and ID strings.
                    JSONArray idArray = actionJson.getJSONArray("ikeh");
                    JSONObject ikeh = idArray.getJSONObject(0);
                    // Insert New Data
                    ContentValues values = new ContentValues();
                    values.put("Tipe", "BANNER");
                    values.put("IDIkeh", ikeh.getString("BANNER"));
                    // Each id becomes a row of table "wahidan" keyed by its Tipe value; a missing
                    // key throws before the later inserts, so rows inserted earlier remain.
                    settings.insertRow("wahidan", values, null);

                    ContentValues values2 = new ContentValues();
                    values2.put("Tipe", "INTERSTITIAL");
                    values2.put("IDIkeh", ikeh.getString("INTERSTITIAL"));
                    settings.insertRow("wahidan", values2, null);

                    ContentValues values3 = new ContentValues();
                    values3.put("Tipe", "ID");
                    values3.put("IDIkeh", ikeh.getString("ID"));
                    settings.insertRow("wahidan", values3, null);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Runs even when parsing threw, as long as some body was received.
                loadInterstitialAd();
            }
        }
    }
}
