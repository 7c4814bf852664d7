/*
 * Builds the home screen: a banner ad, a slider, a category row and six horizontal channel rows,
 * all filled from one downloaded JSON feed. onCreateView reads the ad unit ids from
 * KeyValueDbHelper, wires up the views and the six buttons, and, when a network is available,
 * loads the banner and starts HomeLoadTask. Offline, it hides the content and shows a toast. The
 * task parses each section of the "ActionJson" object in its own try block, binds adapters to the
 * rows, places SliderFragment in a child container, and finally shows the priority message through
 * MessageDialog.
 */
package com.selrezo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sdsmdg.tastytoast.TastyToast;
import com.selrezo.adapter.ChannelAdapter;
import com.selrezo.adapter.GenreAdapter;
import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.common.NetworkUtil;
import com.selrezo.common.SpaceItemDecoration;
import com.selrezo.model.Channel;
import com.selrezo.model.Genre;
import com.selrezo.model.Slide;
import com.tallafen.videomovies.R;
import com.tallafen.videomovies.crocodilus;
import com.tallafen.videomovies.flvescers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Static and overwritten by every onCreateView; it is only read to build the feed request URL.
     */
    public static String packageName;

    // UI REFERENCES
    RelativeLayout contentLayout;
    ScrollView scrollView;

    // SLIDER ITEMS
    ArrayList<Slide> sliders;

    // CATEGORIES
    RecyclerView categoryList;
    ArrayList<Genre> categories;

    // BANNER AD
    RelativeLayout bannerContainer;

    // AD OBJECTS
    KeyValueDbHelper adUnitConfig;
    /**
     * Looked up by the type key "BANNER" and used as the unit id of the banner AdView.
     */
    String bannerAdUnitId;
    String interstitialAdUnitId;
    LinearLayout rootLayout;

    RecyclerView lineOneList;
    ChannelAdapter lineOneAdapter;
    ArrayList<Channel> lineOne;
    ProgressBar progressBar;

    // UI REFERENCES 2
    TextView titleOne;
    RecyclerView lineTwoList;
    TextView titleTwo;
    RecyclerView lineThreeList;
    TextView titleThree;
    RecyclerView lineFourList;
    TextView titleFour;
    RecyclerView lineFiveList;
    TextView titleFive;
    RecyclerView lineSixList;
    TextView titleSix;
    Button buttonOne;
    Button buttonTwo;
    Button buttonThree;
    Button buttonFour;
    Button buttonFive;
    Button buttonSix;
    /**
     * The child manager of this fragment, used only to place the slider inside this fragment's own
     * layout.
     */
    private FragmentManager fragmentManager;
    TextView messageView;
    /**
     * messageText and messageUrl are filled by HomeLoadTask and read later by MessageDialog. They
     * stay null if the message section never parses.
     */
    String messageText;
    String messageUrl;

    ChannelAdapter lineTwoAdapter;
    ArrayList<Channel> lineTwo;
    ChannelAdapter lineThreeAdapter;
    ArrayList<Channel> lineThree;
    ChannelAdapter lineFourAdapter;
    ArrayList<Channel> lineFourChannels;
    ChannelAdapter lineFiveAdapter;
    ArrayList<Channel> lineFiveChannels;
    ChannelAdapter lineSixAdapter;
    ArrayList<Channel> lineSixChannels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trofractum, container, false);

        // Slider transactions go through the child manager, so the slider lives and dies with this
        // fragment's view.
        fragmentManager = getChildFragmentManager();
        packageName = getContext().getPackageName();

        adUnitConfig = new KeyValueDbHelper(getContext().getApplicationContext());
        // The ad unit ids are fetched once per view creation, before any ad is built.
        bannerAdUnitId = adUnitConfig.getIdByType("BANNER");
        interstitialAdUnitId = adUnitConfig.getIdByType("INTERSTITIAL");

        contentLayout = view.findViewById(R.id.spondias);
        bannerContainer = view.findViewById(R.id.bannerss);
        scrollView = view.findViewById(R.id.scrollView);
        progressBar = view.findViewById(R.id.progressBar);
        rootLayout = view.findViewById(R.id.root_layout);

        // REFERENCE CHANNEL LINES
        titleOne = view.findViewById(R.id.txt_one);
        titleTwo = view.findViewById(R.id.txt_two);
        titleThree = view.findViewById(R.id.txt_three);
        titleFour = view.findViewById(R.id.txt_four);
        titleFive = view.findViewById(R.id.txt_five);
        titleSix = view.findViewById(R.id.txt_six);

        // REFERENCE CHANNEL BUTTONS
        buttonOne = view.findViewById(R.id.btn_one);
        buttonTwo = view.findViewById(R.id.btn_two);
        buttonThree = view.findViewById(R.id.btn_three);
        buttonFour = view.findViewById(R.id.btn_four);
        buttonFive = view.findViewById(R.id.btn_five);
        buttonSix = view.findViewById(R.id.btn_six);

        // REFERENCE ALL RECYCLEVIEWS
        lineOneList = view.findViewById(R.id.rv_one);
        lineTwoList = view.findViewById(R.id.rv_two);
        lineThreeList = view.findViewById(R.id.rv_three);
        lineFourList = view.findViewById(R.id.rv_four);
        lineFiveList = view.findViewById(R.id.rv_five);
        lineSixList = view.findViewById(R.id.rv_six);

        // INITIALIZE SLIDER ARRAY
        sliders = new ArrayList<>();

        // INITIALIZE CHANNEL LINES
        lineOne = new ArrayList<>();
        lineTwo = new ArrayList<>();
        lineThree = new ArrayList<>();
        lineFourChannels = new ArrayList<>();
        lineFiveChannels = new ArrayList<>();
        lineSixChannels = new ArrayList<>();

        // ATTACH LAYOUT MANAGER
        lineOneList.setHasFixedSize(false);
        // Nested scrolling is turned off so that vertical drags go to the enclosing ScrollView,
        // while the row itself scrolls horizontally.
        lineOneList.setNestedScrollingEnabled(false);
        lineOneList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // GET SPACE MANAGER INSTANCE
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), R.dimen.item_offset);

        // One decoration instance is shared by all six channel rows, so they all get the same item
        // offset.
        lineOneList.addItemDecoration(itemDecoration);

        lineTwoList.setHasFixedSize(false);
        lineTwoList.setNestedScrollingEnabled(false);
        lineTwoList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        lineTwoList.addItemDecoration(itemDecoration);

        lineThreeList.setHasFixedSize(false);
        lineThreeList.setNestedScrollingEnabled(false);
        lineThreeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        lineThreeList.addItemDecoration(itemDecoration);

        lineFourList.setHasFixedSize(false);
        lineFourList.setNestedScrollingEnabled(false);
        lineFourList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        lineFourList.addItemDecoration(itemDecoration);

        lineFiveList.setHasFixedSize(false);
        lineFiveList.setNestedScrollingEnabled(false);
        lineFiveList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        lineFiveList.addItemDecoration(itemDecoration);

        lineSixList.setHasFixedSize(false);
        lineSixList.setNestedScrollingEnabled(false);
        lineSixList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        lineSixList.addItemDecoration(itemDecoration);


        // INITIALIZE CATEGORIES
        categories = new ArrayList<>();

        // REFERENCE TO CATEGORY VIEW
        categoryList = view.findViewById(R.id.cat_home);

        // ATTACH LAYOUT MANAGERS
        categoryList.setHasFixedSize(false);
        categoryList.setNestedScrollingEnabled(false);
        // The category row scrolls horizontally like the channel rows and has its adapter set only
        // after the feed is parsed.
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // SET OnClickListener
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button starts crocodilus with a "which" extra equal to its row index as a
                // string: button one sends "0" and button six sends "5". After starting the
                // activity, it calls flvescers.showInterstitial.
                Intent lineIntent = new Intent(getActivity(), crocodilus.class);
                lineIntent.putExtra("which", "0");
                startActivity(lineIntent);
                flvescers.showInterstitial();
            }
        });

        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lineIntent = new Intent(getActivity(), crocodilus.class);
                lineIntent.putExtra("which", "1");
                startActivity(lineIntent);
                flvescers.showInterstitial();
            }
        });

        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lineIntent = new Intent(getActivity(), crocodilus.class);
                lineIntent.putExtra("which", "2");
                startActivity(lineIntent);
                flvescers.showInterstitial();
            }
        });

        buttonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lineIntent = new Intent(getActivity(), crocodilus.class);
                lineIntent.putExtra("which", "3");
                startActivity(lineIntent);
                flvescers.showInterstitial();
            }
        });

        buttonFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lineIntent = new Intent(getActivity(), crocodilus.class);
                lineIntent.putExtra("which", "4");
                startActivity(lineIntent);
                flvescers.showInterstitial();
            }
        });

        buttonSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lineIntent = new Intent(getActivity(), crocodilus.class);
                lineIntent.putExtra("which", "5");
                startActivity(lineIntent);
                flvescers.showInterstitial();
            }
        });

        // INTERNET IS ACTIVE
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // Instantiate a Banner
            AdView bannerAdView = new AdView(getActivity());
            // The banner is built fresh on every onCreateView. The container is made visible only
            // when onAdLoaded or onAdOpened fires.
            bannerAdView.setAdUnitId(bannerAdUnitId);
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerContainer.addView(bannerAdView);
            bannerAdView.loadAd(new AdRequest.Builder().build());
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });

            // The package name goes into the query string. The task's result then drives every
            // section of the screen.
            new HomeLoadTask().execute("http://catalog.example/api/feed.php?home=00&maklamp=" + packageName);
        }
        // NO INTERNET CONNECTION
        else {
            // HIDE CHANNEL LAYOUT
            contentLayout.setVisibility(View.GONE);

            // SHOW NO CONNECTION TOAST
            TastyToast.makeText(getActivity(), getString(R.string.conne_msg1), 1, 3);
        }
        return view;
    }

    // ASYNC TASK TO POPULATE HOME
    @SuppressLint("StaticFieldLeak")
    private class HomeLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download. The progress bar stays visible and the
            // scroll view stays hidden until onPostExecute.
            super.onPreExecute();

            // SHOW PROGRESS BAR
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; params[0] is the single URL passed to execute.
            return NetworkUtil.downloadText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // the user left this screen while the feed loaded
            if (getActivity() == null) {
                return;
            }

            // HIDE PROGRESS BAR
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // A null or empty download shows the no-data toast. The scroll view is already visible
            // at this point, with empty rows.
            if (result != null && result.length() != 0) {
                // This block reads the categories first and then the six titles by index 0 to 5.
                // If "texttitle" has only four entries, getJSONObject(4) throws: titles five and
                // six keep their layout text, and the categories already added remain.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject actionJson = jsonObject.getJSONObject("ActionJson");
                    JSONArray categoryArray = actionJson.getJSONArray("cate");

                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject categoryObject = categoryArray.getJSONObject(i);
                        Genre categoryItem = new Genre();
                        // Only the id and name are read here, while CategoryFragment also reads
                        // "category_image".
                        categoryItem.setId(categoryObject.getInt("cid"));
                        categoryItem.setName(categoryObject.getString("category_name"));

                        categories.add(categoryItem);
                    }

                    // GET TEXT TITLES
                    JSONArray lineTitle = actionJson.getJSONArray("texttitle");

                    // Line One
                    JSONObject rawTitleOne = lineTitle.getJSONObject(0);
                    titleOne.setText(rawTitleOne.getString("nama_text"));
                    // Line Two
                    JSONObject rawTitleTwo = lineTitle.getJSONObject(1);
                    titleTwo.setText(rawTitleTwo.getString("nama_text"));
                    // Line Three
                    JSONObject rawTitleThree = lineTitle.getJSONObject(2);
                    titleThree.setText(rawTitleThree.getString("nama_text"));
                    // Line Four
                    JSONObject rawTitleFour = lineTitle.getJSONObject(3);
                    titleFour.setText(rawTitleFour.getString("nama_text"));
                    // Line Five
                    JSONObject rawTitleFive = lineTitle.getJSONObject(4);
                    titleFive.setText(rawTitleFive.getString("nama_text"));
                    // Line Six
                    JSONObject rawTitleSix = lineTitle.getJSONObject(5);
                    titleSix.setText(rawTitleSix.getString("nama_text"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Each section parses result again from the start, so a missing key such as
                    // "FrameSlider" skips only its own section and the later blocks still run.
                    JSONObject actionJson = new JSONObject(result).getJSONObject("ActionJson");
                    // PARSE JSON DATA
                    JSONArray sliderArray = actionJson.getJSONArray("FrameSlider");

                    for (int i = 0; i < sliderArray.length(); i++) {
                        JSONObject c = sliderArray.getJSONObject(i);
                        Slide s = new Slide();
                        s.setTitle(c.getString("home_title"));
                        s.setImageUrl(c.getString("home_banner"));
                        s.setLink(c.getString("home_url"));

                        sliders.add(s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The category adapter is set whether or not the category block succeeded; an
                // empty list gives an empty row.
                categoryList.setAdapter(new GenreAdapter(getActivity(), categories));

                // PLACE FRAGMENT
                if (!sliders.isEmpty()) {
                    // The slider is placed only if at least one slide parsed. The commit allows
                    // state loss because this runs asynchronously and may land after state is
                    // saved, where a plain commit would throw.
                    SliderFragment s = SliderFragment.newInstance(sliders);
                    fragmentManager.beginTransaction().replace(R.id.ContainerSlider, s).commitAllowingStateLoss();
                }

                try {
                    // "LineOne" through "LineSix" share one item shape: "id", "channel_title" and
                    // "channel_thumbnail". A bad field in item k stops that row at k channels, and
                    // the other rows are unaffected.
                    JSONObject jsonObjectChannel = new JSONObject(result);
                    JSONObject actionJson = jsonObjectChannel.getJSONObject("ActionJson");
                    // GET FIRST ARRAY
                    JSONArray lineOneArray = actionJson.getJSONArray("LineOne");

                    for (int i = 0; i < lineOneArray.length(); i++) {
                        JSONObject c = lineOneArray.getJSONObject(i);
                        Channel channel = new Channel();
                        channel.setId(c.getInt("id"));
                        channel.setTitle(c.getString("channel_title"));
                        channel.setImage(c.getString("channel_thumbnail"));

                        lineOne.add(channel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject actionJson = new JSONObject(result).getJSONObject("ActionJson");
                    // GET SECOND ARRAY
                    JSONArray lineTwoArray = actionJson.getJSONArray("LineTwo");

                    for (int i = 0; i < lineTwoArray.length(); i++) {
                        JSONObject d = lineTwoArray.getJSONObject(i);
                        Channel channelTwo = new Channel();
                        channelTwo.setId(d.getInt("id"));
                        channelTwo.setTitle(d.getString("channel_title"));
                        channelTwo.setImage(d.getString("channel_thumbnail"));
                        lineTwo.add(channelTwo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject actionJson = new JSONObject(result).getJSONObject("ActionJson");
                    // GET THIRD ARRAY
                    JSONArray lineThreeArray = actionJson.getJSONArray("LineThree");

                    for (int i = 0; i < lineThreeArray.length(); i++) {
                        JSONObject e = lineThreeArray.getJSONObject(i);
                        Channel channelThree = new Channel();
                        channelThree.setId(e.getInt("id"));
                        channelThree.setTitle(e.getString("channel_title"));
                        channelThree.setImage(e.getString("channel_thumbnail"));
                        lineThree.add(channelThree);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject actionJson = new JSONObject(result).getJSONObject("ActionJson");
                    // GET FOURTH ARRAY
                    JSONArray lineFourArray = actionJson.getJSONArray("LineFour");

                    for (int i = 0; i < lineFourArray.length(); i++) {
                        JSONObject f = lineFourArray.getJSONObject(i);
                        Channel channelFour = new Channel();
                        channelFour.setId(f.getInt("id"));
                        channelFour.setTitle(f.getString("channel_title"));
                        channelFour.setImage(f.getString("channel_thumbnail"));
                        lineFourChannels.add(channelFour);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // PLACE ADAPTERS
                lineOneAdapter = new ChannelAdapter(getActivity(), lineOne);
                lineOneList.setAdapter(lineOneAdapter);

                lineTwoAdapter = new ChannelAdapter(getActivity(), lineTwo);
                lineTwoList.setAdapter(lineTwoAdapter);

                lineThreeAdapter = new ChannelAdapter(getActivity(), lineThree);
                lineThreeList.setAdapter(lineThreeAdapter);

                lineFourAdapter = new ChannelAdapter(getActivity(), lineFourChannels);
                lineFourList.setAdapter(lineFourAdapter);


                // GET PRIORITY MESSAGE
                try {
                    // Only the first entry of "massagepriorty" is used. If the array is missing or
                    // empty, messageText and messageUrl keep their earlier values, which are null
                    // on the first load.
                    JSONObject jsonMessageObject = new JSONObject(result);
                    JSONObject actionMessageJson = jsonMessageObject.getJSONObject("ActionJson");
                    // GET MESSAGE ARRAY
                    JSONArray messageArray = actionMessageJson.getJSONArray("massagepriorty");
                    JSONObject messageObject = messageArray.getJSONObject(0);
                    messageText = messageObject.getString("msg");
                    messageUrl = messageObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Same item shape and failure handling as the first four rows.
                    JSONObject actionMessageJson = new JSONObject(result).getJSONObject("ActionJson");
                    // GET FIFTH ARRAY
                    JSONArray lineFiveArray = actionMessageJson.getJSONArray("LineFive");

                    for (int i = 0; i < lineFiveArray.length(); i++) {
                        JSONObject g = lineFiveArray.getJSONObject(i);
                        Channel channelFive = new Channel();
                        channelFive.setId(g.getInt("id"));
                        channelFive.setTitle(g.getString("channel_title"));
                        channelFive.setImage(g.getString("channel_thumbnail"));
                        lineFiveChannels.add(channelFive);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject actionMessageJson = new JSONObject(result).getJSONObject("ActionJson");
                    // GET SIXTH ARRAY
                    JSONArray lineSixArray = actionMessageJson.getJSONArray("LineSix");

                    for (int i = 0; i < lineSixArray.length(); i++) {
                        JSONObject h = lineSixArray.getJSONObject(i);
                        Channel channelSix = new Channel();
                        channelSix.setId(h.getInt("id"));
                        channelSix.setTitle(h.getString("channel_title"));
                        channelSix.setImage(h.getString("channel_thumbnail"));
                        lineSixChannels.add(channelSix);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // PLACE ADAPTERS
                lineFiveAdapter = new ChannelAdapter(getActivity(), lineFiveChannels);
                lineFiveList.setAdapter(lineFiveAdapter);

                lineSixAdapter = new ChannelAdapter(getActivity(), lineSixChannels);
                lineSixList.setAdapter(lineSixAdapter);

                // The dialog is built and shown after every download that returns text, including
                // one whose message section failed to parse.
                if (getActivity() != null) {
                    // SHOW MESSAGE DIALOG
                    MessageDialog dialog = new MessageDialog();
                    dialog.show();
                }

            } else {
                // SHOW TOAST MESSAGE
                TastyToast.makeText(getActivity(), getString(R.string.nodata), 1, 3);
            }
        }
    }

    // method to show message dialog
    private class MessageDialog {

        // method to show message dialog
        private void show() {
            // The builder and inflater take the fragment's context at the moment show is called,
            // after the task has checked for an activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // There is no parent because the dialog supplies the container once setView is called;
            // the annotation silences the lint warning about this.
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.titanum, null);

            messageView = dialogView.findViewById(R.id.text_msg);
            messageView.setText(messageText);

            Button btnOk = dialogView.findViewById(R.id.ok);

            // dont show button if there is no url
            if (messageUrl == null || messageUrl.equals("*")) {
                btnOk.setVisibility(View.GONE);
            } else {
                btnOk.setVisibility(View.VISIBLE);
            }

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read from the field when the button is clicked, not when the
                    // dialog is built.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageUrl));
                    startActivity(browserIntent);
                }
            });

            builder.setView(dialogView);

            // show builds and displays the dialog in one call; the dialog is not kept in a field.
            builder.show();
        }
    }
}
