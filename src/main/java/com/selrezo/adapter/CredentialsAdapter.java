/*
 * Shows a list of Credentials as single-choice rows, each with a radio button and a username
 * label. The holder's click listener writes the clicked row's adapter position into the shared
 * selectedPosition field, then redraws the whole adapter. onBindViewHolder then checks only the
 * row whose position matches that field.
 */
package com.selrezo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrezo.model.Credentials;
import com.tallafen.videomovies.R;

import java.util.List;

public class CredentialsAdapter extends RecyclerView.Adapter<CredentialsAdapter.CredentialsViewHolder> {
    /**
     * -1 matches no position, so no row is checked until the first click.
     */
    private int selectedPosition = -1;

    private Context context;

    private List<Credentials> credentials;

    public CredentialsAdapter(List<Credentials> credentials, Context context) {
        this.context = context;
        this.credentials = credentials;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; its size is the row count.
        return this.credentials.size();
    }

    @Override
    public CredentialsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // false for attachToRoot leaves adding the row to RecyclerView.
        View view = inflater.inflate(R.layout.ranatens, parent, false);
        CredentialsViewHolder viewHolder = new CredentialsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CredentialsViewHolder holder, final int position) {
        // Only the selected row's radio button is checked, so a click moves the check.
        Credentials credential = credentials.get(position);
        holder.nameText.setText(credential.getUsername());
        // setChecked runs on every bind with true or false, because a recycled holder keeps the
        // checked state of the row it showed before.
        holder.selectButton.setChecked(position == selectedPosition);
    }

    /**
     * Non-static inner class, so its listener can write the outer selectedPosition and call the
     * outer adapter's notifyDataSetChanged.
     */
    public class CredentialsViewHolder extends RecyclerView.ViewHolder {
        // radio button and text for each radio button item
        public RadioButton selectButton;
        public TextView nameText;

        public CredentialsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            selectButton = itemView.findViewById(R.id.rbQlt);

            // The listener is set once per holder; it reads the position at click time, so it
            // matches whatever row the holder shows then.
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click stores the value returned by getAdapterPosition() as the selected
                    // position and then calls notifyDataSetChanged() on the outer adapter.
                    selectedPosition = getAdapterPosition();
                    // Rebinding all rows clears the old check: with row 0 selected, clicking row 2
                    // sets selectedPosition to 2, and the rebind sets row 0 to false and row 2 to
                    // true.
                    CredentialsAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
