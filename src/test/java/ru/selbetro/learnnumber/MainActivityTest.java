/*
 * Launches MainActivity through the launch intent that the package manager resolves for the app's
 * package. It checks that each of the six menu buttons starts the first level of its section and
 * finishes the menu. The second test checks the double-press exit: a first back press shows a
 * toast, and a second one within two seconds finishes the activity.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        // getLaunchIntentForPackage returns null unless a launcher activity is declared, so the
        // next two assertions check both that one exists and that it is MainActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ru.selbetro.learnnumber");
        assertNotNull(launcher);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void eachEntryOpensTheFirstLevelOfItsSection() {
        // Each pair holds a menu button and a view that only the target level's layout contains.
        int[][] entries = {
                {R.id.btnTalkNum, R.id.ivFlag}, {R.id.btnAccount, R.id.ivAcc_21},
                {R.id.btnNeighbors, R.id.ivNeig_21}, {R.id.btnMath, R.id.ivMath_21},
                {R.id.btnTruFal, R.id.imgTFYes}, {R.id.btnCompare, R.id.ivComp_21}};
        Class<?>[] levels = {TaskLevel_1.class, AccountLevel_1.class, NeighborLevel_1.class,
                MathLevel_1.class, TFLevel_1.class, CompareLevel_1.class};
        for (int i = 0; i < levels.length; i++) {
            // A fresh menu is started on each pass because clicking a button finishes the current
            // one.
            MainActivity main = launch();
            assertTrue(main.findViewById(entries[i][0]).performClick());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(levels[i].getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());
            @SuppressWarnings("unchecked")
            Activity level = Robolectric.buildActivity((Class<Activity>) levels[i], next).setup().get();
            assertNotNull(level.findViewById(entries[i][1]));
        }
    }

    @Test
    public void backShowsTheToastOnceAndExitsOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity main = launch();
        main.onBackPressed();
        // The toast text must match exactly.
        assertEquals("Нажмите ещё раз чтобы выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The app reads the wall clock, so the pause is real.
        Thread.sleep(2100);
        // More than two seconds have passed, so this press counts as a first press again and shows
        // a second toast.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // This press comes right after the previous one, inside its two-second window, so the menu
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
