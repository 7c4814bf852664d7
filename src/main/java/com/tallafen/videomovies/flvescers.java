/*
 * Hosts the main screen, where a navigation drawer swaps Home, Category and favourites fragments
 * into one container and also offers share, rate and a privacy screen. It owns a single
 * interstitial ad held in static fields, so other screens can show it through showInterstitial.
 * onCreate must read the interstitial id from the key-value store before loadInterstitial builds
 * the ad, and every close requests a new one. Back opens an exit dialog whose buttons both end the
 * activity, and a toolbar search box sends queries to camelus.
 */
package com.tallafen.videomovies;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.fragment.CategoryFragment;
import com.selrezo.fragment.ChannelFragment;
import com.selrezo.fragment.HomeFragment;
import com.selrezo.common.NetworkUtil;

public class flvescers extends AppCompatActivity {

    /**
     * Static so episcopus can reach it through showInterstitial; each loadInterstitial call
     * replaces it, so it holds the last instance created.
     */
    static InterstitialAd interstitialAd;
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    String bannerAdId;
    String appId;
    /**
     * Static because loadInterstitial reads it; onCreate assigns it before that call.
     */
    static String interstitialAdId;
    RelativeLayout bannerContainer;
    KeyValueDbHelper prefs;

    /**
     * Shows the ad only when one exists and has finished loading; otherwise nothing happens, so
     * callers need no check of their own.
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void shareApp() {
        String shareMessage = getResources().getString(R.string.share_msg) + getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Tries the store app's market scheme first; if no activity can handle it,
     * ActivityNotFoundException falls back to the web store page for the same package id.
     */
    private void rateApp() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + appPackageName)));
        }
    }

    /**
     * Builds the dialog from a custom layout showing the launcher icon. Either button dismisses it
     * and finishes the activity, and Yes first opens the store page with the same fallback as
     * rateApp.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.urattensi, null);

        ImageButton iconButton = view.findViewById(R.id.image);
        iconButton.setImageResource(R.mipmap.ic_launcher);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setView(view);
        builder.show();
    }

    /**
     * Creates a new ad with the stored unit id and starts loading it at once; showInterstitial
     * shows it only after loading completes.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Requesting a fresh ad whenever one closes means a later showInterstitial call finds one
        // ready without calling this method again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always asks through the dialog instead of leaving directly.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocumbens);

        prefs = new KeyValueDbHelper(this);
        bannerAdId = prefs.getIdByType("BANNER");
        appId = prefs.getIdByType("ID");
        // This has to be read before loadInterstitial below, which uses the static id.
        interstitialAdId = prefs.getIdByType("INTERSTITIAL");
        bannerContainer = findViewById(R.id.banner1);

        // Starts the push SDK and shows notifications that arrive while the app is in the
        // foreground as regular notifications.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();

        // Home is placed in the container on every create, so the first screen is always Home.
        HomeFragment fragmentHome = new HomeFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.Container, fragmentHome)
                .commit();

        final NavigationView navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        loadInterstitial();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                // The drawer closes for every item. Returning true marks the tapped item as
                // selected, including share, rate and privacy, which leave the current fragment in
                // place.
                drawerLayout.closeDrawers();
                switch (item.getItemId()) {
                    case R.id.menu_go_home:
                        toolbar.setTitle(getString(R.string.menu_home));

                        HomeFragment fragmentHome = new HomeFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.Container, fragmentHome)
                                .commit();
                        break;

                    case R.id.menu_go_category:
                        toolbar.setTitle(getString(R.string.menu_category));

                        CategoryFragment fragmentCategory = new CategoryFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.Container, fragmentCategory)
                                .commit();
                        break;

                    case R.id.menu_go_favourite:
                        toolbar.setTitle(getString(R.string.menu_favourite));

                        // The favourites entry is shown with ChannelFragment.
                        ChannelFragment fragmentChannel = new ChannelFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.Container, fragmentChannel)
                                .commit();

                        break;

                    case R.id.menu_go_share:
                        shareApp();
                        break;

                    case R.id.menu_go_rate:
                        rateApp();
                        break;

                    case R.id.menu_go_privacy:
                        // Privacy opens javanica as a separate activity; its back and up actions
                        // return here.
                        Intent intent = new Intent(flvescers.this, javanica.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });

        // The banner is created only when the network is available; offline, the container is
        // never filled.
        if (NetworkUtil.isNetworkAvailable(this)) {
            AdView bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(bannerAdId);
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerContainer.addView(bannerAdView);

            AdRequest bannerRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(bannerRequest);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The container is shown only after an ad has actually loaded.
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        // The toggle ties the toolbar's drawer icon to the drawer. The overrides only call super,
        // and syncState after setting the listener makes the icon match the drawer's current
        // state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Search behaves as on the detail screen: losing focus collapses and clears the box, and a
        // submitted query opens camelus under find_img.
        getMenuInflater().inflate(R.menu.main_men, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);

                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String input) {

                Intent i = new Intent(flvescers.this, camelus.class);
                i.putExtra("find_img", input);

                startActivity(i);
                searchView.clearFocus();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
