/*
 * Static helpers shared by the level tests. They start a screen with an explicit intent and pump
 * the main looper while a level pauses on another thread. They read drawables back as the resource
 * ids they were made from, map pictures to numbers and evaluate the expressions shown. They read
 * and write public int fields by reflection, store a level in the Save preferences, and check the
 * next started activity, the end dialog and the row of fifteen points.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/** What the level tests share: starting a screen as the app does, waiting and reading views. */
final class Screens {

    /**
     * The private constructor means the class has no instances.
     */
    private Screens() {
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are visible
     * before the test reads them.
     */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits out a level's worker-thread pause, running what it hands to the main thread. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // There are at most 100 rounds of 50 ms, about five seconds in all. Each round first runs
        // the tasks posted to the main thread, then checks.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("the level never went on");
    }

    static int background(View view) {
        Drawable drawable = view.getBackground();
        // A view with no background yields 0. Otherwise the result is the id of the resource the
        // drawable was loaded from.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    static int image(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A view with no image yields 0, which number then rejects.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The number that a picture shows, by Array's pictures. */
    static int number(int picture) {
        int[] images = new Array().images;
        // A linear search that returns the first index whose picture matches.
        for (int n = 0; n < images.length; n++) {
            if (images[n] == picture) {
                return n;
            }
        }
        // An id that is in no entry, 0 included, fails the test.
        throw new AssertionError("no number shown");
    }

    /** The number that a view's image shows. */
    static int number(ImageView view) {
        return number(image(view));
    }

    /** The value of "first sign second" as the pictures on screen show it. */
    static int expression(Activity level, int first, int sign, int second) {
        int shown = image(level.findViewById(sign));
        assertTrue("plus or minus", shown == R.drawable.plus || shown == R.drawable.minus);
        int a = number((ImageView) level.findViewById(first));
        int b = number((ImageView) level.findViewById(second));
        // For example, 7 minus 3 gives 4, and 7 plus 3 gives 10.
        return shown == R.drawable.plus ? a + b : a - b;
    }

    static int field(Object screen, String name) {
        try {
            // getField finds public fields only, inherited ones included. A missing or non-int
            // field turns into an AssertionError, so the test fails.
            return screen.getClass().getField(name).getInt(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object screen, String name, int value) {
        try {
            // The value is written into the live activity, so the level acts on it from its next
            // use.
            screen.getClass().getField(name).setInt(screen, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static SharedPreferences save() {
        // This is the same preferences file as the app's, named "Save", in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Save", Context.MODE_PRIVATE);
    }

    static void unlock(String key, int level) {
        // commit writes synchronously, so a level started right after this sees the value.
        save().edit().putInt(key, level).commit();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // When no activity was started, null is compared against the expected name, so the
        // assertion fails with that name.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Under Robolectric, MediaPlayer.create returns null until the host is told what media is. */
    static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    static DialogEnd endDialog(Activity level) {
        // Running the main looper first lets a pending fragment transaction add the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by its tag "dlg".
        Fragment dialog = ((AppCompatActivity) level).getSupportFragmentManager().findFragmentByTag("dlg");
        assertTrue("DialogEnd is shown", dialog instanceof DialogEnd && dialog.isAdded());
        return (DialogEnd) dialog;
    }

    /** Points 1..count are green, the rest grey. */
    static void assertPoints(Activity level, int count) {
        int[] ids = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6,
                R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12,
                R.id.point13, R.id.point14, R.id.point15};
        for (int i = 0; i < ids.length; i++) {
            // For example, with a count of 1, point1 must be green and point2 to point15 grey.
            int expected = i < count ? R.drawable.style_points_green : R.drawable.style_points;
            assertEquals("point" + (i + 1), expected, background(level.findViewById(ids[i])));
        }
    }
}
