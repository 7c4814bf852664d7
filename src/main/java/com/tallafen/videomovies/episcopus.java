/*
 * Shows the detail screen for one channel. The id, name and image passed in the starting intent
 * drive a background fetch of that channel's JSON. The parsed reply fills the description, the
 * artwork, the quality and subtitle lists and a related-channels fragment. onCreate wires every
 * button and starts ChannelLoadTask, whose main-thread step parses the reply into the shared lists
 * and then calls showChannel; the play and visit handlers depend on that having run. The play
 * button hands the built lists to the next screen, favourites are toggled in a local database, and
 * coming back to the screen restarts the activity so everything is fetched again.
 */
package com.tallafen.videomovies;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sdsmdg.tastytoast.TastyToast;
import com.selrezo.db.FavoriteDbHelper;
import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.fragment.ChannelListFragment;
import com.selrezo.common.NetworkUtil;
import com.selrezo.model.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class episcopus extends AppCompatActivity {

    /**
     * Set from the application context in onCreate and appended to the API request; being public
     * and static, it holds whatever value the last instance wrote.
     */
    public static String packageName;

    ProgressBar progressBar;
    ScrollView contentScroll;

    ImageView channelImageView;
    ImageView playButton;
    ImageView shareButton;
    ImageView favouriteButton;
    ImageView visitButton;

    TextView channelNameView;
    TextView detailsView;

    LinearLayout relatedLayout;

    /**
     * Channels parsed from the reply; only index 0 is ever shown, and parseChannels confirms the
     * list is non-empty before calling showChannel.
     */
    ArrayList<Channel> channels;
    ArrayList<Channel> otherChannels;
    /**
     * Related entries from every parsed channel, appended in reply order and handed as a whole to
     * the list fragment.
     */
    ArrayList<Channel> relatedChannels;

    /**
     * Kept parallel to qualityUrls, so the label at each index names the URL at the same index;
     * showChannel fills both before the play button passes them on.
     */
    public ArrayList<String> qualityLabels = new ArrayList<>();
    public ArrayList<String> qualityUrls = new ArrayList<>();
    /**
     * Kept parallel to subtitleUrls; parseChannels puts an "Off" entry first, paired with a fixed
     * URL, ahead of the reply's own subtitles.
     */
    ArrayList<String> subtitleLabels = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    public AdView bannerAdView;

    public RelativeLayout bannerContainer;

    public RelativeLayout rootLayout;

    private FragmentManager fragmentManager;

    /**
     * Stays null until showChannel takes the first parsed channel; the play and visit handlers
     * read it, so they rely on a load having completed.
     */
    Channel currentChannel;
    FavoriteDbHelper favouritesDb;
    KeyValueDbHelper prefs;

    String channelId;
    String channelName;
    String channelImage;
    String bannerAdId;
    String adId;
    String interstitialAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cherrim);

        Intent intent = getIntent();
        channelId = intent.getStringExtra("Id");
        channelName = intent.getStringExtra("ChannelName");
        channelImage = intent.getStringExtra("Image");

        fragmentManager = getSupportFragmentManager();

        prefs = new KeyValueDbHelper(getApplicationContext());
        packageName = getApplicationContext().getPackageName();

        favouritesDb = new FavoriteDbHelper(getApplicationContext());
        // Ad unit ids are looked up in the key-value store by type name; the banner id is the one
        // used on this screen.
        bannerAdId = prefs.getIdByType("BANNER");
        adId = prefs.getIdByType("ID");
        interstitialAdId = prefs.getIdByType("INTERSTITIAL");

        rootLayout = findViewById(R.id.ganoderma);
        contentScroll = findViewById(R.id.scrollView);
        progressBar = findViewById(R.id.progressBar1);

        relatedLayout = findViewById(R.id.lyt_may_you);

        channels = new ArrayList<>();
        otherChannels = new ArrayList<>();
        relatedChannels = new ArrayList<>();

        channelImageView = findViewById(R.id.img_channel);
        playButton = findViewById(R.id.img_play);
        shareButton = findViewById(R.id.image_share);
        favouriteButton = findViewById(R.id.image_favourite);
        visitButton = findViewById(R.id.image_aihmakeha);

        channelNameView = findViewById(R.id.txt_channelname);
        detailsView = findViewById(R.id.txt_details);

        // The banner is attached to its container now, but the container is made visible only in
        // onAdLoaded, once an ad has actually arrived.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(bannerAdId);
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerContainer = findViewById(R.id.bannerss);
        bannerContainer.addView(bannerAdView);

        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(bannerRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The channel name is shown in its own text view, so the toolbar title is turned off.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        visitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the channel's link in whatever app handles it, then asks flvescers to show
                // its shared interstitial, which does nothing unless one is already loaded.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentChannel.getLink())));
                flvescers.showInterstitial();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are three routes: a non-live channel goes to musculus with its URL and
                // subtitle, a live channel from the GOOGLE source goes to thibetanus with the
                // quality and subtitle lists, and any other live channel opens its URL outside the
                // app.
                if (NetworkUtil.isNetworkAvailable(episcopus.this)) {
                    if (currentChannel.isLive()) {
                        if (currentChannel.isGoogleSource()) {
                            // The four list extras travel as two parallel pairs; for a URL ending
                            // in 22, film is [720, 360] and film_url is [base+22, base+18], while
                            // subs always starts with "Off".
                            Intent intent = new Intent(episcopus.this, thibetanus.class);
                            intent.putExtra("title", channelName);
                            intent.putExtra("subs", subtitleLabels);
                            intent.putExtra("subs_url", subtitleUrls);
                            intent.putExtra("film", qualityLabels);
                            intent.putExtra("film_url", qualityUrls);
                            startActivity(intent);
                        } else {
                            // Open link in browser
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentChannel.getUrl())));
                        }
                    } else {
                        Intent intent = new Intent(episcopus.this, musculus.class);
                        intent.putExtra("url", currentChannel.getUrl());
                        intent.putExtra("subtitle", currentChannel.getSubtitle());
                        startActivity(intent);
                    }
                } else {
                    // Without a network, nothing is launched and only a message is shown.
                    TastyToast.makeText(episcopus.this, getString(R.string.nodata), 1, 3);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button toggles. A stored id is removed and the empty icon restored;
                // otherwise the id, title and image from the intent are inserted into the salasat
                // table and the filled icon is shown. values is filled only on the add branch.
                ContentValues values = new ContentValues();
                if (favouritesDb.hasChannel(channelId)) {
                    favouritesDb.removeChannel(channelId);
                    favouriteButton.setImageResource(R.drawable.fav_btn);
                } else {
                    values.put("id", channelId);
                    values.put("title", channelName);
                    values.put("image", channelImage);
                    favouritesDb.insertRow("salasat", values, null);
                    favouriteButton.setImageResource(R.drawable.but_favok);
                }
            }
        });

        if (NetworkUtil.isNetworkAvailable(this)) {
            // The request carries the intent's channel id and the package name; the download runs
            // off the main thread and its text comes back through parseChannels.
            new ChannelLoadTask().execute(new String[]{"https://media.example/api/api.php?channel_id=" + channelId + "&maklamp=" + packageName});
        } else {
            // Offline, the whole content layout is hidden and no request is made.
            rootLayout.setVisibility(View.GONE);
            TastyToast.makeText(this, getString(R.string.conne_msg1), 1, 3);
        }

        // Sets the icon from the stored state at once, without waiting for the network fetch.
        updateFavouriteIcon();
    }

    /**
     * Runs on the main thread after a successful parse. It shows the intent's name and the
     * description rendered from HTML, derives the quality lists from the URL's ending, loads the
     * artwork named by the intent, and either fills or hides the related section.
     */
    private void showChannel() {
        currentChannel = channels.get(0);

        channelNameView.setText(channelName);
        detailsView.setText(Html.fromHtml(currentChannel.getDescription()));

        String url = currentChannel.getUrl();
        // The URL must have at least two characters, since both of the last two are read by index.
        char[] chars = url.toCharArray();
        // The last two characters of the stream URL tell which qualities are offered.
        char[] lastTwo = new char[]{chars[chars.length - 2], chars[chars.length - 1]};
        switch (new String(lastTwo)) {
            case "37":
                qualityLabels.add("1080");
                qualityLabels.add("720");
                qualityLabels.add("360");
                // The base is the URL minus its final two characters; for "abc37" the labels
                // become 1080, 720 and 360 and the URLs abc37, abc22 and abc18.
                StringBuilder to37 = new StringBuilder();
                for (int i = 0; i < chars.length - 2; ++i) to37.append(chars[i]);
                qualityUrls.add(to37 + "37");
                qualityUrls.add(to37 + "22");
                qualityUrls.add(to37 + "18");
                break;
            // An ending of 22 gives two pairs: 720 with base+22 and 360 with base+18.
            case "22":
                qualityLabels.add("720");
                qualityLabels.add("360");
                StringBuilder to22 = new StringBuilder();
                for (int i = 0; i < chars.length - 2; ++i) to22.append(chars[i]);
                qualityUrls.add(to22 + "22");
                qualityUrls.add(to22 + "18");
                break;
            // An ending of 18 gives the single pair 360 with base+18.
            case "18":
                qualityLabels.add("360");
                StringBuilder to18 = new StringBuilder();
                for (int i = 0; i < chars.length - 2; ++i) to18.append(chars[i]);
                qualityUrls.add(to18 + "18");
                break;
            // Any other ending keeps the URL unchanged under one HD label.
            default:
                qualityLabels.add("HD");
                qualityUrls.add(url);
        }


        // Populate the top channel.
        Picasso.with(this)
                .load("http://media.example/api/images/" + channelImage)
                .fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary)
                .into(channelImageView);

        // Populate related channel list.
        if (!relatedChannels.isEmpty()) {
            // commitAllowingStateLoss lets the replace go through even if the activity's state was
            // already saved by the time the async load finished.
            ChannelListFragment fragRelatedList = ChannelListFragment.newInstance(relatedChannels);
            fragmentManager.beginTransaction()
                    .replace(R.id.Container, fragRelatedList)
                    .commitAllowingStateLoss();
        } else {
            // With no related entries, the whole "may you like" block is hidden rather than left
            // empty.
            relatedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Reflects the stored favourite state for the intent's id; it is called once from onCreate,
     * and the click handler sets the icon itself afterwards.
     */
    private void updateFavouriteIcon() {
        if (favouritesDb.hasChannel(channelId)) {
            favouriteButton.setImageResource(R.drawable.but_favok);
        } else {
            favouriteButton.setImageResource(R.drawable.fav_btn);
        }
    }

    /**
     * Sends the share message followed by this app's package name as plain text to any app that
     * accepts ACTION_SEND.
     */
    private void shareApp() {
        String shareMessage = getResources().getString(R.string.share_msg) + getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish; CLEAR_TOP removes activities stacked above an existing
        // flvescers, and SINGLE_TOP delivers the intent to that instance instead of creating a new
        // one.
        Intent intent = new Intent(this, flvescers.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * A raw AsyncTask: doInBackground downloads the text off the main thread, and onPostExecute
     * passes it to parseChannels on the main thread. As an inner class it reads and writes the
     * activity's lists and views directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChannelLoadTask extends AsyncTask {

        protected String fetchChannels(String... channelUrls) {
            // Only the first URL passed to execute is used.
            return NetworkUtil.downloadText(channelUrls[0]);
        }

        protected void parseChannels(String response) {
            // This calls AsyncTask's own onPostExecute, not this class's override, so it does not
            // recurse.
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);

            // A null or empty reply hides the content and shows the no-data toast before any
            // parsing.
            if (response == null || response.length() == 0) {
                rootLayout.setVisibility(View.GONE);
                TastyToast.makeText(episcopus.this, getString(R.string.nodata), 1, 3);
                return;
            }

            try {
                // Expected shape: an object whose ActionJson array holds channel entries, each
                // with the fields read below plus related and subtitles arrays.
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("ActionJson");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject channelJson = jsonArray.getJSONObject(i);
                    Channel channel = new Channel();
                    channel.setId(channelJson.getInt("id"));
                    channel.setUrl(channelJson.getString("channel_url"));
                    channel.setDescription(channelJson.getString("channel_desc"));
                    channel.setSubtitle(channelJson.getString("channel_subtitle"));
                    channel.setLink(channelJson.getString("channel_trailer"));
                    // A channel counts as live only when channel_type is exactly live_url, and as
                    // GOOGLE-sourced only on an exact match of SrcLink.
                    channel.setLive(channelJson.getString("channel_type").equals("live_url"));
                    channel.setGoogleSource(channelJson.getString("SrcLink").equals("GOOGLE"));
                    channels.add(channel);

                    // getJSONArray throws when related or subtitles is missing, which lands in the
                    // catch and clears every parsed channel.
                    JSONArray relatedArray = channelJson.getJSONArray("related");
                    if (relatedArray.length() != 0) {
                        for (int j = 0; j < relatedArray.length(); ++j) {
                            JSONObject relatedChannelJson = relatedArray.getJSONObject(j);
                            Channel relatedChannel = new Channel();
                            relatedChannel.setId(relatedChannelJson.getInt("rel_id"));
                            relatedChannel.setTitle(relatedChannelJson.getString("rel_channel_title"));
                            relatedChannel.setImage(relatedChannelJson.getString("rel_channel_thumbnail"));
                            relatedChannels.add(relatedChannel);
                        }
                    }

                    JSONArray subtitleArray = channelJson.getJSONArray("subtitles");
                    // The Off entry is added once for each parsed channel, in front of that
                    // channel's subtitles.
                    subtitleLabels.add("Off");
                    subtitleUrls.add("https://pastebin.com/raw/");
                    for (int j = 0; j < subtitleArray.length(); ++j) {
                        JSONObject subtitleJson = subtitleArray.getJSONObject(j);
                        subtitleLabels.add(subtitleJson.getString("sub_cc"));
                        subtitleUrls.add(subtitleJson.getString("sub_url"));
                    }
                }

            } catch (JSONException ee) {
                ee.printStackTrace();
                // Clearing makes a partly parsed reply count as empty, so the check below shows
                // no-data instead of a half-built screen.
                channels.clear();
            }

            // A reply that fails to parse or holds no channel leaves nothing to show.
            if (channels.isEmpty()) {
                rootLayout.setVisibility(View.GONE);
                TastyToast.makeText(episcopus.this, getString(R.string.nodata), 1, 3);
                return;
            }

            showChannel();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is given a String[] as its varargs array, so this cast holds.
            return fetchChannels((String[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            // The downloaded text may be null; parseChannels handles that case.
            parseChannels((String) object);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_men, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus collapses the search item and empties the query, so it reopens
                // blank.
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);

                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String input) {

                // A submitted query opens camelus with the query as the find_img extra; clearing
                // focus then fires the collapse listener above.
                Intent i = new Intent(episcopus.this, camelus.class);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow follows the same route back to flvescers as the back key.
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuild the screen from scratch when coming back to it.
        finish();
        // The same intent is reused, so the id, name and image extras carry over and the data is
        // fetched again.
        startActivity(getIntent());
    }
}
