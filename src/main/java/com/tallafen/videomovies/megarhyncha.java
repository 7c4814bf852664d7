/*
 * Shows a fixed three-row list in a vertical RecyclerView: onCreate inflates the layout, attaches
 * a LinearLayoutManager, then hands the list from buildQualities to a CredentialsAdapter together
 * with this activity.
 */
package com.tallafen.videomovies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selrezo.adapter.CredentialsAdapter;
import com.selrezo.model.Credentials;

import java.util.ArrayList;
import java.util.List;

public class megarhyncha extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affenbachia);

        final RecyclerView recyclerView = findViewById(R.id.rv2);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Without a layout manager the RecyclerView lays out no rows, so this must be set before
        // rows can appear.
        recyclerView.setLayoutManager(llm);

        final List<Credentials> qualities = buildQualities();
        final CredentialsAdapter adapter = new CredentialsAdapter(qualities, this);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Returns a new list on each call, ordered 360, 720, 1080, every entry paired with the same
     * second value "link".
     */
    private List<Credentials> buildQualities() {

        List<Credentials> credentialsList = new ArrayList<Credentials>();

        credentialsList.add(new Credentials("360", "link"));
        credentialsList.add(new Credentials("720", "link"));
        credentialsList.add(new Credentials("1080", "link"));
        return credentialsList;
    }
}
