/*
 * Shows a grid of genres fetched from a remote feed. onCreateView sets up the grid and, when a
 * network is available, starts CategoryLoadTask with the app's package name in the query string.
 * The task downloads the text off the main thread, parses the "ActionJson" array into Genre
 * objects in the shared categories list, and then calls updateAdapter, which binds the list and
 * toggles the empty view. Pressing the back key on the root view swaps in a new HomeFragment.
 */
package com.selrezo.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrezo.adapter.GenreAdapter;
import com.selrezo.common.NetworkUtil;
import com.selrezo.common.SpaceItemDecoration;
import com.selrezo.model.Genre;
import com.tallafen.videomovies.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Static, so it is shared by every instance and overwritten each time onCreateView runs; it is
     * read only when the request URL is built.
     */
    public static String packageName;
    private LinearLayout emptyView;
    ArrayList<Genre> categories;
    GenreAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nninghamian, container, false);

        packageName = getContext().getPackageName();

        categories = new ArrayList<>();

        emptyView = view.findViewById(R.id.akcere);
        recyclerView = view.findViewById(R.id.vertical_courses_list);

        // ATTACH LAYOUT MANAGER
        int number_of_column = getResources().getInteger(R.integer.number_of_column);

        recyclerView.setHasFixedSize(true);
        // The column count comes from an integer resource; with a value of 3, the genres are laid
        // out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), number_of_column));

        // GET SPACE MANAGER INSTANCE
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // INTERNET IS ACTIVE
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // Category Fetch Task
            new CategoryLoadTask().execute("http://catalog.example/api/feed.php?cinemax=" + packageName);
        }

        // The root view must be focusable in touch mode and hold focus to receive key events;
        // without this, onKey would never see the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    // go back to the home screen
                    HomeFragment fragment = new HomeFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.Container, fragment);
                    transaction.commit();
                    // Returning true consumes the back key here; every other key returns false and
                    // passes on to normal handling.
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    // CATEGORY LOADER TASK
    @SuppressLint("StaticFieldLeak")
    private class CategoryLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; params[0] is the single URL passed to execute in
            // onCreateView.
            return NetworkUtil.downloadText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty download shows the empty view, and no adapter is ever set on the
            // grid.
            if (result != null && result.length() != 0) {
                // A JSONException stops parsing at the failing item, but the genres added before
                // it stay in the list and are still bound. For example, if the third entry lacks
                // "cid", two genres are shown.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("ActionJson");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        Genre categoryItem = new Genre();
                        categoryItem.setId(c.getInt("cid"));
                        categoryItem.setName(c.getString("category_name"));
                        categoryItem.setImage(c.getString("category_image"));
                        categories.add(categoryItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // UPDATE ADAPTER
                updateAdapter();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    // BIND CATEGORIES TO ADAPTER
    private void updateAdapter() {
        // A new adapter is built on every call over the shared list, so a reply whose array is
        // empty shows the empty view.
        adapter = new GenreAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
