/*
 * Lists the channels of one category in a grid and shows a banner ad. onCreate reads the category
 * id and name from the launching intent, then sets up the grid and the banner from ids stored in
 * KeyValueDbHelper. Only when NetworkUtil reports a connection does it start LoadMoviesTask with a
 * URL carrying the category id and package name. The task toggles the progress bar through
 * setLoading, downloads text off the main thread, parses each "ActionJson" entry into a Channel
 * appended to movies, and calls refreshList to rebind the grid. Back and the home button both go
 * to flvescers, and a submitted search opens camelus.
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
import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.common.NetworkUtil;
import com.selrezo.common.SpaceItemDecoration;
import com.selrezo.model.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mertensi extends AppCompatActivity {

    ChannelAdapter adapter;
    ArrayList<Channel> movies;
    private LinearLayout emptyView;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;
    String categoryId;
    String categoryName;
    /**
     * Static, so it is shared by every instance; onCreate sets it before the download URL is built
     * from it.
     */
    public static String packageName;
    KeyValueDbHelper settings;
    String appId;
    String bannerId;

    /**
     * While loading, the list and empty view are both hidden; on finish only the list is shown
     * again, and whether the empty view shows is left to onPostExecute or refreshList.
     */
    private void setLoading(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new adapter over the whole movies list on every call, so all rows added so far
     * appear. The empty view is shown when adapter.getItemCount() returns 0.
     */
    private void refreshList() {

        adapter = new ChannelAdapter(mertensi.this,movies);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed(){
        // If flvescers is already in the task, CLEAR_TOP finishes every activity above it, this
        // one included, and SINGLE_TOP hands the intent to that existing instance instead of
        // creating a new one.
        Intent intent = new Intent(this,  flvescers.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uniperus);

        settings = new KeyValueDbHelper(this);
        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // get intent data
        Intent i = getIntent();

        // Selected category Id
        categoryId = i.getStringExtra("Id");

        // Selected category name
        categoryName = i.getStringExtra("name");

        setTitle(categoryName);

        movies = new ArrayList<Channel>();

        emptyView = findViewById(R.id.akcere);

// ProgressBar
        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.vertical_courses_list);
        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        final int columns = getResources().getInteger(R.integer.number_of_column);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));



        // To create space in between grid items
        final SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        //admob
        // id initialize
        bannerId = settings.getIdByType("BANNER");
        // The type keys "BANNER" and "ID" match the Tipe values that sondaicus inserts from its
        // config download.
        appId = settings.getIdByType("ID");

        // initialize

        MobileAds.initialize(this, appId);

        // banner view
        final AdView adView = new AdView(this);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(AdSize.SMART_BANNER);

        // The container is made visible only from onAdLoaded below.
        final RelativeLayout bannerContainer = findViewById(R.id.bannerss);
        bannerContainer.addView(adView);

        // banner create
        AdRequest bannerRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);


            }});

        // Calling async task to get json
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Without a network the task never runs and refreshList is never called. A null
            // categoryId is concatenated into the URL as the text "null".
            new LoadMoviesTask().execute("http://catalog.example/api/index.php?cat_id=" + categoryId + "&maklamp=" + packageName);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_men, menu);



        final MenuItem searchItem = menu.findItem(R.id.search);

        // The cast relies on the search item's action view being the support SearchView.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field loses focus, the search item collapses and its text is cleared,
                // so the next expand starts empty.
                if(!b){

                    // Collapse the action view
                    MenuItemCompat.collapseActionView(searchItem);
                    // Empty the search text
                    searchView.setQuery("",false);

                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // starting new activity
                Intent intent = new Intent(mertensi.this, camelus.class);
                intent.putExtra("find_img",query);

                startActivity(intent);

                // close search action view on submit
                searchView.clearFocus();

                // Returning false lets the SearchView run its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button is routed through onBackPressed, so it goes to flvescers just
                // like the back key.
                mertensi.this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A non-static inner task, so it holds this activity and touches its views in onPreExecute and
     * onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // show loader before loading
            setLoading(true);

        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs off the main thread; only the first URL argument is used.
            return NetworkUtil.downloadText(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            setLoading(false);

            //check null or empty
            if (json == null || json.length() == 0) {
                // With a null or empty body the empty view is shown and the grid is not rebound.
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            // parse json data
            try {

                JSONObject jRoot = new JSONObject(json);
                // Expects an object whose "ActionJson" key holds an array; each element must have
                // id, channel_title, channel_trailer and channel_thumbnail.
                JSONArray jMovies = jRoot.getJSONArray("ActionJson");

                for (int i = 0; i < jMovies.length(); i++) {

                    JSONObject jMovie = jMovies.getJSONObject(i);
                    Channel movie = new Channel();

                    movie.setId(jMovie.getInt("id"));
                    movie.setTitle(jMovie.getString("channel_title"));
                    movie.setLink(jMovie.getString("channel_trailer"));
                    movie.setImage(jMovie.getString("channel_thumbnail"));

                    // Rows are appended to the shared list, so entries parsed before a
                    // JSONException stay in it; the exception ends the loop, and the list is still
                    // refreshed below.
                    movies.add(movie);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // refresh list
            refreshList();
        }
    }
}
