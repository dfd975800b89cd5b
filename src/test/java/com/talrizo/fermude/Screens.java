/*
 * Drives activities under Robolectric by replaying the app's own navigation. launch reads the
 * launcher intent from the package manager. Every later screen is built from the next intent the
 * app passed to startActivity, which the application shadow queues in order. Each activity is set
 * up through create, start and resume and then settled, so the main looper's posted work, timed
 * delays and drawing have run before a test reads any view. openItem adds a wait for content text
 * that loads on a background thread.
 */
package com.talrizo.fermude;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app's screens the way Android does: the launcher's intent, then each started intent. */
final class Screens {

    private Screens() {
    }

    /** Starts the activity that the manifest names as the launcher, with the launcher's intent. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launcher);
        settle(activity);
        return activity;
    }

    /** Starts the next activity that the app asked for and checks it is of the expected type. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = startedIntent();
        // Compares class names, so starting a different screen fails here with both names instead
        // of as a ClassCastException later.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent() + ", expected " + type.getName());
        }
        T activity = type.cast(start(intent));
        settle(activity);
        return activity;
    }

    /** The next intent that the app passed to startActivity. */
    static Intent startedIntent() {
        // getNextStartedActivity removes the intent it returns. Each started activity can
        // therefore be taken only once, oldest first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return intent;
    }

    private static Activity start(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component, so the app's own intent
            // decides what gets built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets posted work, animations and background tasks finish, drawing frames between. */
    static void settle(Activity activity) {
        // Runs three rounds, each advancing the looper clock by one second and drawing the window.
        // This lets work posted by an earlier round, or by drawing, run before the final idle
        // drains what is left.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            draw(activity);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on a background thread. */
    static void await(BooleanSupplier condition) {
        // The 10 s deadline uses wall-clock time. Background threads run in real time, while the
        // looper's clock moves only when idled.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Yields so the background thread can make progress between checks.
            Thread.yield();
        }
    }

    static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Uses at least 1 x 1, because Bitmap.createBitmap rejects a zero width or height, which a
        // decor view without layout has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The titles that a list of items shows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only child rows that exist as views, so rows off screen are absent.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_content)).getText().toString());
        }
        return titles;
    }

    /** Taps the row at the position and opens the ContentActivity it starts, its text loaded. */
    static ContentActivity openItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // position counts the list's child views, the rows on screen, not adapter positions.
        list.getChildAt(position).performClick();
        ContentActivity content = next(ContentActivity.class);
        TextView text = content.findViewById(R.id.txt_content);
        // The body text loads off the main thread, so this wait must come before settle.
        await(() -> text.getText().length() > 0);
        settle(content);
        return content;
    }

    /** Checks that the next started intent views the address, as a link to a page does. */
    static void assertViewStarted(String address) {
        Intent view = startedIntent();
        // Both the action and the exact data string must match.
        if (!Intent.ACTION_VIEW.equals(view.getAction()) || !address.equals(view.getDataString())) {
            throw new AssertionError("expected a VIEW of " + address + ", started " + view);
        }
    }

    static void click(Activity activity, int id) {
        // Settles only the clicked screen. Any activity the click starts is taken later by next or
        // startedIntent.
        activity.findViewById(id).performClick();
        settle(activity);
    }
}
