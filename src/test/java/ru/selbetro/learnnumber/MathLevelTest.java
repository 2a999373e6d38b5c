/*
 * Checks the five arithmetic levels. On levels 1 and 2 the operands and operator are read from
 * view backgrounds to work out the expected picture on the flag tile. A wrong tile turns red,
 * while the right one turns green, copies its picture into the question slot and scores a point.
 * Then the test waits for the next task, which resets the tiles and shows the question mark again.
 * A second test feeds chosen draws to level 2 through a Random subclass and asserts that no answer
 * among the last three comes back.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MathLevelTest extends SectionTest {

    private static final int[] TILES = {R.id.ivMath_21, R.id.ivMath_22, R.id.ivMath_23, R.id.ivMath_24};

    @SuppressWarnings("unchecked")
    @Override
    Class<? extends Activity>[] levels() {
        return new Class[]{MathLevel_1.class, MathLevel_2.class, MathLevel_3.class, MathLevel_4.class,
                MathLevel_5.class};
    }

    @Override
    String key() {
        return "levelMath";
    }

    @Override
    int[] levelButtons() {
        return new int[]{R.id.ivMathLevel_1, R.id.ivMathLevel_2, R.id.ivMathLevel_3, R.id.ivMathLevel_4,
                R.id.ivMathLevel_5};
    }

    @Override
    void answerRight(Activity level) throws Exception {
        tap(level, TILES[field(level, "flag")]);
    }

    @Test
    public void eachLevelScoresOnlyTheTileThatShowsTheAnswer() throws Exception {
        for (Class<? extends Activity> screen : levels()) {
            Activity level = start(screen);
            String name = screen.getSimpleName();
            // Only the fifth level shows line2.
            assertEquals(name, level instanceof MathLevel_5 ? View.VISIBLE : View.GONE,
                    level.findViewById(R.id.line2).getVisibility());
            int flag = field(level, "flag");
            ImageView right = level.findViewById(TILES[flag]);
            ImageView wrong = level.findViewById(TILES[(flag + 1) % 4]);
            ImageView question = level.findViewById(R.id.iv_question);
            if (level instanceof MathLevel_1 || level instanceof MathLevel_2) {
                // On these levels the numbers are drawables set as backgrounds rather than images,
                // so background is read and mapped back to a number.
                int first = number(background(level.findViewById(R.id.ivMath_1)));
                int second = number(background(level.findViewById(R.id.ivMath_3)));
                boolean plus = background(level.findViewById(R.id.ivMath_2)) == R.drawable.plus;
                // For example, 4 plus 3 expects images[7] on the right tile, and 9 minus 5 expects
                // images[4].
                assertEquals(name, new Array().images[plus ? first + second : first - second], image(right));
            }

            wrong.performClick();
            assertEquals(name, R.drawable.style_btn_stroke_red, background(wrong));
            assertEquals(0, field(level, "count"));
            assertPoints(level, 0);

            right.performClick();
            assertEquals(name, R.drawable.style_btn_stroke_green, background(right));
            // The picture of the right tile takes the place of the question mark.
            assertEquals(name, image(right), image(question));
            assertFalse(right.isEnabled());
            assertEquals(1, field(level, "count"));
            assertPoints(level, 1);

            until(right::isEnabled);
            assertEquals(R.drawable.style_btn_stroke, background(wrong));
            assertEquals(R.drawable.style_btn_stroke, background(right));
            assertEquals(R.drawable.question, image(question));
        }
    }

    /** Offers the queued draws of the answer (0..19) first, then new ones, never 0 (answer 21). */
    private static final class Scripted extends Random {
        /**
         * These are the queued draws, each returned once for a bound of 20 before any fresh draw
         * is made.
         */
        final Deque<Integer> draws = new ArrayDeque<>();
        private int fresh;

        @Override
        public int nextInt(int bound) {
            if (bound != 20) {
                // Draws with any other bound are left to the real Random.
                return super.nextInt(bound);
            }
            // fresh counts up, so once the queue is empty the draws run 1, 2, ..., 19, then 1
            // again, and never 0.
            return draws.isEmpty() ? 1 + fresh++ % 19 : draws.poll();
        }
    }

    @Test
    public void level2NeverAsksOneOfTheLastThreeAnswersAgain() throws Exception {
        MathLevel_2 level = start(MathLevel_2.class);
        Scripted random = new Scripted();
        level.random = random;
        // Seeds the history with the answer of the task already on screen.
        List<Integer> answers = new ArrayList<>(List.of(level.rule));
        for (int task = 0; task < 4; task++) {
            // This view covers up to the last three answers, and fewer on the first passes.
            List<Integer> recent = answers.subList(Math.max(0, answers.size() - 3), answers.size());
            // The latest answer is offered first, so a check that lets one through repeats it.
            for (int i = recent.size() - 1; i >= 0; i--) {
                // Subtracting level.min turns each recent answer back into the draw that yields
                // it, taking the answer to be min plus the draw.
                random.draws.add(recent.get(i) - level.min);
            }
            answerRight(level);
            assertFalse(recent + " then " + level.rule, recent.contains(level.rule));
            assertTrue("each repeat was drawn and refused", random.draws.isEmpty());
            // The new answer joins the history, so the window slides by one for the next task.
            answers.add(level.rule);
        }
    }
}
