/*
 * Shows the match list from a MatchesViewModel in a vertical RecyclerView. onCreate creates one
 * list and passes that same object to the SubscriptionsAdapter. The LiveData observer refills that
 * list in place, without assigning a new list, and then tells the adapter to redraw.
 */
package com.zenvenix.teltatro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.match.list.SubscriptionsAdapter;
import com.teltatro.ui.model.Match;
import app.teltatro.viewmodel.MatchesViewModel;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsActivity extends AppCompatActivity {
    public MatchesViewModel viewModel;
    public RecyclerView recyclerView;
    public ArrayList<Match> subscriptions;

    public SubscriptionsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        recyclerView = findViewById(R.id.subscriptionRecyclerView);

        // Created before the adapter so that the adapter and the observer below share this one
        // list object.
        subscriptions = new ArrayList<>();
        // Built directly with new rather than through a ViewModelProvider, so every onCreate,
        // including one after a rotation, gets a fresh instance.
        viewModel = new MatchesViewModel(getApplication());
        adapter = new SubscriptionsAdapter(subscriptions,getApplicationContext(), this, viewModel );


        viewModel.matches.observe(this, new Observer<List<Match>>() {
            @Override
            public void onChanged(List<Match> matches) {
                // Clear plus addAll keeps the same list object the adapter was given; an empty
                // update empties the screen.
                subscriptions.clear();
                subscriptions.addAll(matches);
                // Redraws every row, since no per-item change is computed.
                adapter.notifyDataSetChanged();

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

}
