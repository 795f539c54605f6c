/*
 * Follows and unfollows a not-yet-started match from its card's star and checks each effect: the
 * stored row in match_table, the OneSignal tags, the reminder alarm, the star drawable, the
 * reminder notification and the subscriptions screen. setUp serves one competition holding one
 * match that kicks off two hours ahead and keeps that match's card. Most tests click the follow
 * icon and then wait for the row count to change, because storing happens off the main thread. The
 * rows and row helpers query the app's database directly with SQL.
 */
package com.zenvenix.teltatro;

import static com.zenvenix.teltatro.AppHost.await;
import static com.zenvenix.teltatro.AppHost.competition;
import static com.zenvenix.teltatro.AppHost.feed;
import static com.zenvenix.teltatro.AppHost.match;
import static com.zenvenix.teltatro.LiveMatchesTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.match.list.LiveMatchAdapter;
import app.match.list.SubscriptionsAdapter;

import c.e.f2;

import com.onesignal.OneSignal;
import com.zenvenix.teltatro.database.TeltatroRomDatabase;
import com.zenvenix.teltatro.utils.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class FollowingTest {
    public AppHost host;
    public MainActivity main;
    public LiveMatchAdapter.LiveMatchViewHolder card;
    public long kickOff;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Rounded down to whole seconds so the formatted start, which has no milliseconds, names
        // the same instant: at 1,000,500 ms this gives 1,000 s plus 7,200 s, that is 8,200,000 ms.
        kickOff = (System.currentTimeMillis() / 1000 + 7200) * 1000;
        // The formatter uses the default zone, which AppHost set to UTC.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(kickOff);
        // Status 0 with three odds, so the stored row carries home, draw and away odds.
        host.answer = request -> feed(1, "[]", "[" + competition(11, "Premier League", "England",
                "[" + match(1, 11, "Arsenal", "Chelsea", 0, start, "1.45", "3.10", "5.00") + "]") + "]");
        main = host.startMain().get();
        await(() -> main.competitionList.size() == 1);
        card = card(main, 0, 0);
    }

    @After
    public void tearDown() {
        // consentRequired is static and one test sets it to true, so it is put back before the
        // next test.
        f2.consentRequired = false;
        host.close();
    }

    @Test
    public void followStoresTagsAndSetsTheReminder() {
        card.followIcon.performClick();
        await(() -> rows() == 1);

        // SQLite's || joins the columns into one string so a single comparison checks id, teams
        // and all three odds.
        assertEquals("1|Arsenal|Chelsea|1.45|3.10|5.00",
                row("match_id || '|' || home_team || '|' || away_team || '|' || homeOdd || '|' || drawOdd || '|' || awayOdd"));
        // The key is the parent_match_id, 1 + 9000, and the value is both team names joined by
        // "vs" without spaces.
        assertEquals("{\"9001\":\"ArsenalvsChelsea\"}", OneSignal.tags.toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time must lie within one second of the kick-off plus 6000 ms.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - kickOff - 6000) < 1000);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(R.drawable.ic_star_active, star(card.followIcon));
    }

    @Test
    public void followWaitingForPushConsentSendsNoTag() {
        f2.consentRequired = true;
        card.followIcon.performClick();
        await(() -> rows() == 1);

        // The row is still stored; only the tag is withheld.
        assertEquals(0, OneSignal.tags.length());
    }

    @Test
    public void unfollowRemovesTheMatch() {
        card.followIcon.performClick();
        await(() -> rows() == 1);
        card.followIcon.performClick();
        await(() -> rows() == 0);

        assertEquals(R.drawable.ic_star_icon, star(card.followIcon));
    }

    @Test
    public void aMatchFollowedBeforeANewStartShowsTheActiveStar() {
        card.followIcon.performClick();
        await(() -> rows() == 1);
        // A second activity reads the stored follow, so its fresh card shows the active star, and
        // a click there removes the same row.
        MainActivity again = host.startMain().get();
        await(() -> again.competitionList.size() == 1 && star(card(again, 0, 0).followIcon) == R.drawable.ic_star_active);

        card(again, 0, 0).followIcon.performClick();
        await(() -> rows() == 0);
    }

    @Test
    public void reminderOpensTheMatchPage() throws Exception {
        card.followIcon.performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        // Sending the alarm's PendingIntent does what the alarm would at its time; idle then runs
        // the receiver on the main looper.
        alarm.operation.send();
        AppHost.idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the home and away team names joined by " vs ".
        assertEquals("Arsenal vs Chelsea", notification.extras.getString(Notification.EXTRA_TITLE));
        assertMatchPage(shadowOf(notification.contentIntent).getSavedIntent());
    }

    @Test
    public void subscriptionsListOpenAndToggleTheStoredMatches() throws Exception {
        card.followIcon.performClick();
        await(() -> rows() == 1);
        Toolbar actionBar = main.findViewById(androidx.appcompat.R.id.action_bar);
        // The menu item is passed straight to onOptionsItemSelected instead of tapping the
        // toolbar; Robolectric only records the intent it starts.
        main.onOptionsItemSelected(actionBar.getMenu().findItem(R.id.action_subscription));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), started.getComponent().getClassName());

        // The recorded intent is used to build the subscriptions screen, since Robolectric does
        // not start it by itself.
        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class, started).setup().get();
        await(() -> subscriptions.adapter.getItemCount() == 1);
        SubscriptionsAdapter.SubscriptionViewHolder item = (SubscriptionsAdapter.SubscriptionViewHolder)
                laidOut(subscriptions.recyclerView).findViewHolderForAdapterPosition(0);
        assertEquals("Arsenal", item.homeTeam.getText().toString());
        item.detailsCard.performClick();
        assertMatchPage(shadowOf(subscriptions).getNextStartedActivity());

        // un-follows, then follows again before the list refreshes
        item.followIcon.performClick();
        waitFor(() -> rows() == 0);
        // The star changes as soon as the row is gone, before any refresh of the list.
        assertEquals(R.drawable.ic_star_icon, star(item.followIcon));
        item.followIcon.performClick();
        await(() -> rows() == 1);
    }

    /**
     * The intent must target WebviewActivity with a url extra that starts with the match-details
     * address and ends in 9001, the parent_match_id of match 1.
     */
    public static void assertMatchPage(Intent intent) {
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("https://sportsbook.example/match-details") && url.endsWith("9001"));
    }

    public static int rows() {
        // Reads the static database instance directly, so the app must already have opened the
        // database.
        try (Cursor cursor = TeltatroRomDatabase.instance.query("SELECT * FROM match_table", null)) {
            return cursor.getCount();
        }
    }

    public static String row(String column) {
        // Returns the first column of the first row; column is raw SQL, so expressions work too.
        try (Cursor cursor = TeltatroRomDatabase.instance.query("SELECT " + column + " FROM match_table", null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    // Waits for the background threads without running the main looper, so the screen is not refreshed meanwhile
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 polls of 10 ms, about ten seconds, the same limit as AppHost.await.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static int star(ImageView view) {
        // Gives the resource id the drawable was created from, comparable with R.drawable
        // constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    public static RecyclerView laidOut(RecyclerView view) {
        // A zero measure spec means unspecified, and the fixed 1080 by 1920 layout lets the list
        // attach holders for the rows that fit.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
