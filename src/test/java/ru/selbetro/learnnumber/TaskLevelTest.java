/*
 * Drives the ten number-tile levels under Robolectric: level 1 shows eleven tiles for 0..10, and
 * each other level k shows ten tiles for 10k-9..10k. Before a question is asked, a tapped tile is
 * marked green and speaks its number. Tapping the question image sets "flag" to 1 and starts a
 * round in which "rule" holds the asked number and each number comes once. Sounds are checked
 * through Robolectric's SoundPool shadow, and level fields are read by reflection through the
 * Screens helpers. The tests also cover the arrow and back navigation, and leaving a level while
 * its first question is still pending.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaskLevelTest {

    /**
     * Index k-1 holds level k, and the arrow test finds each level's neighbours through this
     * order.
     */
    private static final Class<?>[] LEVELS = {TaskLevel_1.class, TaskLevel_2.class, TaskLevel_3.class,
            TaskLevel_4.class, TaskLevel_5.class, TaskLevel_6.class, TaskLevel_7.class, TaskLevel_8.class,
            TaskLevel_9.class, TaskLevel_10.class};
    private static final int[] TILES = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6,
            R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11, R.id.iv12};

    @SuppressWarnings("unchecked")
    private static Activity level(int k) {
        return start((Class<Activity>) LEVELS[k - 1]);
    }

    /** The shown tiles in number order: 0..10 on all but iv10 in level 1, 10k-9..10k on iv1..iv10 in level k. */
    private static ImageView[] tiles(Activity level, int k) {
        // For k=1, positions 9 and 10 map to TILES[10] and TILES[11] (iv11, iv12), so tiles[i]
        // shows number i; for k=3, iv1..iv10 show 21..30.
        ImageView[] tiles = new ImageView[k == 1 ? 11 : 10];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = level.findViewById(TILES[k == 1 && i >= 9 ? i + 1 : i]);
        }
        return tiles;
    }

    /** Tells the level its sounds are loaded, as the host does on a device. */
    private static ShadowSoundPool sounds(Activity level) throws ReflectiveOperationException {
        // Only the think resource is reported as loaded; the returned shadow records later plays,
        // which wasResourcePlayed and clearPlayed read.
        ShadowSoundPool sounds = shadowOf((SoundPool) level.getClass().getField("sp").get(level));
        sounds.notifyResourceLoaded(R.raw.think, true);
        return sounds;
    }

    private static int sound(Activity level, int number) {
        // The spoken numbers are raw resources named with three digits, so 7 maps to as007 and 42
        // to as042; getIdentifier gives 0 for a name that does not exist.
        return level.getResources().getIdentifier(String.format("as%03d", number), "raw", level.getPackageName());
    }

    /** The layout gives the arrows no id, only their word. */
    private static View arrow(Activity level, int word) {
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view may carry the word, so the assert fails instead of tapping an arbitrary
        // match.
        level.getWindow().getDecorView().findViewsWithText(found, level.getString(word), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void eachLevelSpeaksItsTilesAndJudgesTheAskedNumber() throws Exception {
        for (int k = 1; k <= 10; k++) {
            Activity level = level(k);
            ShadowSoundPool sounds = sounds(level);
            ImageView[] tiles = tiles(level, k);
            // Level 1 starts at 0, and level 4 starts at 31.
            int first = k == 1 ? 0 : 10 * k - 9;
            assertTrue(level.findViewById(R.id.adView) instanceof AdView);
            assertTrue(level.findViewById(R.id.adView).isShown());
            for (int i = 0; i < tiles.length; i++) {
                assertTrue(tiles[i].isShown());
                assertEquals("level " + k, new Array().images[first + i], image(tiles[i]));
            }
            assertEquals(k != 1, level.findViewById(R.id.iv10).isShown());
            assertEquals(k == 1, level.findViewById(R.id.iv11).isShown());
            assertEquals(k == 1, level.findViewById(R.id.iv12).isShown());

            // A different tile is tapped on each level: for k=1 it is tiles[10], number 10; for
            // k=4 it is tiles[6], number 31+6=37.
            ImageView tapped = tiles[tiles.length - k];
            int spoken = first + tiles.length - k;
            tapped.performClick();
            assertEquals(spoken, field(level, "rule"));
            assertEquals(R.drawable.style_btn_stroke_green, background(tapped));
            // The sound is awaited with until rather than asserted straight after the click.
            until(() -> sounds.wasResourcePlayed(sound(level, spoken)));

            // The plays recorded so far are dropped, so the next check passes only on the asked
            // number's sound.
            sounds.clearPlayed();
            ImageView question = level.findViewById(R.id.ivFlag);
            question.performClick();
            assertEquals(1, field(level, "flag"));
            assertEquals(R.drawable.speaker, image(question));
            // The green mark left by the earlier tap is cleared once the question starts.
            until(() -> background(tapped) == R.drawable.style_btn_num);
            int asked = field(level, "rule");
            assertTrue("level " + k + " asks " + asked, asked >= first && asked < first + tiles.length);
            until(() -> sounds.wasResourcePlayed(sound(level, asked)));

            ImageView right = tiles[asked - first];
            // The next tile, which wraps to tiles[0] past the end, always shows a different
            // number, so it has to be judged wrong.
            ImageView wrong = tiles[(asked - first + 1) % tiles.length];
            wrong.performClick();
            assertEquals(R.drawable.style_btn_stroke_red, background(wrong));
            // A wrong tap does not move index on.
            assertEquals(0, field(level, "index"));
            right.performClick();
            assertEquals(R.drawable.style_btn_stroke_green, background(right));
            // After a right answer every tile is locked until the pause ends; the wait then needs
            // only the right tile to open again.
            for (ImageView tile : tiles) {
                assertFalse(tile.isEnabled());
            }
            until(right::isEnabled);
            assertEquals(R.drawable.style_btn_num, background(wrong));
            assertNotEquals(asked, field(level, "rule"));
            assertEquals("the round goes on", 1, field(level, "flag"));
        }
    }

    @Test
    public void aRoundAsksEachNumberOnceThenTheTilesSpeakAgain() throws Exception {
        Activity level = level(1);
        sounds(level);
        ImageView[] tiles = tiles(level, 1);
        ImageView question = level.findViewById(R.id.ivFlag);
        Set<Integer> asked = new HashSet<>();
        ImageView marked = tiles[0];
        marked.performClick();
        question.performClick();
        // Level 1 has eleven numbers, so eleven right answers end the round, and asked.add fails
        // on any repeat.
        for (int n = 0; n < tiles.length; n++) {
            ImageView last = marked;
            // last is a fresh copy because the lambda needs an effectively final variable; on the
            // first pass it waits for the green mark from the tap on tiles[0] to be cleared.
            until(() -> last.isEnabled() && background(last) == R.drawable.style_btn_num);
            int rule = field(level, "rule");
            assertTrue("asked once: " + rule, rule >= 0 && rule <= 10 && asked.add(rule));
            assertEquals(1, field(level, "flag"));
            marked = tiles[rule];
            marked.performClick();
        }
        // After the eleventh answer flag falls to 0 and the question image returns to its idle
        // look.
        assertEquals(0, field(level, "flag"));
        assertEquals(R.drawable.question, image(question));
        assertEquals(R.drawable.style_btn_stroke, background(question));

        // The pause after the last answer only frees the tiles and readies the next round.
        until(marked::isEnabled);
        assertEquals(0, field(level, "index"));
        // With the round over, a tap speaks a number again: tiles[9] sets rule to 9, as before any
        // question.
        tiles[9].performClick();
        assertEquals(9, field(level, "rule"));
        assertEquals(R.drawable.style_btn_stroke_green, background(tiles[9]));
    }

    @Test
    public void leavingBeforeTheFirstNumberIsAskedPlaysNothing() throws Exception {
        // A crash on another thread would otherwise go unseen here; the default handler collects
        // it and is restored in finally so later tests get the usual one.
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            for (int k = 1; k <= 10; k++) {
                Activity level = level(k);
                sounds(level);
                level.findViewById(R.id.ivFlag).performClick();
                level.onBackPressed();
                // The pause ends on a screen whose sounds are released, and the first number is drawn.
                until(() -> field(level, "rule") != 0);
                // The extra sleep gives any play that follows the draw time to throw before the
                // next level starts.
                Thread.sleep(200);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void arrowsWalkTheLevelsAndLeaveForTheMenuAtBothEnds() {
        for (int k = 1; k <= 10; k++) {
            Activity level = level(k);
            // Left from level 1 and right from level 10 open the menu instead of a neighbouring
            // level.
            arrow(level, R.string.left).performClick();
            assertStarted(level, k == 1 ? MainActivity.class : LEVELS[k - 2]);
            assertTrue(level.isFinishing());

            // Each move starts from a new activity, since the one before is finishing.
            level = level(k);
            arrow(level, R.string.right).performClick();
            assertStarted(level, k == 10 ? MainActivity.class : LEVELS[k]);
            assertTrue(level.isFinishing());

            level = level(k);
            level.onBackPressed();
            assertStarted(level, MainActivity.class);
            assertTrue(level.isFinishing());
        }
    }
}
