/*
 * An Application subclass that stores its own instance in a static field when constructed. On
 * start it reads the interstitial ad id from the key-value store and applies FontUtil's serif-font
 * override.
 */
package com.tallafen.videomovies;

import android.app.Application;

import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.common.FontUtil;

public class larvatus extends Application {

    public String appName = "moviestream";
    private String interstitialAdId;
    KeyValueDbHelper prefs;
    private static larvatus instance;

    public larvatus() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new KeyValueDbHelper(getApplicationContext());
        interstitialAdId = prefs.getIdByType("INTERSTITIAL");
        FontUtil.overrideSerifFont(getApplicationContext());
    }

}
