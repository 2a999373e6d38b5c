/*
 * Checks the five counting levels under Robolectric by reading each task back from the screen and
 * working out its answer. The answer comes from the visible picture slots, the two numbers and the
 * operator text. For each level it asserts that the flag tile shows that answer. A wrong tile
 * turns red and scores nothing, while the right tile turns green, disables itself and adds one
 * point. After the level's pause, a new task appears whose answer is again on the tile that flag
 * names. The four overrides give the SectionTest base class this section's screens, save key,
 * level buttons and a way to answer right.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLevelTest extends SectionTest {

    /**
     * The four answer tiles. The level's public int field flag, read by reflection, indexes this
     * array to name the correct one (0..3).
     */
    private static final int[] TILES = {R.id.ivAcc_21, R.id.ivAcc_22, R.id.ivAcc_23, R.id.ivAcc_24};
    /**
     * The twenty picture slots a task can fill. Only the visible ones that have a background are
     * counted.
     */
    private static final int[] PICTURES = {R.id.ivAcc_1, R.id.ivAcc_2, R.id.ivAcc_3, R.id.ivAcc_4,
            R.id.ivAcc_5, R.id.ivAcc_6, R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9, R.id.ivAcc_10,
            R.id.ivAcc_11, R.id.ivAcc_12, R.id.ivAcc_13, R.id.ivAcc_14, R.id.ivAcc_15,
            R.id.ivAcc_16, R.id.ivAcc_17, R.id.ivAcc_18, R.id.ivAcc_19, R.id.ivAcc_20};

    @SuppressWarnings("unchecked")
    @Override
    Class<? extends Activity>[] levels() {
        return new Class[]{AccountLevel_1.class, AccountLevel_2.class, AccountLevel_3.class,
                AccountLevel_4.class, AccountLevel_5.class};
    }

    @Override
    String key() {
        return "levelAccount";
    }

    @Override
    int[] levelButtons() {
        return new int[]{R.id.ivAcLevel_1, R.id.ivAcLevel_2, R.id.ivAcLevel_3, R.id.ivAcLevel_4,
                R.id.ivAcLevel_5};
    }

    @Override
    void answerRight(Activity level) throws Exception {
        tap(level, TILES[field(level, "flag")]);
    }

    /** The number the task asks for, worked out from what the screen shows. */
    private static int shownAnswer(Activity level) {
        int pictures = 0;
        int crossed = 0;
        for (int id : PICTURES) {
            ImageView picture = level.findViewById(id);
            // Screens.background returns 0 when a view has no background, so slots that are hidden
            // or left empty are skipped.
            if (picture.isShown() && background(picture) != 0) {
                pictures++;
                if (image(picture) == R.drawable.no) {
                    crossed++;
                }
            }
        }
        // The first level shows no numbers, so its answer is just how many pictures are on screen.
        if (level instanceof AccountLevel_1) {
            return pictures;
        }
        // The other levels show "first operator second" in tvAcc_1..tvAcc_3. parseInt throws
        // NumberFormatException if a text is not a plain integer, which fails the test.
        int first = Integer.parseInt(((TextView) level.findViewById(R.id.tvAcc_1)).getText().toString());
        int second = Integer.parseInt(((TextView) level.findViewById(R.id.tvAcc_3)).getText().toString());
        if ("-".equals(((TextView) level.findViewById(R.id.tvAcc_2)).getText().toString())) {
            // Pictures to take away: all are shown, the second number of them crossed out.
            assertEquals(first, pictures);
            assertEquals(second, crossed);
            // For example, "5 - 2" must show five pictures with two of them crossed out, and it
            // yields 3.
            return first - second;
        }
        // Two groups to add.
        assertEquals(first + second, pictures);
        // For example, "3 + 4" must show seven pictures, and it yields 7.
        return first + second;
    }

    @Test
    public void eachLevelScoresOnlyTheTileThatShowsTheAnswer() throws Exception {
        for (Class<? extends Activity> screen : levels()) {
            Activity level = start(screen);
            int flag = field(level, "flag");
            ImageView right = level.findViewById(TILES[flag]);
            // (flag + 1) % 4 always picks a different tile and wraps 3 round to 0.
            ImageView wrong = level.findViewById(TILES[(flag + 1) % 4]);
            assertEquals(screen.getSimpleName(), new Array().images[shownAnswer(level)], image(right));

            wrong.performClick();
            assertEquals(R.drawable.style_btn_stroke_red, background(wrong));
            assertEquals(0, field(level, "count"));
            assertPoints(level, 0);

            right.performClick();
            assertEquals(R.drawable.style_btn_stroke_green, background(right));
            assertFalse(right.isEnabled());
            assertEquals(1, field(level, "count"));
            assertPoints(level, 1);

            // Waits until the right tile is enabled again, which marks the start of the next task.
            until(right::isEnabled);
            assertEquals(R.drawable.style_btn_stroke, background(wrong));
            // Works out the answer anew from the new task and reads flag again, because both
            // change between tasks.
            assertEquals(new Array().images[shownAnswer(level)], image(level.findViewById(TILES[field(level, "flag")])));
            assertTrue(level.findViewById(R.id.ivAcLevel_1).isEnabled());
        }
    }
}
