/*
 * Launches the app the way a device would, by resolving the launcher activity from the package's
 * launch intent, then lets the first feed load finish and prints the visible texts of the laid-out
 * screen. show walks the view tree and hands each list row to collect, which gathers the row's
 * texts and its nested lists so that show can print those one level deeper.
 */
package com.zenvenix.teltatro;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app in its host, Robolectric, as a device would, then prints what the screen shows:
// mvn -q test -Dtest=AppLauncher -Dremoteconfig.values='{"root_sport_url": "http://127.0.0.1:8080/v3/live/"}'
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * The launch intent's activity is cast to MainActivity, so the launcher must be that class;
     * the run waits until the refresh spinner stops, meaning the first fetch has been handled.
     */
    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        AppHost.await(() -> !activity.refreshLayout.isRefreshing());

        View screen = activity.getWindow().getDecorView();
        // An exact 1080 by 20000 pixel size makes lists lay out far more rows than a phone screen,
        // since a RecyclerView only has children for rows it has laid out.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 20000);
        show(screen, "");
    }

    // Each list item on a line of its own, the lists inside it below it
    public static void show(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                List<View> lists = new ArrayList<>();
                collect(list.getChildAt(i), texts, lists);
                // A row's texts are joined by two spaces and indented two more than the list; a
                // competition row prints its title, and its match list follows two spaces deeper
                // still.
                System.out.println(indent + "  " + String.join("  ", texts));
                for (View inner : lists) {
                    show(inner, indent + "  ");
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
    }

    /**
     * Depth-first, so texts keep screen order; it stops at a RecyclerView and records it instead,
     * leaving that list for show.
     */
    public static void collect(View view, List<String> texts, List<View> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            lists.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, lists);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
    }
}
