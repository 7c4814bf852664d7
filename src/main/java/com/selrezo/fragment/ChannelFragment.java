/*
 * Shows the channels held in the local favorites store as a grid. onCreateView builds the grid,
 * the empty view and the back-key handler. onResume then reloads every channel from
 * FavoriteDbHelper and rebinds them through updateAdapter, so changes made to the store on other
 * screens appear whenever the fragment comes back to the foreground. The store is created in
 * onCreateView, which runs before onResume, so it already exists when onResume reads it.
 */
package com.selrezo.fragment;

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

import com.selrezo.adapter.ChannelAdapter;
import com.selrezo.db.FavoriteDbHelper;
import com.selrezo.common.SpaceItemDecoration;
import com.selrezo.model.Channel;
import com.tallafen.videomovies.R;

import java.util.ArrayList;

public class ChannelFragment extends Fragment {

    public RecyclerView recyclerView;
    private LinearLayout emptyView;
    ArrayList<Channel> channels;
    ChannelAdapter adapter;
    FavoriteDbHelper store;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nninghamian, container, false);

        channels = new ArrayList<>();
        store = new FavoriteDbHelper(getActivity());

        emptyView = view.findViewById(R.id.akcere);
        recyclerView = view.findViewById(R.id.vertical_courses_list);

        int number_of_column = getResources().getInteger(R.integer.number_of_column);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), number_of_column));
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(decoration);

        // The root needs focus in touch mode to receive key events; otherwise the back handler
        // below never fires.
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
                    // Consumes the back key so that it only replaces this screen with the home
                    // screen.
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is replaced with a fresh read on every resume, so the empty list built in
        // onCreateView is never shown.
        channels = store.getAllChannels();
        updateAdapter();
    }

    private void updateAdapter() {
        // A new adapter is built each time; if the store holds no channels, the empty view is
        // shown instead of the grid.
        adapter = new ChannelAdapter(getActivity(), channels);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
