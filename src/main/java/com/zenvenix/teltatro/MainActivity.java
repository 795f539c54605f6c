/*
 * Shows live matches grouped into a horizontal sport bar and a vertical competition list, with
 * either a banner ad or a fetched house advert under them. onCreate builds the views and adapters
 * around two shared lists, reads and stores a root URL through the remote config object, runs push
 * and ad set-up, and picks the advert source by device time zone. A connectivity receiver,
 * registered in onResume and removed in onPause, sets isConnected and calls fetchMatches whenever
 * a network is up, and pull-to-refresh calls it too. fetchMatches sends one Volley GET whose
 * listener rebuilds sportList and competitionList from the JSON and notifies both adapters.
 */
package com.zenvenix.teltatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.teltatro.ui.AdsResponseListener;
import app.teltatro.ui.ErrorResponseListener;
import app.match.list.CompetitionAdapter;
import app.match.list.TopBarAdapter;
import com.teltatro.ui.model.Advert;
import com.teltatro.ui.model.Competition;
import com.teltatro.ui.model.CompetitionWithMatches;
import com.teltatro.ui.model.Match;
import com.teltatro.ui.model.MatchWithOutcomes;
import com.teltatro.ui.model.Outcome;
import com.teltatro.ui.model.Sport;
import com.teltatro.ui.util.NetworkSingleton;
import app.live.core.util.NotificationHandler;
import com.teltatro.ui.util.PreferenceHelper;
import app.teltatro.viewmodel.AdsViewModel;
import app.teltatro.viewmodel.MatchesViewModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import c.c.b.b.f.o.m;
import c.c.b.b.i.a.co2;
import c.c.b.b.i.a.d0;
import c.c.b.b.i.a.eo2;
import c.c.b.b.i.a.fo2;
import c.c.b.b.i.a.hb;
import c.c.b.b.i.a.ho2;
import c.c.b.b.i.a.il;
import c.c.b.b.i.a.nb;
import c.c.b.b.i.a.sl2;
import c.c.b.b.o.f0;
import c.c.b.b.o.i;
import c.c.b.b.o.k;
import c.c.b.b.o.u;
import c.c.d.y.e_2;
import c.c.d.y.l;
import c.c.d.y.p;
import c.e.f2;
import c.e.h2;
import c.e.m2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.common.errors.ErrorMessages;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity {
    public RecyclerView sportsRecyclerView;
    public RecyclerView competitionRecyclerView;
    /**
     * Starts false in onCreate and is changed only by networkReceiver; while it is false,
     * fetchMatches returns without sending a request.
     */
    public boolean isConnected;
    public c.c.d.y.g remoteConfig;
    public PreferenceHelper preferences;
    public List<CompetitionWithMatches> competitionList;
    public CompetitionAdapter competitionAdapter;
    public LinearLayout activeBarIndicator;
    public TextView selectedOptionLabel;
    /**
     * Base URL for the matches request, set in onCreate; when it is empty, fetchMatches falls back
     * to the domain field plus the /v3/live path.
     */
    public String rootSportUrl = "";
    public int selectedTab = 0;
    /**
     * Sport filter sent as sport_id; 0 means all sports, so no query parameter is added and the
     * All Live total is refreshed from the response.
     */
    public int selectedSportId = 0;
    public LinearLayout blankLayout;
    public TopBarAdapter topBarAdapter;
    public ConstraintLayout mainView;
    public ArrayList<Sport> sportList;
    public SwipeRefreshLayout refreshLayout;
    public MatchesViewModel matchesViewModel;
    public AdsViewModel advertStore;
    public AdView adView;
    public NetworkImageView advertImage;
    /**
     * Host used only to build the fallback matches URL when rootSportUrl is empty.
     */
    public String domain = "live.example";
    /**
     * Total from the last unfiltered fetch; it is reused for the All Live entry while a single
     * sport is selected.
     */
    public int liveMatchCount = 0;
    public Advert firstAdvert = null;
    public Advert secondAdvert = null;
    /**
     * loadAdvert reads imageLink from this field directly, so it must be set before that call.
     */
    public Advert advert = null;

    /**
     * Maps the active network to status 0 (none), 1 (Wi-Fi) or 2 (mobile). Any other network type
     * also leaves 0 and so counts as disconnected. Statuses 1 and 2 are handled alike: isConnected
     * becomes true and a fetch starts, so every connectivity broadcast that reports a usable
     * network reloads the lists.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            int status = 0;
            if (activeNetwork != null) {
                // connected to wifi
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    status = 1;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    status = 2;
                }
            } else {
                status = 0;
            }

            String action = intent.getAction();
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action))                {
                if(status == 0)
                    isConnected = false;
                else {
                    isConnected = true;
                    // Nothing else sets isConnected to true, so no fetch, including one from
                    // pull-to-refresh, can send a request until this branch has run.
                    fetchMatches();
                }
            }
        }
    };

    // Loads the latest advert's image into the advert view
    public static void loadAdvert(MainActivity activity) {
        ImageLoader imageLoader = NetworkSingleton.getInstance(activity.getApplicationContext()).imageLoader;
        // The listener shows the progress drawable while loading and the alert icon on failure.
        // Passing 0 and 0 to get sets no maximum decode size. setImageUrl then binds the same URL
        // to the NetworkImageView through the shared loader.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(activity.advertImage,
                R.drawable.circular_progress_bar, android.R.drawable.ic_dialog_alert);
        imageLoader.get(activity.advert.imageLink, imageListener, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
        activity.advertImage.setImageUrl(activity.advert.imageLink, imageLoader);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        c.c.d.c_2 firebaseApp = c.c.d.c_2.b();
        firebaseApp.a();
        remoteConfig = firebaseApp.d.a(p.class).b("firebase");

        Context context = getApplicationContext();
        preferences = new PreferenceHelper(context);
        // rootSportUrl takes the value remoteConfig returns for root_sport_url at this point,
        // before the fetch below completes. That value is also saved to preferences under the same
        // key.
        rootSportUrl = remoteConfig.c("root_sport_url");
        preferences.saveString("root_sport_url", rootSportUrl);

        mainView = findViewById(R.id.mainView);
        // These lists are the same instances passed to the adapters below, so fetchMatches refills
        // them in place and only has to call notifyDataSetChanged.
        sportList = new ArrayList<Sport>();
        competitionList = new ArrayList<CompetitionWithMatches>();
        matchesViewModel = new MatchesViewModel(getApplication());

        topBarAdapter = new TopBarAdapter(getApplicationContext(), sportList, MainActivity.this);
        competitionAdapter = new CompetitionAdapter(competitionList, getApplicationContext(), MainActivity.this, matchesViewModel);

        sportsRecyclerView = findViewById(R.id.sportsRecyclerView);
        competitionRecyclerView = findViewById(R.id.competitionRecyclerView);
        blankLayout = findViewById(R.id.blankLayout);

        selectedOptionLabel = findViewById(R.id.lblSelectedOption);
        activeBarIndicator = findViewById(R.id.activeBarIndicatorLayout);
        refreshLayout = findViewById(R.id.competitionsRefreshLayout);
        adView = findViewById(R.id.adView);
        advertImage = findViewById(R.id.imgOdiAdvert);

        advertStore = new AdsViewModel(getApplication());

        isConnected = false;

        // OneSignal start-up
        f2.h initBuilder = f2.K(this);
        initBuilder.b = new NotificationHandler(getApplicationContext());
        initBuilder.i = false;
        initBuilder.j = f2.t.Notification;
        initBuilder.g = true;
        f2.h currentBuilder = f2.L;
        // When the builder already held in f2.L has its i flag set, its j value replaces the
        // Notification value set just above.
        if (currentBuilder.i) {
            initBuilder.j = currentBuilder.j;
        }
        f2.L = initBuilder;
        Context initContext = initBuilder.a;
        // The builder's context field is cleared before use; the context is kept in initContext
        // for the metadata read below.
        initBuilder.a = null;
        try {
            Bundle metaData = initContext.getPackageManager()
                    .getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A project number longer than four characters is passed without its first four
            // characters; shorter or missing values go through unchanged. Example: a 9-character
            // value yields its last 5 characters.
            String projectNumber = metaData.getString("onesignal_google_project_number");
            f2.w(initContext,
                    projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), f2.L.b, f2.L.c_4);
        } catch (Throwable e) {
            // Any failure in this block is printed and start-up continues, including a null
            // metaData bundle that makes getString throw.
            e.printStackTrace();
        }
        // Both tasks below follow the same rule. The task runs at once when f2.e is non-null and
        // f2.J() is false; otherwise the error text is logged and the task is handed to f2.e
        // wrapped in f2.x.
        if (!f2.I("idsAvailable()")) {
            f2.q_2 = new f2.o() {};
            h2 idsTask = new h2();
            if (f2.e != null && !f2.J()) {
                idsTask.run();
            } else {
                f2.a(f2.q.ERROR, "You must initialize OneSignal before getting tags! Moving this tag operation to a pending queue.",
                        null);
                f2.e(new f2.x(idsTask));
            }
        }
        m2 clearTask = new m2();
        if (f2.e != null && !f2.J()) {
            clearTask.run();
        } else {
            f2.a(f2.q.ERROR, "OneSignal.init has not been called. Could not clear notifications at this time - moving this operation toa waiting task queue.",
                    null);
            f2.e(new f2.x(clearTask));
        }

        // Remote config: one hour fetch interval
        l.b_2 settingsBuilder = new l.b_2();
        settingsBuilder.a(3600L);
        l settings = new l(settingsBuilder, null);
        m.e(remoteConfig.c_4, new e_2(remoteConfig, settings));

        // Remote config defaults from R.xml.remote_config_defaults
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = remoteConfig.a.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // A parse or IO error ends the loop early; the pairs collected so far are still
                // applied by the block below.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared at every end tag, so text between elements is not read as a key
                        // or value.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        applyDefaults:
        {
            c.c.d.y.r.f_2 defaultsContainer;
            try {
                c.c.d.y.r.f_2.b_2 containerBuilder = c.c.d.y.r.f_2.b();
                containerBuilder.a = new JSONObject(defaults);
                defaultsContainer = new c.c.d.y.r.f_2(containerBuilder.a, containerBuilder.b,
                        containerBuilder.c_4, containerBuilder.d);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                m.C(null);
                break applyDefaults;
            }
            remoteConfig.f.e(defaultsContainer).k(c.c.d.y.f_2.a);
        }

        // Fetch and activate, then store the fresh root url; the listener is removed when the activity stops
        i<Boolean> activateTask = remoteConfig.a();
        c.c.b.b.o.d_2<Boolean> configListener = new c.c.b.b.o.d_2<Boolean>() {
            @Override
            public void a(i<Boolean> task) {
                preferences.saveString("root_sport_url", remoteConfig.c("root_sport_url"));
            }
        };
        f0 taskImpl = (f0) activateTask;
        u completeListener = new u<>(k.a, configListener);
        taskImpl.b.b(completeListener);
        c.c.b.b.f.m.j.j lifecycleFragment = LifecycleCallback.b(new c.c.b.b.f.m.j.i(this));
        f0.a_2 stopCallback = lifecycleFragment.e("TaskOnStopCallback", f0.a_2.class);
        // Reuses the callback already registered on the lifecycle fragment under
        // TaskOnStopCallback, and creates one only when that lookup returns null.
        if (stopCallback == null) {
            stopCallback = new f0.a_2(lifecycleFragment);
        }
        // Additions to stopCallback.c are made while holding that list's monitor.
        synchronized (stopCallback.c) {
            stopCallback.c.add(new WeakReference(completeListener));
        }
        taskImpl.p();

        sportsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        sportsRecyclerView.setAdapter(topBarAdapter);

        competitionRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        competitionRecyclerView.setAdapter(competitionAdapter);

        // A pull hides the list and shows blankLayout. Only a successful parse in fetchMatches
        // makes the list visible again, so after an error or while offline the blank layout stays.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                blankLayout.setVisibility(View.VISIBLE);
                competitionRecyclerView.setVisibility(View.GONE);
                fetchMatches();
            }
        });

        String timezoneID = TimeZone.getDefault().getID();

        // Time zone IDs containing Nairobi, such as Africa/Nairobi, get house adverts from the ads
        // API shown in advertImage. All other time zones get the banner AdView. Each branch shows
        // one of the two views and hides the other.
        if(!timezoneID.contains("Nairobi")){
            c.c.b.b.a.x.c_2 initListener = new c.c.b.b.a.x.c_2() {
                @Override
                public void a(c.c.b.b.a.x.b_2 status) {
                }
            };
            // Mobile ads initialisation
            co2 mobileAds = co2.e();
            // Under the lock on mobileAds.b there are three cases. When d is already set, the
            // listener is only added. When e is set, a() is called. Otherwise d is set, the
            // listener is added and the set-up calls below run.
            synchronized (mobileAds.b) {
                if (mobileAds.d) {
                    co2.e().a.add(initListener);
                } else if (mobileAds.e) {
                    mobileAds.a();
                } else {
                    mobileAds.d = true;
                    co2.e().a.add(initListener);
                    try {
                        if (hb.b == null) {
                            hb.b = new hb();
                        }
                        hb.b.a(this, null);
                        mobileAds.d(this);
                        mobileAds.c_4.U1(mobileAds.new a_2(null));
                        mobileAds.c_4.I5(new nb());
                        mobileAds.c_4.Z0();
                        mobileAds.c_4.c8(null, new c.c.b.b.g.b_2<>(new fo2(mobileAds, this)));
                        // The stored configuration g is applied only when either of its two fields
                        // differs from -1.
                        if (mobileAds.g.a != -1 || mobileAds.g.b != -1) {
                            try {
                                mobileAds.c_4.M1(new c.c.b.b.i.a.e_2(mobileAds.g));
                            } catch (RemoteException e) {
                                m.I3("Unable to set request configuration parcel.", e);
                            }
                        }
                        d0.a(this);
                        if (!sl2.j.f.a(d0.G2) && !mobileAds.b().endsWith("0")) {
                            m.d4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            mobileAds.h = new ho2(mobileAds);
                            il.b.post(new eo2(mobileAds, initListener));
                        }
                    } catch (RemoteException e) {
                        // A RemoteException from the set-up calls is logged, and the rest of
                        // onCreate still loads the banner request.
                        m.Q3("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }

            // An ad request built from an empty builder is loaded into adView.
            c.c.b.b.a.e_2.a_2 adRequestBuilder = new c.c.b.b.a.e_2.a_2();
            c.c.b.b.a.e_2 adRequest = new c.c.b.b.a.e_2(adRequestBuilder, null);

            adView.a(adRequest);
            adView.setVisibility(View.VISIBLE);
            advertImage.setVisibility(View.GONE);
        }
        else{
            String api_url = "https://ads.example/api/adverts/web/all?token=YOUR_API_TOKEN";

            // The activity is passed to both listeners; parsing of the adverts response and error
            // handling happen in those classes.
            Request jsonRequest = new JsonObjectRequest(
                Request.Method.GET, api_url, null,
                new AdsResponseListener(MainActivity.this), new ErrorResponseListener(MainActivity.this));

            // 30000 ms timeout with Volley's default retry count and backoff multiplier, the same
            // policy fetchMatches uses.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            NetworkSingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsonRequest);

            adView.setVisibility(View.GONE);
            advertImage.setVisibility(View.VISIBLE);
        }

    }

    public final void fetchMatches(){
        // The trace is stopped on both paths: at once when offline, otherwise right after the
        // request is queued. It therefore spans building and queuing the request, not the network
        // round trip.
        Trace myTrace = FirebasePerformance.startTrace("postGetMatches");

        if(!isConnected){
            myTrace.stop();
            return;
        }

        String api_url = rootSportUrl;

        // Example: with an empty rootSportUrl and selectedSportId 3, the URL is the domain host
        // followed by /v3/live?sport_id=3.
        if(api_url.length() <= 0){
            api_url =  "http://" + domain + "/v3/live";
        }

        if(selectedSportId != 0)
            api_url += "?sport_id=" + selectedSportId;

        Log.d("url", api_url);

        // The spinner is turned on here and turned off at the top of both listeners, so it stops
        // whether the request succeeds or fails.
        refreshLayout.setRefreshing(true);

        Request jsonRequest = new JsonObjectRequest(
            Request.Method.GET, api_url, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("JSONArray", response.toString());
                    refreshLayout.setRefreshing(false);
                    sportList.clear();
                    try{
                        // Expects data containing sports, competitions and meta. Null sports or
                        // competitions become empty arrays and a null meta.total counts as 0. A
                        // missing data or meta object throws JSONException and ends in the catch
                        // below.
                        JSONObject jsonObject = response.getJSONObject("data");
                        JSONArray sports;
                        if(jsonObject.isNull("sports"))
                            sports = new JSONArray();
                        else
                            sports = jsonObject.getJSONArray("sports");
                        JSONArray competitions;
                        if(jsonObject.isNull("competitions"))
                            competitions = new JSONArray();
                        else
                            competitions = jsonObject.getJSONArray("competitions");

                        JSONObject meta = jsonObject.getJSONObject("meta");

                        int liveMatches = 0;

                        if(meta.isNull("total"))
                            liveMatches = 0;
                        else
                            liveMatches = meta.getInt("total");

                        activeBarIndicator.setVisibility(View.VISIBLE);

                        sportList.clear();

                        // Only an unfiltered fetch updates the label and liveMatchCount. Example:
                        // an all-sports fetch returns total 42 and the label reads All Live(42); a
                        // later fetch for sport 1 returns total 10, but the label and the All Live
                        // entry both still show 42.
                        if(selectedSportId <= 0){
                            selectedOptionLabel.setText("All Live" + "(" + liveMatches + ")");
                            liveMatchCount = liveMatches;
                        }

                        // Synthetic first entry with id 0, the same value selectedSportId uses for
                        // no filter. It is followed by one entry per sport in response order.
                        sportList.add(new Sport(0, liveMatchCount, "All Live", "all"));

                        for(int j = 0; j < sports.length(); j++){
                            JSONObject obj = sports.getJSONObject(j);

                            sportList.add(new Sport(obj.getInt("sport_id"), obj.getInt("match_count"), obj.getString("sport_name"), obj.getString("s_binomen")));
                        }

                        topBarAdapter.notifyDataSetChanged();

                        competitionList.clear();

                        for(int j = 0; j < competitions.length(); j++){
                            JSONObject competition = competitions.getJSONObject(j);
                            Competition c = new Competition(competition.getInt("competition_id"), competition.getInt("match_count"), competition.getInt("sport_id"), competition.getString("competition_name"), competition.getString("country_id"), competition.getString("country_name"), competition.getString("sport_name"));
                            JSONArray matches;
                            if(competition.isNull("matches"))
                                matches = new JSONArray();
                            else
                                matches = competition.getJSONArray("matches");

                            List<MatchWithOutcomes> matchList = new ArrayList<>();

                            for(int k=0; k< matches.length(); k++){
                                JSONObject mch = matches.getJSONObject(k);

                                List<Outcome> outcomes = new ArrayList<>();

                                // hr and game_id may be null and then default to 0. Every other
                                // field is read strictly, so one missing or mistyped key aborts
                                // the whole parse.
                                Match match = new Match(mch.getInt("match_id"),
                                        mch.isNull("hr") ? 0 : mch.getInt("hr"),
                                        mch.isNull("game_id") ? 0 : mch.getInt("game_id"),
                                        mch.getInt("competition_id"),
                                        mch.getInt("b_status"),
                                        mch.getInt("sport_id"),
                                        mch.getInt("status"),
                                        mch.getInt("priority"),
                                        mch.getInt("prioritize"),
                                        mch.getInt("match_total"),
                                        mch.getInt("side_bets"),
                                        mch.getInt("boosted"),
                                        mch.getInt("parent_match_id"),
                                        mch.getString("home_team"),
                                        mch.getString("away_team"),
                                        mch.getString("start_time"),
                                        mch.getString("periodic_time"),
                                        mch.getString("diff"),
                                        mch.getString("competition_name"),
                                        mch.getString("c_binomen"),
                                        mch.getString("status_desc"),
                                        mch.getString("result"),
                                        mch.getString("boosted_text"),
                                        mch.getString("active_outcomes"),
                                        mch.getString("sport_name"),
                                        mch.getString("s_binomen"),
                                        mch.getString("country_id"),
                                        mch.getString("country_name")
                                        );

                                // Only the first market's outcomes are kept. A match with an empty
                                // markets array gets an empty outcome list, while a missing
                                // markets key throws.
                                JSONArray markets = mch.getJSONArray("markets");
                                if(markets.length() > 0){
                                    JSONArray outcomes_array = markets.getJSONObject(0).getJSONArray("outcomes");
                                    for(int x = 0; x < outcomes_array.length(); x++){
                                        JSONObject outcm = outcomes_array.getJSONObject(x);
                                        Outcome outcome = new Outcome(outcm.getString("sub_type_id"),
                                                outcm.getString("outcome_id"),
                                                outcm.getString("outcome_key"),
                                                outcm.getString("active"),
                                                outcm.getInt("status"),
                                                outcm.getInt("producer"),
                                                outcm.getString("odd_type"),
                                                outcm.getString("outcome_name"),
                                                outcm.getString("odd_value"),
                                                outcm.getString("prev_odd_value"),
                                                outcm.getString("specifiers")
                                        );

                                        outcomes.add(outcome);
                                    }
                                }

                                MatchWithOutcomes mw = new MatchWithOutcomes(match, outcomes);

                                matchList.add(mw);
                            }

                            CompetitionWithMatches competitionWithMatches = new CompetitionWithMatches(c, matchList);

                            competitionList.add(competitionWithMatches);
                        }

                        // The list is made visible and blankLayout hidden only here, after both
                        // adapters hold the new data.
                        competitionAdapter.notifyDataSetChanged();

                        competitionRecyclerView.setVisibility(View.VISIBLE);
                        blankLayout.setVisibility(View.GONE);


                    } catch (JSONException e) {
                        // sportList was cleared at the start and may hold only part of the new
                        // sports. competitionList keeps its old contents if the failure came
                        // before it was cleared, or a partial new set otherwise. Both adapters are
                        // notified so the views match that state.
                        e.printStackTrace();
                        topBarAdapter.notifyDataSetChanged();
                        competitionAdapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                // Without a response body, the text from ErrorMessages.fromVolleyError is shown.
                // With a body, the body is logged, parsed as JSON and its error field shown. A
                // body that is not JSON or has no error field only prints a stack trace, and the
                // user sees no message.
                if(error.networkResponse == null || error.networkResponse.data == null){
                    String body = ErrorMessages.fromVolleyError(error);
                    Snackbar.make(mainView, body, Snackbar.LENGTH_SHORT).show();
                }
                else{
                    String json = null;

                    NetworkResponse response = error.networkResponse;

                    if(response != null && response.data != null) {

                        json = new String(response.data);
                        Log.d("JSON_ERROR", json);
                        try {
                            JSONObject jsonError = new JSONObject(json);
                            String errMsg = jsonError.getString("error");
                            Snackbar.make(mainView, errMsg, Snackbar.LENGTH_SHORT).show();
                            Log.d("User error", jsonError.toString());
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        NetworkSingleton.getInstance(getApplicationContext()).getRequestQueue().add(jsonRequest);

        myTrace.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated settings menu display.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The subscription item opens SubscriptionsActivity; any other item is passed to the
            // superclass.
            case R.id.action_subscription:
                startActivity(new Intent(this, SubscriptionsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver and the fetches it starts
        // run only between those two callbacks. The calls must stay paired, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

}
