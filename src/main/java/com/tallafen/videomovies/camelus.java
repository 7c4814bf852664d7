/*
 * Search results screen: it takes the query from the intent extra "find_img", swaps spaces for
 * asterisks and, if a network is reported available, starts SearchTask on a feed URL built from
 * it. SearchTask shows the progress bar, downloads off the UI thread, then parses the ActionJson
 * array into Channel objects appended to movies and rebuilds the grid through refreshList. A
 * banner ad is set up from ids read through KeyValueDbHelper. A new toolbar search starts another
 * instance of this screen, and back or up goes to flvescers.
 */
package com.tallafen.videomovies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class camelus extends AppCompatActivity {
    KeyValueDbHelper config;

    /**
     * Static, set in onCreate and sent as the maklamp parameter of the request URL.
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
     * Holds the query with spaces already replaced by '*'.
     */
    String query;


    String bannerAdUnitId, appId;

    /**
     * true hides the list and the empty view; false hides the progress bar and shows the list but
     * leaves the empty view alone, because parseResults or refreshList decides it.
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
        Intent back = new Intent(camelus.this,flvescers.class);
        // onBackPressed does not call super; CLEAR_TOP with SINGLE_TOP finishes the activities
        // above an existing flvescers, this one included, and hands the intent to that instance
        // instead of creating a new one.
        back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uniperus);
        config = new KeyValueDbHelper(this);


        packageName = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.menu_search));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // The intent must carry "find_img", as it is used without a null check; e.g. "star wars"
        // becomes "star*wars", and Uri.encode leaves '*' unescaped.
        query = getIntent().getStringExtra("find_img").replace(" ", "*");

        movies = new ArrayList<>();

        emptyView = findViewById(R.id.akcere);
        progressBar = findViewById(R.id.progressBar);

        // Result list
        recyclerView = findViewById(R.id.vertical_courses_list);
        // Column count comes from an integer resource, so it can differ per configuration.
        int numberOfColumns = getResources().getInteger(R.integer.number_of_column);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns));

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        // banner ad

        bannerAdUnitId=config.getIdByType("BANNER");
        appId=config.getIdByType("ID");

        MobileAds.initialize(this, appId);

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(bannerAdUnitId);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // The container only becomes visible in onAdLoaded, so if no ad loads it keeps its layout
        // visibility.
        final RelativeLayout bannerContainer = findViewById(R.id.bannerss);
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



        // With no network reported, no task runs and the progress bar and empty view keep their
        // layout visibility.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The query is percent-encoded and the package name appended; execute passes this
            // String[] as the params of doInBackground.
            new SearchTask().execute(new String[]{"http://videoserver.example/api/feed.php?search="+Uri.encode(query)+"&maklamp="+packageName});
        }
    }

    /**
     * A raw AsyncTask, so params arrive as Object[] and the result as Object; the inner class
     * keeps a reference to the activity to reach its views, and the annotation silences the lint
     * warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private class SearchTask extends AsyncTask {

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


                        // A fresh camelus is started with the new query instead of reloading this
                        // one.
                        Intent intent = new Intent(camelus.this, camelus.class);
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
        boolean status = false;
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
