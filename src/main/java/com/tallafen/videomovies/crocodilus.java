/*
 * Category listing screen: it reads a code from the intent extra "which", maps codes "0" to "5" to
 * one of six feed URLs and, when a network is reported available, runs CategoryTask on that URL.
 * CategoryTask shows the progress bar, downloads off the UI thread, parses the ActionJson array
 * into Channel objects in movies and rebuilds the grid through refreshList. A banner ad is added
 * only when a banner unit id is stored. The toolbar search hands the query to camelus, and back or
 * up returns to flvescers.
 */
package com.tallafen.videomovies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selrezo.adapter.ChannelAdapter;
import com.selrezo.common.NetworkUtil;
import com.selrezo.common.SpaceItemDecoration;
import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.model.Channel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class crocodilus extends AppCompatActivity {

    KeyValueDbHelper config;

    /**
     * Static, set in onCreate and sent as the maklamp parameter of each feed URL.
     */
    public static String packageName;

    private ProgressBar progressBar;

    private LinearLayout emptyView;

    public RecyclerView recyclerView;


    /**
     * Created empty in onCreate and filled only by parseResults.
     */
    ArrayList<Channel> movies;

    ChannelAdapter adapter;

    /**
     * Expected to be "0" to "5"; it may be null, which Objects.equals handles by matching nothing.
     */
    String category;

    /**
     * Read from config under the keys "BANNER" and "ID"; the banner id decides whether any ad is
     * shown.
     */
    String bannerAdUnitId, appId;


    /**
     * true hides the list and the empty view; false hides the progress bar and shows the list but
     * leaves the empty view alone, since parseResults or refreshList decides it.
     */
    private void showLoading(boolean showLoading) {
        if (showLoading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is built over movies on every call. The empty view shows when adapter.getItemCount()
     * returns 0.
     */
    private void refreshList() {
        adapter = new ChannelAdapter(this, movies);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(crocodilus.this,flvescers.class);
        // onBackPressed does not call super; with CLEAR_TOP alone, an existing flvescers in
        // standard launch mode is finished along with everything above it, this screen included,
        // and a new instance is created.
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uniperus);
        config = new KeyValueDbHelper(this);


        // The ids are read early because the banner check below depends on them.
        bannerAdUnitId=config.getIdByType("BANNER");
        appId=config.getIdByType("ID");


        packageName = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        category = getIntent().getStringExtra("which");
        movies = new ArrayList<>();

        emptyView = findViewById(R.id.akcere);
        progressBar = findViewById(R.id.progressBar);

        // With no banner id, neither MobileAds nor the ad view is set up and the container keeps
        // its layout visibility.
        if (bannerAdUnitId != null && !bannerAdUnitId.isEmpty()) {

            // Only the banner id is checked; appId is passed as read.
            MobileAds.initialize(this, appId);
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(bannerAdUnitId);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            final RelativeLayout bannerContainer = findViewById(R.id.bannerss);
            // The container only becomes visible in onAdLoaded, so a failed load leaves it as laid
            // out.
            bannerContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    bannerContainer.setVisibility(View.VISIBLE);
                }

            });
        }


        // Result list
        recyclerView = findViewById(R.id.vertical_courses_list);
        // Column count comes from an integer resource, so it can differ per configuration.
        int numberOfColumns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns));

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // With no network reported, no task runs and the views keep their layout visibility.
        if (NetworkUtil.isNetworkAvailable(this)) {

            // Each code picks one feed query; any other value, such as "6" or null, starts no
            // task, leaving the progress bar and empty view as laid out.
            if (Objects.equals(category, "0")) {
                new CategoryTask().execute(new String[]{"http://videoserver.example/api/feed.php?latest=00&maklamp=" + packageName});
            } else if (Objects.equals(category, "1")) {
                new CategoryTask().execute(new String[]{"http://videoserver.example/api/feed.php?featured=000&maklamp=" + packageName});
            } else if (Objects.equals(category, "2")) {
                new CategoryTask().execute(new String[]{"http://videoserver.example/api/feed.php?trending=00&maklamp=" + packageName});
            } else if (Objects.equals(category, "3")) {
                new CategoryTask().execute(new String[]{"http://videoserver.example/api/feed.php?action=00&maklamp=" + packageName});
            } else if (Objects.equals(category, "4")) {
                new CategoryTask().execute(new String[]{"http://videoserver.example/api/feed.php?animation=00&maklamp=" + packageName});
            } else if (Objects.equals(category, "5")) {
                new CategoryTask().execute(new String[]{"http://videoserver.example/api/feed.php?scifi=00&maklamp=" + packageName});
            }
        }
    }

    /**
     * A raw AsyncTask, so params arrive as Object[] and the result as Object; the inner class
     * keeps a reference to the activity to reach its views, and the annotation silences the lint
     * warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class CategoryTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected String doInBackground(Object[] params) {
            // The cast holds because execute was given a String[], which becomes the params array
            // itself.
            return download((String[])params);

        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread, so parseResults may touch views.
            parseResults((String) o);
        }

        protected String download(String... params) {
            // Only the first URL is used; a failed download yields null.
            return NetworkUtil.downloadText(params[0]);
        }

        protected void parseResults(String result) {
            super.onPostExecute(result);

            showLoading(false);

            // A null (failed) or empty body shows the empty view without calling refreshList.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject response = new JSONObject(result);

                    // The body must be an object whose "ActionJson" array holds items with id,
                    // channel_title and channel_thumbnail.
                    JSONArray jsonArr = response.getJSONArray("ActionJson");

                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);

                        Channel channel = new Channel();
                        channel.setId(jsonObj.getInt("id"));
                        channel.setTitle(jsonObj.getString("channel_title"));
                        channel.setImage(jsonObj.getString("channel_thumbnail"));
                        movies.add(channel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshList();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_men, menu);

        // The main_men menu must hold an item with id search whose action view is a SearchView.
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus collapses the search field and clears its text without submitting.
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // The query goes to camelus under "find_img", the extra camelus reads in
                        // its onCreate.
                        Intent intent = new Intent(crocodilus.this, camelus.class);
                        intent.putExtra("find_img", query);
                        startActivity(intent);
                        searchView.clearFocus();
                        // false lets the SearchView also run its own default submit handling.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // Typing is not handled; only a submit acts.
                        return false;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Has no initial value, so both branches below must assign it, which the compiler checks.
        boolean status;
        switch (item.getItemId()) {
            // The up arrow takes the same route as the back key.
            case android.R.id.home:

                status = true;
                onBackPressed();
                break;

            default:
                status = super.onOptionsItemSelected(item);
        }

        return status;
    }
}
