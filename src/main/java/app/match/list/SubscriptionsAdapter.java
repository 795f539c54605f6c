/*
 * Lists followed Match rows using the live list's card layout, without odds bars or a status line.
 * The constructor observes viewModel.matches and stores each delivered list in subscribedMatches.
 * Binding fills team names, market count, id, score and start time, and sets the active star when
 * the row's matchId is in that list. Each row gets a SubscriptionClickListener to open details and
 * a SubscriptionFollowListener that reads and flips the holder's followed flag.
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
import com.zenvenix.teltatro.R;
import com.zenvenix.teltatro.SubscriptionsActivity;

import com.teltatro.ui.model.Match;
import com.teltatro.ui.util.PreferenceHelper;
import app.teltatro.viewmodel.MatchesViewModel;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Rows shown, indexed by position; getItemCount returns its size and both listeners read it by
     * the position captured at bind.
     */
    public List<Match> subscriptions;
    public Context context;
    public PreferenceHelper formatter;
    public SubscriptionsActivity activity;
    /**
     * Last followed list delivered by the view model; empty until the first callback.
     */
    public List<Match> subscribedMatches;
    public MatchesViewModel viewModel;

    public SubscriptionsAdapter(List<Match> subscriptions,
                                Context context, SubscriptionsActivity activity, MatchesViewModel viewModel) {

        this.subscriptions = subscriptions;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.formatter = new PreferenceHelper(context);
        this.activity = activity;
        this.subscribedMatches = new ArrayList<>();
        this.viewModel = viewModel;

        // onChanged only swaps the reference without a notify call, so rows see the new list when
        // they are next bound.
        viewModel.matches.observe(activity, new Observer<List<Match>>() {
            @Override
            public void onChanged(List<Match> matches) {
                Log.d("subscribedMatch", " subscribedMatch " + matches.size());
                subscribedMatches.clear();
                subscribedMatches = matches;
            }
        });
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;
        Log.d("subscribedMatch", " subscribedMatch " + subscribedMatches.size());

        // The placeholder is hidden and the content shown on every bind; this list has no loading
        // state.
        viewHolder.shimmerLayout.setVisibility(View.GONE);
        viewHolder.liveLayout.setVisibility(View.VISIBLE);
        viewHolder.homeTeam.setText(subscriptions.get(position).homeTeam);
        viewHolder.awayTeam.setText(subscriptions.get(position).awayTeam);
        viewHolder.markets.setText("+" + subscriptions.get(position).sideBets
                + " markets >");
        viewHolder.matchId.setText("#" + subscriptions.get(position).gameId);
        viewHolder.matchId.setVisibility(View.VISIBLE);

        // Same score rule as the live list: "0:null" shows 0 for home and a blank away score.
        String[] scores = subscriptions.get(position).result.split(":");
        viewHolder.homeScore.setText(scores.length>0 && !scores[0].equalsIgnoreCase("null") ? scores[0] : "");
        viewHolder.awayScore.setText(scores.length>1 && !scores[1].equalsIgnoreCase("null") ? scores[1] : "");
        // The start time is filled in, while the status line stays hidden from the holder
        // constructor.
        viewHolder.matchTime.setText(PreferenceHelper.formatMatchTime(subscriptions.get(position).startTime));


        viewHolder.liveLayout.setTag(subscriptions.get(position));

        // The first entry whose matchId equals this row's sets followed and the active star, then
        // the scan stops.
        for (int i = 0; i < subscribedMatches.size(); i++) {

            if (subscribedMatches.get(i).matchId == subscriptions.get(position).matchId) {
                viewHolder.followed = true;
                viewHolder.followIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_active));
                break;
            }
        }

        // Listeners are rebuilt on every bind so they carry the current position and this holder.
        viewHolder.detailsCard.setOnClickListener(new SubscriptionClickListener(this, position));
        viewHolder.followIcon.setOnClickListener(new SubscriptionFollowListener(this, viewHolder, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same card layout as LiveMatchAdapter, so SubscriptionViewHolder looks up the same view
        // ids.
        View customView = this.inflater.inflate(R.layout.new_match_card, parent, false);
        RecyclerView.ViewHolder viewHolder = new SubscriptionViewHolder(customView);
        return viewHolder;
    }

    /**
     * Looks up the card's child views once per inflated card and holds the follow flag that
     * SubscriptionFollowListener toggles.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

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
         * True when the star shows active; SubscriptionFollowListener uses it to choose between
         * delete and insert.
         */
        public Boolean followed = false;

        public SubscriptionViewHolder(@NonNull View itemView) {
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

            // The status line is hidden here because this list shows no live status.
            statusDesc.setVisibility(View.GONE);
        }
    }
}
