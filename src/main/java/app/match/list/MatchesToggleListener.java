/*
 * Handles a tap on a competition title by flipping the visibility of that row's match list and,
 * when the competition has no matches yet, fetching them from the server with a Volley GET
 * request. The response is parsed into MatchWithOutcomes objects. These replace the contents of
 * the competition's matches list, which is shared with CompetitionAdapter, and then the row's
 * nested adapter is told to redraw. The listener keeps the adapter, holder and position captured
 * at bind time, and reads the base URL, context and competitions from the adapter when tapped. A
 * failed request is shown to the user as a toast.
 */
package app.match.list;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.common.errors.ErrorMessages;
import com.teltatro.ui.model.Match;
import com.teltatro.ui.model.MatchWithOutcomes;
import com.teltatro.ui.model.Outcome;
import com.teltatro.ui.util.NetworkSingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesToggleListener implements View.OnClickListener {

    /**
     * Fixed when CompetitionAdapter bound the row; both onClick and the response callback index
     * competitions with it.
     */
    public final int position;
    public final CompetitionAdapter adapter;
    public final CompetitionAdapter.CompetitionViewHolder holder;

    public MatchesToggleListener(CompetitionAdapter adapter, CompetitionAdapter.CompetitionViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Each tap while the competition is still empty sends its own request, since the list is only
     * filled when a response arrives.
     */
    @Override
    public void onClick(View v) {
        // Runs on every tap, before any fetch: a visible list is hidden and a hidden one is shown.
        holder.matchesRecycler.setVisibility(holder.matchesRecycler.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        int noOfMatches = adapter.competitions.get(position).matches.size();

        // Only an empty competition triggers a request; one that already has matches is just
        // toggled.
        if(noOfMatches <= 0){
            // With competition id 7, for example, the request goes to rootSportUrl followed
            // directly by competition?competition_id=7; no separator is added, so rootSportUrl has
            // to supply it.
            String url = adapter.rootSportUrl + "competition?competition_id=" + adapter.competitions.get(position).competition.id;
            Log.d("url", url);
            // Passing null as the body makes this a plain GET with no request payload.
            Request jsonRequest = new JsonObjectRequest (
                    Request.Method.GET,
                    url,
                    null,
                    // The fourth parameter Listener overrides the method onResponse() and receives
                    // the JSONObject as a parameter
                    new Response.Listener<JSONObject>() {

                        // Takes the response from the JSON request
                        @Override
                        public void onResponse(JSONObject jsonResponse) {

                            // Built up completely before the shared list is touched, so a parse
                            // failure partway through leaves the competition's existing matches
                            // unchanged.
                            ArrayList<MatchWithOutcomes> fullMatchesList = new ArrayList<>();
                            Log.d("COPETITIO", jsonResponse.toString());
                            // Try and catch are included to handle any errors due to JSON
                            try {
                                // A missing status_code, data or matches key throws JSONException
                                // and abandons the whole response.
                                String statusCode = jsonResponse.getString("status_code");
                                JSONObject matchesResponse = jsonResponse.getJSONObject("data");
                                JSONArray matches = matchesResponse.getJSONArray("matches");


                                for (int i = 0; i < matches.length(); i++) {

                                    // isNull is true for both absent keys and JSON null, so any
                                    // such field defaults to 0 for ints and an empty string for
                                    // strings. An int field that holds a non-numeric string still
                                    // throws and drops the whole response.
                                    JSONObject matchObject = matches.getJSONObject(i);
                                    ArrayList<Outcome> matchOutcomes = new ArrayList<>();
                                    // Create a Match Object
                                    Match matchDetails = new Match(
                                            (matchObject.isNull("match_id")) ? (0) : (matchObject.getInt("match_id")),
                                            (matchObject.isNull("hr")) ? (0) : (matchObject.getInt("hr")),
                                            (matchObject.isNull("game_id")) ? (0) : (matchObject.getInt("game_id")),
                                            (matchObject.isNull("competition_id")) ? (0) : (matchObject.getInt("competition_id")),
                                            (matchObject.isNull("b_status")) ? (0) : (matchObject.getInt("b_status")),
                                            (matchObject.isNull("sport_id")) ? (0) : (matchObject.getInt("sport_id")),
                                            (matchObject.isNull("status")) ? (0) : (matchObject.getInt("status")),
                                            (matchObject.isNull("priority")) ? (0) : (matchObject.getInt("priority")),
                                            (matchObject.isNull("prioritize")) ? (0) : (matchObject.getInt("prioritize")),
                                            (matchObject.isNull("match_total")) ? (0) : (matchObject.getInt("match_total")),
                                            (matchObject.isNull("side_bets")) ? (0) : (matchObject.getInt("side_bets")),
                                            (matchObject.isNull("boosted")) ? (0) : (matchObject.getInt("boosted")),
                                            (matchObject.isNull("parent_match_id")) ? (0) : (matchObject.getInt("parent_match_id")),
                                            (matchObject.isNull("home_team")) ? ("") : (matchObject.getString("home_team")),
                                            (matchObject.isNull("away_team")) ? ("") : (matchObject.getString("away_team")),
                                            (matchObject.isNull("start_time")) ? ("") : (matchObject.getString("start_time")),
                                            (matchObject.isNull("periodic_time")) ? ("") : (matchObject.getString("periodic_time")),
                                            (matchObject.isNull("diff")) ? ("") : (matchObject.getString("diff")),
                                            (matchObject.isNull("competition_name")) ? ("") : (matchObject.getString("competition_name")),
                                            (matchObject.isNull("c_binomen")) ? ("") : (matchObject.getString("c_binomen")),
                                            (matchObject.isNull("status_desc")) ? ("") : (matchObject.getString("status_desc")),
                                            (matchObject.isNull("result")) ? ("") : (matchObject.getString("result")),
                                            (matchObject.isNull("boosted_text")) ? ("") : (matchObject.getString("boosted_text")),
                                            (matchObject.isNull("active_outcomes")) ? ("") : (matchObject.getString("active_outcomes")),
                                            (matchObject.isNull("sport_name")) ? ("") : (matchObject.getString("sport_name")),
                                            (matchObject.isNull("s_binomen")) ? ("") : (matchObject.getString("s_binomen")),
                                            (matchObject.isNull("country_id")) ? ("") : (matchObject.getString("country_id")),
                                            (matchObject.isNull("country_name")) ? ("") : (matchObject.getString("country_name"))
                                    );

                                    // Unlike the match fields, markets is required: a match
                                    // without it throws and the whole response is dropped. An
                                    // empty markets array yields a match with no outcomes.
                                    JSONArray markets = matchObject.getJSONArray("markets");

                                    if (markets.length() > 0) {
                                        // Only the outcomes of the first market are used
                                        JSONObject market = markets.getJSONObject(0);
                                        // The first market must have an outcomes array; its
                                        // entries follow the same null-default rule, with only
                                        // status and producer read as ints.
                                        JSONArray outcomes = market.getJSONArray("outcomes");
                                        for (int j = 0; j < outcomes.length(); j++) {
                                            JSONObject outcome = outcomes.getJSONObject(j);
                                            // Create Outcome Object
                                            Outcome marketOutcome = new Outcome(
                                                    (outcome.isNull("sub_type_id")) ? ("") : (outcome.getString("sub_type_id")),
                                                    (outcome.isNull("outcome_id")) ? ("") : (outcome.getString("outcome_id")),
                                                    (outcome.isNull("outcome_key")) ? ("") : (outcome.getString("outcome_key")),
                                                    (outcome.isNull("active")) ? ("") : (outcome.getString("active")),
                                                    (outcome.isNull("status")) ? (0) : (outcome.getInt("status")),
                                                    (outcome.isNull("producer")) ? (0) : (outcome.getInt("producer")),
                                                    (outcome.isNull("odd_type")) ? ("") : (outcome.getString("odd_type")),
                                                    (outcome.isNull("outcome_name")) ? ("") : (outcome.getString("outcome_name")),
                                                    (outcome.isNull("odd_value")) ? ("") : (outcome.getString("odd_value")),
                                                    (outcome.isNull("prev_odd_value")) ? ("") : (outcome.getString("prev_odd_value")),
                                                    (outcome.isNull("specifiers")) ? ("") : (outcome.getString("specifiers"))
                                            );

                                            //Add the outcome to the list
                                            matchOutcomes.add(marketOutcome);

                                        }

                                    }
                                    // Create a match object with outcomes
                                    MatchWithOutcomes matchWithOutcomes = new MatchWithOutcomes(matchDetails, matchOutcomes);
                                    // Matches keep the order the server sent them in.
                                    fullMatchesList.add(matchWithOutcomes);


                                }

                                // Replace the competition's matches and refresh the list


                                adapter.competitions.get(position).matches.clear();
                                // Clearing and refilling keeps the competition's list object in
                                // place, the same one handed to the nested LiveMatchAdapter at
                                // bind time, before the holder's adapter is refreshed.
                                adapter.competitions.get(position).matches.addAll(fullMatchesList);
                                holder.matchesRecycler.getAdapter().notifyDataSetChanged();
                                // Shown after a successful load whatever the toggle at the start
                                // of onClick did, so a tap that hid an empty list still ends with
                                // it visible.
                                holder.matchesRecycler.setVisibility(View.VISIBLE);

                            } catch (JSONException e) {
                                // On a parse failure nothing is shown to the user and the list
                                // stays as it was.
                                e.printStackTrace();
                            }
                        }
                    },
                    // The final parameter overrides the method onErrorResponse()
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // ErrorMessages turns the Volley error into a user-facing message,
                            // shown with the adapter's context.
                            String message = ErrorMessages.fromVolleyError(error);
                            // Display a simple toast message to show the exception
                            Toast.makeText(adapter.context, message, Toast.LENGTH_LONG).show();

                        }
                    }
            );

            // Each attempt waits up to 30000 milliseconds before timing out, with Volley's default
            // retry count and backoff multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Access the RequestQueue through your singleton class.
            NetworkSingleton.getInstance(adapter.context).getRequestQueue().add(jsonRequest);
        }
    }
}
