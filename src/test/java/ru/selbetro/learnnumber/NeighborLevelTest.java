/*
 * Checks the five neighbour levels. Each task shows a number, rule, and the player must tap the
 * tile showing rule - 1, then the tile showing rule + 1. The public int fields rule, rule1, rule2,
 * plate1, flag and count are read by reflection. rule1 and rule2 are the tile indexes of the left
 * and right neighbours. assertTask checks each task against the level's range of twenty and the
 * tile contents. The first test plays one task in full, including taps in the wrong order. The
 * second test swaps in a Random that forces the lowest or highest draw, and checks the expected
 * end numbers of each level.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class NeighborLevelTest extends SectionTest {

    private static final int[] TILES = {R.id.ivNeig_21, R.id.ivNeig_22, R.id.ivNeig_23, R.id.ivNeig_24};
    /**
     * This is one shared copy of the number pictures, indexed by number.
     */
    private static final int[] NUMBERS = new Array().images;

    @SuppressWarnings("unchecked")
    @Override
    Class<? extends Activity>[] levels() {
        return new Class[]{NeighborLevel_1.class, NeighborLevel_2.class, NeighborLevel_3.class,
                NeighborLevel_4.class, NeighborLevel_5.class};
    }

    @Override
    String key() {
        return "levelNeigh";
    }

    @Override
    int[] levelButtons() {
        return new int[]{R.id.ivNeigLevel_1, R.id.ivNeigLevel_2, R.id.ivNeigLevel_3, R.id.ivNeigLevel_4,
                R.id.ivNeigLevel_5};
    }

    @Override
    void answerRight(Activity level) throws Exception {
        // The left neighbour must come first, because the right one is refused until then.
        level.findViewById(TILES[field(level, "rule1")]).performClick();
        level.findViewById(TILES[field(level, "rule2")]).performClick();
        // flag going back to 0 marks the next task. Below fifteen points the test waits for that
        // before returning.
        if (field(level, "count") < 15) {
            until(() -> field(level, "flag") == 0);
        }
    }

    /** Level n + 1 asks within 20n..20n+20; its neighbours are on their tiles, the other two show neither. */
    private static void assertTask(Activity level, int n) {
        int rule = field(level, "rule");
        String task = level.getClass().getSimpleName() + " asks " + rule;
        // For example, level 2 (n = 1) must ask a number from 21 to 39, so that both neighbours
        // stay within 20..40.
        assertTrue(task, rule - 1 >= 20 * n && rule + 1 <= 20 * n + 20);
        assertEquals(task, NUMBERS[rule], image(level.findViewById(R.id.ivNeig_2)));
        for (int i = 0; i < TILES.length; i++) {
            int picture = image(level.findViewById(TILES[i]));
            if (i == field(level, "rule1") || i == field(level, "rule2")) {
                // The rule1 tile shows rule - 1 and the rule2 tile shows rule + 1.
                assertEquals(task, NUMBERS[i == field(level, "rule1") ? rule - 1 : rule + 1], picture);
            } else {
                // Each of the other two tiles must show some picture, and neither neighbour.
                assertNotEquals(task, 0, picture);
                assertNotEquals(task, NUMBERS[rule - 1], picture);
                assertNotEquals(task, NUMBERS[rule + 1], picture);
            }
        }
    }

    @Test
    public void eachLevelTakesTheLeftThenTheRightNeighbour() throws Exception {
        for (int n = 0; n < 5; n++) {
            Activity level = start(levels()[n]);
            int rule = field(level, "rule");
            assertTask(level, n);
            ImageView left = level.findViewById(TILES[field(level, "rule1")]);
            ImageView right = level.findViewById(TILES[field(level, "rule2")]);
            // plate1 names a tile that is used here as a wrong answer.
            ImageView wrong = level.findViewById(TILES[field(level, "plate1")]);
            ImageView leftSlot = level.findViewById(R.id.ivNeig_1);
            ImageView rightSlot = level.findViewById(R.id.ivNeig_3);

            // The right neighbour is wrong while the left one is awaited.
            right.performClick();
            assertEquals(R.drawable.style_btn_stroke_red, background(right));

            // A right left tap fills the left slot, disables that tile and clears the red from the
            // earlier tap.
            left.performClick();
            assertEquals(NUMBERS[rule - 1], image(leftSlot));
            assertFalse(left.isEnabled());
            assertEquals(R.drawable.style_btn_stroke, background(right));

            wrong.performClick();
            assertEquals(R.drawable.style_btn_stroke_red, background(wrong));
            assertEquals(0, field(level, "count"));

            right.performClick();
            assertEquals(NUMBERS[rule + 1], image(rightSlot));
            assertEquals(1, field(level, "count"));
            assertPoints(level, 1);
            // A second tap in the pause before the next task must not score the task again.
            assertFalse(right.isEnabled());

            until(() -> field(level, "flag") == 0);
            // The new task must ask a different number.
            assertNotEquals(rule, field(level, "rule"));
            assertTask(level, n);
            assertEquals(R.drawable.question, image(leftSlot));
            assertEquals(R.drawable.question, image(rightSlot));
            assertTrue(left.isEnabled());
            assertEquals(R.drawable.style_btn_stroke, background(wrong));
        }
    }

    /** Makes the level's next number its lowest (the draw 0) or its highest (the draw bound - 1). */
    private static void drawNext(Activity level, boolean highest) throws ReflectiveOperationException {
        // The swap replaces the level's public random field. Draws with bound 4 and every draw
        // after the first forced one go to the real Random.
        level.getClass().getField("random").set(level, new Random() {
            private boolean drawn;

            @Override
            public int nextInt(int bound) {
                if (bound == 4 || drawn) {
                    return super.nextInt(bound);
                }
                drawn = true;
                // For example, a draw with bound 19 returns 18 when highest is true, and 0
                // otherwise.
                return highest ? bound - 1 : 0;
            }
        });
        // The last three numbers are never asked again; forgetting them lets the drawn one through.
        for (String asked : new String[]{"past", "prev", "last"}) {
            set(level, asked, 0);
        }
    }

    @Test
    public void theEndsOfEachLevelsRangeHaveBothNeighbours() throws Exception {
        // These are the expected lowest and highest numbers for each level, in level order.
        int[][] ends = {{1, 19}, {22, 39}, {42, 59}, {62, 79}, {82, 99}};
        for (int n = 0; n < 5; n++) {
            Activity level = start(levels()[n]);
            for (int end = 0; end < 2; end++) {
                // The first pass forces the lowest draw and the second forces the highest.
                drawNext(level, end == 1);
                // Answering the task on screen makes the level draw the next one through the
                // swapped Random.
                answerRight(level);
                assertEquals(ends[n][end], field(level, "rule"));
                assertTask(level, n);
            }
        }
    }
}
