/*
 * Shows a list of competitions, one row each, where every row holds a title, an optional advert
 * image and a nested list of that competition's matches. The constructor reads the sport base URL
 * from preferences and starts watching the advert LiveData, keeping the latest adverts for two
 * screen slots in fields that binding reads later. Binding builds a fresh LiveMatchAdapter for the
 * row's matches and attaches a MatchesToggleListener to the title. That listener shares this
 * adapter's competitions list, base URL and context, and uses them to fetch and show matches when
 * a competition has none yet.
 */
package app.match.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zenvenix.teltatro.MainActivity;
import com.zenvenix.teltatro.R;
import com.teltatro.ui.model.Advert;
import com.teltatro.ui.model.CompetitionWithMatches;
import com.teltatro.ui.util.NetworkSingleton;
import com.teltatro.ui.util.PreferenceHelper;
import app.teltatro.viewmodel.AdsViewModel;
import app.teltatro.viewmodel.MatchesViewModel;

import java.util.List;
import java.util.TimeZone;

public class CompetitionAdapter extends RecyclerView.Adapter {
    /**
     * Shared with MatchesToggleListener, which empties and refills a competition's matches list in
     * place after a fetch, so each element's matches list must be mutable.
     */
    public List<CompetitionWithMatches> competitions;
    public Context context;
    public LiveMatchAdapter matchListAdapter;
    public LayoutInflater inflater;
    public PreferenceHelper preferences;
    /**
     * Base URL for match requests; MatchesToggleListener puts it directly in front of the
     * competition query.
     */
    public String rootSportUrl = "";
    public MainActivity activity;
    public MatchesViewModel matchesViewModel;
    public AdsViewModel adsViewModel;
    /**
     * Filled by the advert observer; both stay null until an advert with the matching location
     * arrives.
     */
    public Advert topAd, middleAd;

    public CompetitionAdapter(List<CompetitionWithMatches> competitions, Context context, MainActivity activity, MatchesViewModel matchesViewModel){
        this.competitions = competitions;
        this.context = context;
        inflater = LayoutInflater.from(context);
        preferences = new PreferenceHelper(context);
        rootSportUrl = preferences.getString("root_sport_url");
        this.activity = activity;
        this.matchesViewModel = matchesViewModel;

        adsViewModel = new AdsViewModel(activity.getApplication());
        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed. Each update scans the whole list: addLocation 1 goes to middleAd and 2 goes
        // to topAd, and a later entry of the same location overwrites an earlier one. Other
        // locations are ignored, and a field keeps its old advert if a new list lacks that
        // location. No redraw is requested, so a newly arrived advert appears only when a row is
        // next bound.
        adsViewModel.ads.observe(activity, new Observer<List<Advert>>() {
            @Override
            public void onChanged(List<Advert> topAds) {
                for(int i = 0; i < topAds.size(); i++){
                    if(topAds.get(i).addLocation == 1){
                        middleAd = topAds.get(i);
                    }else if(topAds.get(i).addLocation == 2){
                        topAd = topAds.get(i);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompetitionViewHolder myHolder = (CompetitionViewHolder) holder;

        // Check if the competition has a binomen set
        if(competitions.get(position).competition.binomen == null){
            // Without a binomen the title is blank, no new toggle listener is attached and the
            // advert visibility is left as the reused view had it.
            myHolder.titleView.setText("");
        }else{
            myHolder.titleView.setText(competitions.get(position).competition.name + "/" + competitions.get(position).competition.binomen);
            myHolder.titleView.setOnClickListener(new MatchesToggleListener(this, myHolder, position));

            if(position == 0){
                // Show the middle ad above the first competition, only in the Nairobi time zone
                if(middleAd != null) {
                    if (TimeZone.getDefault().getID().contains("Nairobi")) {
                        String url = middleAd.imageLink;
                        ImageLoader imageLoader = NetworkSingleton.getInstance(context).imageLoader;
                        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(myHolder.adImage, R.drawable.circular_progress_bar, android.R.drawable.ic_dialog_alert);
                        imageLoader.get(url, imageListener, 0, 0, ImageView.ScaleType.CENTER_INSIDE);

                        myHolder.adImage.setImageUrl(url, imageLoader);
                        myHolder.adImage.setVisibility(View.VISIBLE);
                    }
                }

            }else{
                myHolder.adImage.setVisibility(View.GONE);
            }
        }


        // A recycled holder still carries the previous row's adapter. Its observer is removed from
        // matchesViewModel.matches before the replacement, so the old list stops receiving match
        // updates.
        if (myHolder.matchesRecycler.getAdapter() != null)
            matchesViewModel.matches.removeObserver(((LiveMatchAdapter) myHolder.matchesRecycler.getAdapter()).observer);
        // matchListAdapter only ever references the adapter of the most recently bound row.
        matchListAdapter = new LiveMatchAdapter(competitions.get(position).matches, context, activity, matchesViewModel);
        LinearLayoutManager recyclerLayoutManager
                = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL,
                false);
        myHolder.matchesRecycler.setLayoutManager(recyclerLayoutManager);
        myHolder.matchesRecycler.setAdapter(matchListAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.competition_layout, parent, false);
        CompetitionViewHolder viewHolder = new CompetitionViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return competitions.size();
    }

    public class CompetitionViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView adImage;
        public TextView titleView;
        public RecyclerView matchesRecycler;

        public CompetitionViewHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.imgLeagueAdd); titleView = itemView.findViewById(R.id.lblCompetitionTitle);
            matchesRecycler = itemView.findViewById(R.id.competitionMatchesRecyclerView);


        }
    }
}
