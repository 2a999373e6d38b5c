/*
 * Runs the shared section tests on the five true-or-false levels and adds one test of its own. The
 * right answer is read from the level's "flag" field: 0 means the shown equation holds, so Yes is
 * right, and any other value means No is right. shownIsTrue works the equation out again from the
 * images on screen, through the Screens helpers expression and number, so the test checks that the
 * flag agrees with what is drawn.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TFLevelTest extends SectionTest {

    @SuppressWarnings("unchecked")
    @Override
    Class<? extends Activity>[] levels() {
        return new Class[]{TFLevel_1.class, TFLevel_2.class, TFLevel_3.class, TFLevel_4.class,
                TFLevel_5.class};
    }

    @Override
    String key() {
        return "levelTF";
    }

    @Override
    int[] levelButtons() {
        return new int[]{R.id.ivTFLevel_1, R.id.ivTFLevel_2, R.id.ivTFLevel_3, R.id.ivTFLevel_4,
                R.id.ivTFLevel_5};
    }

    @Override
    void answerRight(Activity level) {
        // No waiting follows the click, because the next equation is up and both answers are
        // enabled straight after it, as eachLevelJudgesTheShownEquation checks.
        level.findViewById(field(level, "flag") == 0 ? R.id.imgTFYes : R.id.imgTFNo).performClick();
    }

    /** Whether the equation on screen holds: "a ± b = rule" on levels 1-2, "a ± b = c ± d" on 3-5. */
    private static boolean shownIsTrue(Activity level) {
        assertEquals(R.drawable.equal, image(level.findViewById(R.id.ivTF_4)));
        int left = expression(level, R.id.ivTF_1, R.id.ivTF_2, R.id.ivTF_3);
        // On levels 1-2 ivTF_6 and ivTF_7 are hidden, so ivTF_5 alone holds the right side; a
        // shown ivTF_6 means a second expression.
        if (level.findViewById(R.id.ivTF_6).isShown()) {
            return left == expression(level, R.id.ivTF_5, R.id.ivTF_6, R.id.ivTF_7);
        }
        return left == number(level.findViewById(R.id.ivTF_5));
    }

    @Test
    public void eachLevelJudgesTheShownEquation() {
        for (int n = 0; n < 5; n++) {
            Activity level = start(levels()[n]);
            String name = levels()[n].getSimpleName();
            ImageView smiley = level.findViewById(R.id.ivTF);
            assertEquals(name, n >= 2, level.findViewById(R.id.ivTF_6).isShown());
            assertEquals(name, n >= 2, level.findViewById(R.id.ivTF_7).isShown());
            // Wrong at 0 points, right, then wrong again: levels 1-2 keep the point, 3-5 take it off.
            boolean[] right = {false, true, false};
            // Worked case on level 3: a wrong answer at 0 leaves 0, a right one gives 1, and the
            // next wrong one takes it back to 0; on level 1 that last wrong answer keeps the 1.
            int[] points = n < 2 ? new int[]{0, 1, 1} : new int[]{0, 1, 0};
            for (int i = 0; i < 3; i++) {
                boolean yes = field(level, "flag") == 0;
                assertEquals(name, yes, shownIsTrue(level));
                // Yes is tapped when the truth of the equation matches the intended outcome; a
                // false equation (yes false) with right[i] false also gives Yes, which is the
                // wrong answer.
                level.findViewById(yes == right[i] ? R.id.imgTFYes : R.id.imgTFNo).performClick();
                assertEquals(name, right[i] ? R.drawable.sm_yes : R.drawable.sm_no, image(smiley));
                assertEquals(name, points[i], field(level, "count"));
                assertPoints(level, points[i]);
                // The next equation is up at once, both answers open again.
                assertTrue(level.findViewById(R.id.imgTFYes).isEnabled());
                assertTrue(level.findViewById(R.id.imgTFNo).isEnabled());
            }
            // The equation drawn after the third answer is checked as well, so a freshly drawn
            // task must also agree with its flag.
            assertEquals(name, field(level, "flag") == 0, shownIsTrue(level));
        }
    }
}
