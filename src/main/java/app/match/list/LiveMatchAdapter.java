/*
 * Feeds a RecyclerView of matches paired with their odds outcomes, each row inflated from
 * new_match_card. A row with no outcomes shows a shimmer placeholder. Any other row gets team
 * names, score, market count, odds bars, a status or start-time line and a follow star. The
 * constructor observes the view model's followed matches, keeps the latest list in
 * subscribedMatches and rebinds every row, so stars are set by matchId against that list. Each
 * bind attaches a LiveMatchClickListener and a FollowClickListener holding the row position, and
 * both read this adapter's public fields.
 */
package app.match.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenvenix.teltatro.MainActivity;
import com.zenvenix.teltatro.R;

import com.teltatro.ui.model.Match;
import com.teltatro.ui.model.MatchWithOutcomes;
import com.teltatro.ui.util.PreferenceHelper;
import app.teltatro.viewmodel.MatchesViewModel;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Rows to display, indexed by adapter position; getItemCount returns its size and the click
     * listeners read it by position.
     */
    public List<MatchWithOutcomes> matches;
    public Context context;
    public PreferenceHelper formatter;
    public MainActivity activity;
    /**
     * Latest followed matches from the view model, compared by matchId when binding; empty until
     * the first observer callback.
     */
    public List<Match> subscribedMatches;
    public MatchesViewModel viewModel;
    /**
     * The observer registered in the constructor on viewModel.matches, tied to the activity's
     * lifecycle.
     */
    public Observer<List<Match>> observer;

    public LiveMatchAdapter(List<MatchWithOutcomes> matches,
                            Context context, MainActivity activity, MatchesViewModel viewModel) {

        this.matches = matches;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.formatter = new PreferenceHelper(context);
        this.activity = activity;
        this.subscribedMatches = new ArrayList<>();
        this.viewModel = viewModel;

        // With the activity as lifecycle owner, LiveData delivers callbacks only while it is at
        // least started and removes the observer when it is destroyed.
        viewModel.matches.observe(activity, observer = new Observer<List<Match>>() {
            @Override
            public void onChanged(List<Match> subscriptions) {
                Log.d("subscribedMatch", " subscribedMatch " + subscriptions.size());
                subscribedMatches.clear();
                // The field now points at the delivered list, and notifyDataSetChanged rebinds
                // every row so the stars match it.
                subscribedMatches = subscriptions;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LiveMatchViewHolder viewHolder = (LiveMatchViewHolder) holder;
        // An empty outcomes list selects the placeholder branch at the end: shimmer shown, match
        // content hidden.
        if (matches.get(position).outcomes.size() > 0) {
            viewHolder.shimmerLayout.setVisibility(View.GONE);
            viewHolder.liveLayout.setVisibility(View.VISIBLE);
            viewHolder.homeTeam.setText(matches.get(position).match.homeTeam);
            viewHolder.awayTeam.setText(matches.get(position).match.awayTeam);
            viewHolder.markets.setText("+" + matches.get(position).match.sideBets
                    + " markets >");
            viewHolder.matchId.setText("#" + matches.get(position).match.gameId);
            viewHolder.matchId.setVisibility(View.VISIBLE);

            // The result is split on a colon: "2:1" shows 2 and 1. A side reading "null" in any
            // case, or a missing side, shows blank, so "null:null" and "" both leave the scores
            // empty.
            String[] scores = matches.get(position).match.result.split(":");
            viewHolder.homeScore.setText(scores.length>0 && !scores[0].equalsIgnoreCase("null") ? scores[0] : "");
            viewHolder.awayScore.setText(scores.length>1 && !scores[1].equalsIgnoreCase("null") ? scores[1] : "");
            viewHolder.matchTime.setText(PreferenceHelper.formatMatchTime(matches.get(position).match.startTime));
            Log.d("liveMatchWithOutc", "selectedOutcome Size " + matches.get(position).outcomes.size());

            // Three or more outcomes are read as home, draw and away in list order.
            // Float.parseFloat throws NumberFormatException on a non-numeric value. The raw
            // strings are also copied onto the match's odd fields.
            if (matches.get(position).outcomes.size() >= 3) {
                Float homeOdds = Float.parseFloat(matches.get(position).outcomes.get(0).value);
                Float drawOdds = Float.parseFloat(matches.get(position).outcomes.get(1).value);
                Float awayOdds = Float.parseFloat(matches.get(position).outcomes.get(2).value);

                matches.get(position).match.awayOdd = matches.get(position).outcomes.get(2).value;
                matches.get(position).match.homeOdd = matches.get(position).outcomes.get(0).value;
                matches.get(position).match.drawOdd = matches.get(position).outcomes.get(1).value;

                // The draw odds stay out of the total. With home 1.5 and away 4.0 the total is
                // 5.5, so both bars get max round(5.5)=6, awayProgress gets round(1.5)=2 and
                // homeProgress gets round(4.0)=4.
                Float totalOdds = homeOdds + awayOdds;

                viewHolder.awayProgress.setMax(Math.round(totalOdds));
                viewHolder.awayProgress.setProgress(Math.round(homeOdds));
                viewHolder.homeProgress.setMax(Math.round(totalOdds));
                viewHolder.homeProgress.setProgress(Math.round(awayOdds));

            } else if (matches.get(position).outcomes.size() == 2) {
                // With exactly two outcomes, the first is home and the second away, and each bar
                // shows its own side. Odds of 2.1 and 1.8 give max round(3.9)=4, with 2 on home
                // and 2 on away.
                Float homeOdds = Float.parseFloat(matches.get(position).outcomes.get(0).value);
                Float awayOdds = Float.parseFloat(matches.get(position).outcomes.get(1).value);
                matches.get(position).match.awayOdd = matches.get(position).outcomes.get(1).value;
                matches.get(position).match.homeOdd = matches.get(position).outcomes.get(0).value;

                Float totalOdds = homeOdds + awayOdds;

                viewHolder.awayProgress.setMax(Math.round(totalOdds));
                viewHolder.awayProgress.setProgress(Math.round(awayOdds));
                viewHolder.homeProgress.setMax(Math.round(totalOdds));
                viewHolder.homeProgress.setProgress(Math.round(homeOdds));

            } else {
                // Only one outcome is left in this case, which gives no pair to scale, so both
                // bars are hidden.
                viewHolder.awayProgress.setVisibility(View.GONE);
                viewHolder.homeProgress.setVisibility(View.GONE);
            }

            // Follow state is reset first because holders are reused across positions; the active
            // star is set only if the scan below finds this matchId.
            viewHolder.followed = false;
            viewHolder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_icon));
            // Linear scan of the followed list that stops at the first entry whose matchId equals
            // this row's.
            for (int i = 0; i < subscribedMatches.size(); i++) {

                if (subscribedMatches.get(i).matchId == matches.get(position).match.matchId) {
                    viewHolder.followed = true;
                    viewHolder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_active));
                    break;
                }
            }

            // The match object is kept as the content layout's tag.
            viewHolder.liveLayout.setTag(matches.get(position).match);

            // Status 1 shows the upper-cased description and adds the minute when periodicTime is
            // non-empty, so "1st half" with "34" gives "1ST HALF - 34'". Status 0 shows a
            // countdown. Other values leave whatever text the line already had.
            if (matches.get(position).match.status == 1) {
                viewHolder.statusDesc.setText(matches.get(position).match.statusDesc.toUpperCase() +
                        (matches.get(position).match.periodicTime.length() > 0 ? " - " + matches.get(position).match.periodicTime  + "'" : ""));
            } else if (matches.get(position).match.status == 0) {
                viewHolder.statusDesc.setText("STARTS IN - " + PreferenceHelper.minutesUntil(matches.get(position).match.startTime) + "'");
            }


            // An hour or more before kick-off the start time replaces the status line
            if (PreferenceHelper.minutesUntil(matches.get(position).match.startTime) >= 60 ) {

                // A start 75 minutes away shows the formatted time and hides the status line. At
                // 59 minutes the time label is hidden instead.
                viewHolder.matchTime.setVisibility(View.VISIBLE);
                viewHolder.matchTime.setText(PreferenceHelper.formatMatchTime(matches.get(position).match.startTime));
                viewHolder.statusDesc.setVisibility(View.GONE);

            } else
                viewHolder.matchTime.setVisibility(View.GONE);

        } else {
            // Placeholder state for a row without outcomes; the odds, star and status are not
            // touched here.
            viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
            viewHolder.liveLayout.setVisibility(View.GONE);
        }

        // Both listeners are rebuilt on every bind so they carry the current position; the follow
        // listener also gets this holder so it can flip the flag and icon.
        viewHolder.detailsCard.setOnClickListener(new LiveMatchClickListener(this, position));
        viewHolder.followIcon.setOnClickListener(new FollowClickListener(this, viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View customView = this.inflater.inflate(R.layout.new_match_card, parent, false);
        RecyclerView.ViewHolder viewHolder = new LiveMatchViewHolder(customView);
        return viewHolder;
    }

    /**
     * Looks up the card's child views by id once per inflated card and keeps the follow flag that
     * FollowClickListener reads and flips.
     */
    public class LiveMatchViewHolder extends RecyclerView.ViewHolder {

        public TextView statusDesc;
        public TextView matchTime;
        public TextView markets;
        public TextView awayScore;
        public TextView awayTeam;
        public TextView homeScore;
        public TextView homeTeam;
        public TextView matchId;

        public RelativeLayout liveLayout;
        public LinearLayout threeMarketsLayout;
        public LinearLayout betNowLayout;
        public LinearLayout twoMarketsLayout;
        public ShimmerFrameLayout shimmerLayout;
        public ProgressBar awayProgress;
        public ProgressBar homeProgress;
        public ImageView followIcon;
        public LinearLayout matchCard;
        public LinearLayout oddsLayout;
        public LinearLayout detailsCard;
        /**
         * Mirrors the star icon, true when the match is followed; FollowClickListener uses it to
         * choose between delete and save.
         */
        public Boolean followed = false;

        public LiveMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            statusDesc = itemView.findViewById(R.id.lblStatusDesc);
            matchTime = itemView.findViewById(R.id.lblMatchTime);
            markets = itemView.findViewById(R.id.lblMarkets);
            awayScore = itemView.findViewById(R.id.lblAwayTeamScore);
            awayTeam = itemView.findViewById(R.id.lblAwayTeam);
            homeScore = itemView.findViewById(R.id.lblHomeTeamScore);
            homeTeam = itemView.findViewById(R.id.lblHomeTeam);
            matchId = itemView.findViewById(R.id.lblMatchId);
            liveLayout = itemView.findViewById(R.id.liveGamesLayout);
            threeMarketsLayout = itemView.findViewById(R.id.threeMarketsLayout);
            betNowLayout = itemView.findViewById(R.id.betNowLayout);
            twoMarketsLayout = itemView.findViewById(R.id.twoMarketsLayout);
            shimmerLayout = itemView.findViewById(R.id.blankLayout);
            awayProgress = itemView.findViewById(R.id.progAwayTeam);
            homeProgress = itemView.findViewById(R.id.progHomeTeam);
            followIcon = itemView.findViewById(R.id.imgFollow);
            matchCard = itemView.findViewById(R.id.matchCard);
            oddsLayout = itemView.findViewById(R.id.oddsLayout);
            detailsCard = itemView.findViewById(R.id.detailsCard);

            // In this list the status line starts visible, while SubscriptionViewHolder hides it.
            statusDesc.setVisibility(View.VISIBLE);
        }
    }
}
