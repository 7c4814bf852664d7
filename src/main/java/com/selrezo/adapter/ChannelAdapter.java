/*
 * Binds a list of Channel items into RecyclerView rows. Each row shows a title and a thumbnail
 * that Picasso loads from a fixed base path plus the channel's image name. onCreateViewHolder
 * inflates the rthamus row layout, and the view holder looks up its three views once.
 * onBindViewHolder fills those views for one position and sets a click listener. The listener
 * opens the episcopus activity with the channel's id, title and image as string extras, then calls
 * flvescers.showInterstitial(). The list reference passed to the constructor is stored as is.
 */
package com.selrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.selrezo.model.Channel;
import com.tallafen.videomovies.R;
import com.tallafen.videomovies.episcopus;
import com.tallafen.videomovies.flvescers;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    //class variables
    private ArrayList<Channel> channels;

    private Context context;

    public ChannelAdapter(Context context, ArrayList<Channel> channels){
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the strip shows empty instead of failing.
        return (channels != null) ? channels.size() : 0;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing false for attachToRoot uses the parent only for layout params, because
        // RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.rthamus, parent, false);
        ChannelViewHolder viewHolder = new ChannelViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        //get data from your itemsData at this position
        //replace the contents of the view with that itemsData
        final Channel channel = channels.get(position);

        // A null title shows as empty text in the TextView.
        holder.titleView.setText(channel.getTitle());

        // The URL is this base path with the channel's image name appended; an image name "a.jpg"
        // loads the base path followed by "a.jpg".
        String IMAGE_PATH = "http://media.example/images/";
        // colorPrimary is passed to both placeholder(int) and error(int) in the image chain, so the same colour
        // shows before and instead of the picture.
        Picasso.with(context).load(IMAGE_PATH + channel.getImage()).placeholder(R.color.colorPrimary).fit().error(R.color.colorPrimary).into(holder.thumbnail);

        // The listener is replaced on every bind, so a recycled row always opens the channel now
        // bound to it; channel is final so the anonymous class can capture it.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, episcopus.class);
                // Every extra is put as a String: an id of 42 is sent as "42", and String.valueOf
                // turns a null title or image into the text "null".
                i.putExtra("Id", String.valueOf(channel.getId()));
                i.putExtra("ChannelName", String.valueOf(channel.getTitle()));
                i.putExtra("Image", String.valueOf(channel.getImage()));
                context.startActivity(i);
                flvescers.showInterstitial();
            }
        });
    }

    /**
     * Caches the row's views once per holder, so binding does not call findViewById each time.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        //declare your views here
        public TextView titleView;

        public ImageView thumbnail;

        public LinearLayout rootLayout;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            //implement your views here
            thumbnail = itemView.findViewById(R.id.image);

            titleView = itemView.findViewById(R.id.text);

            // rootLayout is the view that takes the row click, so the whole row is clickable, not
            // just the image or text.
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
