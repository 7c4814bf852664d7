/*
 * newInstance saves the Channel list under "channels" in the fragment's arguments. onCreateView
 * reads the list back and sets up a horizontal LinearLayoutManager with spacing between items. It
 * then hands the list to a ChannelAdapter. The fragment must be created through newInstance,
 * because onCreateView expects those arguments to exist.
 */
package com.selrezo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrezo.adapter.ChannelAdapter;
import com.selrezo.common.SpaceItemDecoration;
import com.selrezo.model.Channel;
import com.tallafen.videomovies.R;

import java.util.ArrayList;

/**
 * Horizontal strip of channels; the data comes from the instance's arguments.
 */
public class ChannelListFragment extends Fragment {

    /**
     * Set in onCreateView; null before the view is created.
     */
    public RecyclerView recyclerView;

    ChannelAdapter adapter;

    ArrayList<Channel> channels;

    /**
     * The empty public constructor lets Android recreate the fragment, which then restores its
     * data from the saved arguments.
     */
    public ChannelListFragment(){}

    public static ChannelListFragment newInstance(ArrayList<Channel> allChannels) {
        ChannelListFragment fragment = new ChannelListFragment();

        // Kept in arguments, so a recreated fragment shows the list handed to this instance.
        Bundle args = new Bundle();
        // Works because both ArrayList and Channel implement Serializable.
        args.putSerializable("channels", allChannels);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.quisetifoli,container , false);
        // getArguments is null for an instance made with the bare constructor, so this line needs
        // newInstance to have run.
        channels = (ArrayList<Channel>) getArguments().getSerializable("channels");

        recyclerView = rootView.findViewById(R.id.recycleView);
        // The size may change with content, and nested scrolling is off so the strip does not join
        // nested scrolling with an enclosing scrolling parent.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds the item_offset dimension as spacing around each item.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ChannelAdapter(getActivity(), channels);
        recyclerView.setAdapter(adapter);

        return rootView;
    }




}
