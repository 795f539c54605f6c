/*
 * Starts MainActivity with the time zone, Remote Config values and static state set per test, and
 * checks what startup wires up: which advert view is used, how adverts from the API are stored and
 * shown, the error toasts, push setup with its notification-opened handler, and the root_sport_url
 * preference. AppHost supplies the feed, and the time zone saved in setUp is restored in tearDown
 * because AppHost and some tests change it. The helpers adverts, oneSignal and imageUrl read the
 * database and private fields.
 */
package com.zenvenix.teltatro;

import static com.zenvenix.teltatro.AppHost.await;
import static com.zenvenix.teltatro.AppHost.competition;
import static com.zenvenix.teltatro.AppHost.feed;
import static com.zenvenix.teltatro.AppHost.match;
import static com.zenvenix.teltatro.AppHost.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.live.core.util.NotificationHandler;
import app.match.list.CompetitionAdapter;
import app.teltatro.ui.AdsResponseListener;
import app.teltatro.ui.ErrorResponseListener;
import c.c.b.b.i.a.co2;
import c.e.f2;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NetworkImageView;
import com.zenvenix.teltatro.database.TeltatroRomDatabase;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    public AppHost host;
    public TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // Saved before AppHost sets UTC so tearDown can restore the zone the run started with.
        zone = TimeZone.getDefault();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        TimeZone.setDefault(zone);
    }

    @Test
    public void outsideNairobiShowsTheBanner() {
        co2 ads = co2.e();   // a singleton: start from "not initialised" whatever ran before
        // Each field the assertion below checks is put back to its starting value before the
        // activity starts.
        ads.d = ads.e = false;
        ads.h = null;
        ads.c_4 = null;
        ads.a.clear();
        MainActivity activity = host.startMain().get();

        assertNotNull(activity.competitionRecyclerView);
        assertTrue(ads.e && !ads.d && ads.h != null && ads.a.isEmpty());
        // Exactly one message is logged under the "Ads" tag during start.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // AppHost's UTC zone gives the banner view and hides the API advert image.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals(View.GONE, activity.advertImage.getVisibility());
    }

    @Test
    public void inNairobiShowsTheApisAdverts() throws Exception {
        // Set before the start so the app uses the API advert image instead of the banner.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Nairobi"));
        host.answer = request -> feed(1, "[]", "[" + competition(11, "Premier League", "England",
                "[" + match(1, 11, "Arsenal", "Chelsea", 1, "2020-01-01 10:00:00", "1.45") + "]") + "]");
        MainActivity activity = host.startMain().get();
        await(() -> activity.competitionList.size() == 1);
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertEquals(View.VISIBLE, activity.advertImage.getVisibility());

        String images = "http://127.0.0.1:" + host.server.getAddress().getPort() + "/img/";
        // The format takes an id, a location and an image name; the images point at AppHost's
        // server, which answers them like any other request.
        String ad = "{'id': %d, 'status': 1, 'add_location': %d, 'call_back_url': 'http://ads.example/', 'image_link': '" + images + "%s'}";
        // The response listener is called directly with a parsed body instead of going through the
        // network.
        new AdsResponseListener(activity).onResponse(object("{'code': 200, 'data': [" + String.format(ad, 7, 0, "foot")
                + "," + String.format(ad, 8, 1, "mid") + "," + String.format(ad, 9, 2, "top") + "]}"));
        // The location 0 advert goes to the activity's own image.
        assertEquals(images + "foot", imageUrl(activity.advertImage));
        // Storing happens off the main thread, so this waits for the middle advert and for three
        // rows, read back as "id:location".
        await(() -> activity.competitionAdapter.middleAd != null && adverts().split(" ").length == 3);
        assertEquals("7:0 8:1 9:2", adverts());

        // Rebinding row 0 makes it pick up the middle advert, the one at location 1.
        activity.competitionAdapter.notifyDataSetChanged();
        RecyclerView competitions = activity.competitionRecyclerView;
        competitions.measure(0, 0);
        competitions.layout(0, 0, 1080, 1920);
        CompetitionAdapter.CompetitionViewHolder holder =
                (CompetitionAdapter.CompetitionViewHolder) competitions.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.adImage.getVisibility());
        assertEquals(images + "mid", imageUrl(holder.adImage));
    }

    @Test
    public void advertErrorsShowAToast() {
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Nairobi"));
        MainActivity activity = host.startMain().get();
        // After start, the first toast is the no-connection message.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());

        byte[] body = AppHost.json("{'error': 'Invalid token'}").getBytes();
        // A Volley ServerError with status 401 and a JSON body; the listener shows the body's
        // error field.
        new ErrorResponseListener(activity).onErrorResponse(
                new ServerError(new NetworkResponse(401, body, false, 0, Collections.emptyList())));
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsPushAndOpensNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before start, so an empty manager afterwards shows that startup clears existing
        // notifications.
        notifications.notify(1, new Notification.Builder(app, "matches")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // Cleared so the assertion below proves that startMain sets it to the application.
        f2.e = null;
        host.startMain();

        assertEquals(app, f2.e);
        assertEquals("00000000-0000-0000-0000-000000000000", oneSignal("appId"));
        assertTrue(oneSignal("openedHandler") instanceof NotificationHandler);
        assertEquals(0, shadowOf(notifications).size());

        ((f2.r) oneSignal("openedHandler")).a(new JSONObject());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void remoteRootUrlServesACompetitionsRequest() {
        // The competition has no matches, so a title click must fetch them, and the request path
        // shows the root URL came from AppHost's remote value.
        host.answer = request -> feed(1, "[]", "[" + competition(11, "Premier League", "England", "[]") + "]");
        MainActivity activity = host.startMain().get();
        await(() -> activity.competitionList.size() == 1);
        RecyclerView competitions = activity.competitionRecyclerView;
        competitions.measure(0, 0);
        competitions.layout(0, 0, 1080, 1920);
        ((CompetitionAdapter.CompetitionViewHolder) competitions.findViewHolderForAdapterPosition(0)).titleView.performClick();
        await(() -> host.requests.contains("/live/competition?competition_id=11"));
    }

    @Test
    public void withoutRemoteValuesTheListenerStoresTheXmlDefaultUnlessTheActivityStopsFirst() {
        // Without the property, the XML defaults apply.
        System.clearProperty("remoteconfig.values");
        // Only created, then started and stopped before the main looper runs, so the listener's
        // write is never kept and the empty value stays.
        ActivityController<MainActivity> stopped = Robolectric.buildActivity(MainActivity.class).create();
        stopped.get().preferences.saveString("root_sport_url", "");
        stopped.start().stop();
        AppHost.idle();
        assertEquals("", stopped.get().preferences.getString("root_sport_url"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.preferences.saveString("root_sport_url", "");
        // Running the looper lets the listener replace the empty value with the XML default.
        AppHost.idle();
        assertEquals("http://live.example/v3/live/", activity.preferences.getString("root_sport_url"));
    }

    // adverts_table's rows as "id:location ..."
    static String adverts() {
        // Ordered by id so the string is stable; an empty table gives "".
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = TeltatroRomDatabase.instance.query("SELECT id, add_location FROM adverts_table ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() > 0 ? " " : "").append(cursor.getInt(0)).append(':').append(cursor.getInt(1));
            }
        }
        return rows.toString();
    }

    // The OneSignal stand-in's init values and NetworkImageView's URL are private
    static Object oneSignal(String name) throws Exception {
        // get(null) reads a static field; setAccessible gets past private access.
        Field field = f2.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static Object imageUrl(NetworkImageView view) throws Exception {
        // mUrl is read per view instance, giving the URL last set for that image.
        Field field = NetworkImageView.class.getDeclaredField("mUrl");
        field.setAccessible(true);
        return field.get(view);
    }
}
