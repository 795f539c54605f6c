/*
 * Serves canned JSON answers from a local HTTP server, records each request's path and query, and
 * points the app's root_sport_url at that server before each test. The constructor also resets
 * static state that can outlive a single test: the shared request queue, the database instance and
 * the OneSignal tags. startMain then takes MainActivity through its lifecycle and a connectivity
 * broadcast, while await and idle run the main looper as background work finishes. The static
 * builders produce feed, competition and match JSON in the shape the live API sends.
 */
package com.zenvenix.teltatro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;
import com.teltatro.ui.util.NetworkSingleton;
import com.zenvenix.teltatro.database.TeltatroRomDatabase;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Does the host's part for the tests: a local API server, Remote Config pointed at it, and the app started as Android starts it
public class AppHost implements AutoCloseable {
    /**
     * Bound to a free port the system picks; tests read the port from it and may stop it early so
     * that no answer arrives.
     */
    public final HttpServer server;
    /**
     * Written from the server's handler thread and read by the test thread, hence the synchronized
     * list; entries keep arrival order, so get(1) is the second fetch.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    // the body for each request (path and query); an answer starting with "!" is sent with status 400
    public volatile Function<String, String> answer = request -> "{}";

    public AppHost() throws IOException {
        // Port 0 lets the system choose any free port, so repeated runs do not clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString();
            requests.add(request);
            String body = answer.apply(request);
            // For example an answer of "!{\"error\": \"x\"}" is sent with status 400 and the body
            // {"error": "x"}; only one leading "!" is removed.
            int status = body.startsWith("!") ? 400 : 200;
            byte[] bytes = body.replaceFirst("^!", "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The property holds JSON mapping root_sport_url to this server's /live/ path, which is
        // why recorded requests look like "/live/?sport_id=1"; it has to be set before the app
        // starts.
        System.setProperty("remoteconfig.values",
                "{\"root_sport_url\": \"http://127.0.0.1:" + server.getAddress().getPort() + "/live/\"}");
        // Fixed to UTC so times the app formats, such as "01/06 18:30", do not depend on the
        // machine; StartupTest saves and restores the previous zone around this.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Static fields can carry over from one test to the next in the same run, so the previous
        // test's request queue is stopped and the reference dropped.
        if (NetworkSingleton.instance != null) {
            NetworkSingleton.instance.getRequestQueue().stop();
            NetworkSingleton.instance = null;
        }
        TeltatroRomDatabase.instance = null;
        // The tags object's lock is held while every key is removed, so FollowingTest's exact
        // comparison of the tags starts from nothing.
        synchronized (OneSignal.tags) {
            for (Iterator<String> keys = OneSignal.tags.keys(); keys.hasNext(); ) {
                keys.next();
                keys.remove();
            }
        }
        // Runs Firebase's init provider, as Android does for declared providers before an activity
        // starts, so Firebase is set up before MainActivity uses it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /**
     * setup() takes the activity through create, start and resume; the connectivity broadcast then
     * triggers the first feed fetch, and idle runs what the main thread has queued.
     */
    public ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        return controller;
    }

    // Runs the main looper until the condition holds, while the background threads work
    public static void await(BooleanSupplier condition) {
        // Ten seconds in all; the condition is checked before each idle, so one that already holds
        // returns after a single final idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last pass runs callbacks posted as the condition became true, so views reflect the
        // state the condition saw.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        // Delay 0 stops at once without waiting for open exchanges; clearing the property keeps
        // this port out of later tests.
        server.stop(0);
        System.clearProperty("remoteconfig.values");
    }

    public static String json(String text) {
        // Every single quote becomes a double quote, so text built with this cannot carry a
        // literal apostrophe inside a value.
        return text.replace('\'', '"');
    }

    /**
     * Wraps the checked JSONException in an AssertionError so tests can build objects inline.
     */
    public static JSONObject object(String text) {
        try {
            return new JSONObject(json(text));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    // A match as the live API sends it, with a first market of the given odds
    public static String match(int id, int competitionId, String home, String away, int status, String startTime, String... odds) {
        // With odds "1.45" and "3.10" the loop yields two outcomes and markets becomes one object
        // holding both; with no odds markets is an empty array.
        StringBuilder outcomes = new StringBuilder();
        for (String odd : odds) {
            outcomes.append(outcomes.length() > 0 ? "," : "").append(json("{'sub_type_id': '1', 'outcome_id': '1', "
                    + "'outcome_key': '1', 'active': '1', 'status': 1, 'producer': 1, 'odd_type': '1X2', "
                    + "'outcome_name': '1', 'odd_value': '" + odd + "', 'prev_odd_value': '" + odd + "', 'specifiers': ''}"));
        }
        // Derived ids: id 1 gives game_id 501, shown on the card as "#501", and parent_match_id
        // 9001, which FollowingTest expects as the tag key and at the end of the match page URL.
        return json("{'match_id': " + id + ", 'hr': 0, 'game_id': " + (id + 500) + ", 'competition_id': " + competitionId
                + ", 'b_status': 1, 'sport_id': 1, 'status': " + status + ", 'priority': 0, 'prioritize': 0, "
                + "'match_total': 0, 'side_bets': 42, 'boosted': 0, 'parent_match_id': " + (id + 9000) + ", "
                + "'home_team': '" + home + "', 'away_team': '" + away + "', 'start_time': '" + startTime + "', "
                + "'periodic_time': '34', 'diff': '', 'competition_name': 'League', 'c_binomen': 'league', "
                + "'status_desc': 'Live', 'result': '1:0', 'boosted_text': '', 'active_outcomes': '', "
                + "'sport_name': 'Soccer', 's_binomen': 'soccer', 'country_id': '1', 'country_name': 'England', "
                + "'markets': [" + (odds.length > 0 ? "{'outcomes': [" : "") + outcomes
                + (odds.length > 0 ? "]}" : "") + "]}");
    }

    /**
     * The matches text is appended without conversion, so it must already be valid JSON such as
     * match's output, "[]" or "null".
     */
    public static String competition(int id, String name, String country, String matches) {
        return json("{'competition_id': " + id + ", 'match_count': 1, 'sport_id': 1, 'competition_name': '" + name
                + "', 'country_id': '1', 'country_name': '" + country + "', 'sport_name': 'Soccer', 'matches': ") + matches + "}";
    }

    /**
     * total becomes the All Live count; sports and competitions are inserted as raw JSON and may
     * be "null".
     */
    public static String feed(int total, String sports, String competitions) {
        return "{\"data\": {\"sports\": " + sports + ", \"competitions\": " + competitions
                + ", \"meta\": {\"total\": " + total + "}}}";
    }
}
