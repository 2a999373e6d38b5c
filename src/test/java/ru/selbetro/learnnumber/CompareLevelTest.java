/*
 * Checks the five comparison levels by reading both sides of the task from the screen. On the
 * first two levels each side is a single number, and on the last three each side is an expression.
 * From the two sides it derives which of less, equal or more is right. The first test checks that
 * a wrong sign turns red and leaves the question mark, and that the right sign replaces it and
 * disables all three buttons until the next task. The second test swaps a scripted Random into the
 * public random field, so the tasks come out less, equal, then more in turn.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CompareLevelTest extends SectionTest {

    /** Less, equal and more, in the order of znak. */
    private static final int[] ANSWERS = {R.id.ivComp_21, R.id.ivComp_22, R.id.ivComp_23};
    /**
     * These are the drawables the middle slot must show after a right answer, in the same order as
     * ANSWERS.
     */
    private static final int[] SIGNS = {R.drawable.less, R.drawable.equal, R.drawable.more};

    @SuppressWarnings("unchecked")
    @Override
    Class<? extends Activity>[] levels() {
        return new Class[]{CompareLevel_1.class, CompareLevel_2.class, CompareLevel_3.class,
                CompareLevel_4.class, CompareLevel_5.class};
    }

    @Override
    String key() {
        return "levelCompare";
    }

    @Override
    int[] levelButtons() {
        return new int[]{R.id.ivCompLevel_1, R.id.ivCompLevel_2, R.id.ivCompLevel_3, R.id.ivCompLevel_4,
                R.id.ivCompLevel_5};
    }

    @Override
    void answerRight(Activity level) throws Exception {
        tap(level, ANSWERS[field(level, "znak")]);
    }

    /** 0, 1 or 2 as the left side on screen is less than, equal to or more than the right side. */
    private static int shownAnswer(Activity level) {
        // line1 is the single-number layout, and the other branch evaluates the expression shown
        // on line2.
        int left = level.findViewById(R.id.line1).isShown() ? number(level.findViewById(R.id.ivComp_1))
                : expression(level, R.id.ivComp6, R.id.ivCompZnak1, R.id.ivComp7);
        int right = level.findViewById(R.id.line1).isShown() ? number(level.findViewById(R.id.ivComp_5))
                : expression(level, R.id.ivComp8, R.id.ivCompZnak2, R.id.ivComp9);
        // Integer.signum gives -1, 0 or 1, and adding 1 shifts the result to an index into
        // ANSWERS. For example, 3 against 7 gives signum(-4) + 1 = 0, which is less.
        return Integer.signum(left - right) + 1;
    }

    /**
     * The slot between the two sides sits in a different view in each layout.
     */
    private static ImageView middle(Activity level) {
        return level.findViewById(level.findViewById(R.id.line1).isShown() ? R.id.ivComp_3 : R.id.ivComp4);
    }

    @Test
    public void eachLevelScoresOnlyTheSignTheShownNumbersMake() throws Exception {
        // Counts levels by index so that the layout check can tell levels 1 and 2 (line1) from
        // levels 3 to 5 (line2).
        for (int n = 0; n < 5; n++) {
            Activity level = start(levels()[n]);
            assertEquals(n < 2, level.findViewById(R.id.line1).isShown());
            assertEquals(n >= 2, level.findViewById(R.id.line2).isShown());
            int shown = shownAnswer(level);
            ImageView right = level.findViewById(ANSWERS[shown]);
            // (shown + 1) % 3 picks another sign, wrapping from more back to less.
            ImageView wrong = level.findViewById(ANSWERS[(shown + 1) % 3]);
            assertEquals(R.drawable.question, image(middle(level)));

            wrong.performClick();
            assertEquals(R.drawable.style_btn_stroke_red, background(wrong));
            assertEquals(R.drawable.question, image(middle(level)));
            assertEquals(0, field(level, "count"));
            assertPoints(level, 0);

            right.performClick();
            assertEquals(levels()[n].getSimpleName(), SIGNS[shown], image(middle(level)));
            // After a right answer, every sign is disabled, not only the one tapped.
            for (int id : ANSWERS) {
                assertFalse(level.findViewById(id).isEnabled());
            }
            assertEquals(1, field(level, "count"));
            assertPoints(level, 1);

            until(right::isEnabled);
            assertEquals(R.drawable.style_btn_stroke, background(wrong));
            assertEquals(R.drawable.question, image(middle(level)));
        }
    }

    /**
     * Draws less, equal, then more, the two sides of the equal pair written with other operands,
     * and the sign of the expressions plus, minus, plus (level 5 picks it by the number).
     */
    private static final class Script extends Random {
        /**
         * The draws with bound 19 are read two at a time: 0 then 1, 5 and 5, then 6 then 2.
         */
        private final int[] pairs = {0, 1, 5, 5, 6, 2};
        /**
         * These are three counters: the next entry in pairs, the number of operand draws made and
         * the number of sign draws made.
         */
        private int pair, operand, sign;

        @Override
        public int nextInt(int bound) {
            // A bound of 19 marks a number draw. pair++ % pairs.length wraps, so the script
            // repeats after every six such draws.
            if (bound == 19) {
                return pairs[pair++ % pairs.length];
            }
            // A bound of 2 alternates 0, 1, 0 and so on. Any other bound alternates 3, 7, 3 and so
            // on.
            return bound == 2 ? sign++ % 2 : operand++ % 2 == 0 ? 3 : 7;
        }
    }

    @Test
    public void lessEqualAndMoreAreJudgedByTheValuesShown() throws Exception {
        for (Class<? extends Activity> screen : levels()) {
            Activity level = start(screen);
            // The script goes in only after the level has started, so the first task is still
            // drawn from the level's own Random.
            screen.getField("random").set(level, new Script());
            // Finishing that first task makes the next three tasks come from the script.
            answerRight(level);
            for (int expected = 0; expected < 3; expected++) {
                int shown = shownAnswer(level);
                assertEquals(screen.getSimpleName(), expected, shown);
                ImageView right = level.findViewById(ANSWERS[shown]);
                right.performClick();
                assertEquals(screen.getSimpleName(), SIGNS[shown], image(middle(level)));
                // The next task is drawn only after the pause, so the test waits before reading
                // the screen again.
                until(right::isEnabled);
            }
        }
    }
}
