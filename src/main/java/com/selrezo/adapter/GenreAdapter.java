/*
 * Binds a list of Genre items into RecyclerView rows that show the genre name and a Picasso
 * thumbnail. onCreateViewHolder inflates the ustoma layout, and the holder caches its views.
 * onBindViewHolder fills those views and sets a click listener. The listener opens the mertensi
 * activity with the genre id and name, then calls flvescers.showInterstitial().
 */
package com.selrezo.adapter;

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
import com.selrezo.model.Genre;
import com.tallafen.videomovies.R;
import com.tallafen.videomovies.flvescers;
import com.tallafen.videomovies.mertensi;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    //class variables
    private ArrayList<Genre> genres;

    private Context context;

    public GenreAdapter(Context context, ArrayList<Genre> genres){
        this.genres = genres;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (genres != null) ? genres.size() : 0;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // false for attachToRoot lets RecyclerView add the row itself.
        View view = inflater.inflate(R.layout.ustoma, parent, false);
        GenreViewHolder viewHolder = new GenreViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        //get data from your itemsData at this position
        //replace the contents of the view with that itemsData
        final Genre genre = genres.get(position);

        holder.titleView.setText(genre.getName());

        // The thumbnail URL is this base path plus the genre's image name. The same colorPrimary
        // is shown while loading and when the load fails.
        String IMAGE_PATH = "http://media.example/images/";

        // Unlike ChannelAdapter, this chain has no fit() call between the two colour calls.
        Picasso.with(context).load(IMAGE_PATH + genre.getImage()).placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(holder.thumbnail);

        // Reset on each bind so a recycled row opens the genre now bound to it.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, mertensi.class);
                // The id is sent as text, so 7 becomes "7"; the name goes under the key "name"
                // without conversion.
                i.putExtra("Id", String.valueOf(genre.getId()));
                i.putExtra("name", genre.getName());
                context.startActivity(i);
                flvescers.showInterstitial();
            }
        });
    }

    /**
     * Holds the row's image, text and root views found once at creation, so binding skips the
     * lookups.
     */
    public class GenreViewHolder extends RecyclerView.ViewHolder {
        //declare your views here
        public TextView titleView;

        public ImageView thumbnail;

        public LinearLayout rootLayout;

        public GenreViewHolder(View itemView) {
            super(itemView);

            //implement your views here
            thumbnail = itemView.findViewById(R.id.image);

            titleView = itemView.findViewById(R.id.text);

            // The whole row layout takes the click.
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
