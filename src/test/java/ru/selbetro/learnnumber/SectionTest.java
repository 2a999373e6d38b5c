package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;

/**
 * What the five sections with levels 1..5 share: level buttons, the lock after the fourth point, the
 * end of a level after fifteen, the stored unlock and back. Each section says how a right and a wrong
 * answer are given.
 */
abstract class SectionTest {

    /** The five level classes, in order. */
    abstract Class<? extends Activity>[] levels();

    /** The key in "Save" that holds the highest unlocked level. */
    abstract String key();

    /** The ids of the five level buttons. */
    abstract int[] levelButtons();

    /** Gives the right answer to the task on screen; when a point is scored, waits for the next task. */
    abstract void answerRight(Activity level) throws Exception;

    /** Taps the right answer; unless it was the fifteenth point, waits until the answers open again. */
    static void tap(Activity level, int answer) throws InterruptedException {
        View button = level.findViewById(answer);
        button.performClick();
        if (field(level, "count") < 15) {
            until(button::isEnabled);
        }
    }

    @Before
    public void allowDialogSound() {
        allowMedia();
    }

    @Test
    public void levelButtonsOpenOnlyUnlockedLevels() {
        Activity first = start(levels()[0]);
        assertEquals(R.drawable.style_btn_stroke_lev_activ, background(first.findViewById(levelButtons()[0])));
        for (int n = 1; n < 5; n++) {
            View button = first.findViewById(levelButtons()[n]);
            assertEquals(R.drawable.style_btn_num, background(button));
            button.performClick();
            assertNull(shadowOf(first).getNextStartedActivity());
        }

        unlock(key(), 3);
        Activity again = start(levels()[0]);
        View unlocked = again.findViewById(levelButtons()[2]);
        assertTrue(unlocked.isEnabled());
        assertEquals(R.drawable.style_btn_stroke_lev, background(unlocked));
        assertEquals(R.drawable.style_btn_num, background(again.findViewById(levelButtons()[3])));
        again.findViewById(levelButtons()[3]).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        unlocked.performClick();
        assertStarted(again, levels()[2]);
        assertTrue(again.isFinishing());
    }

    @Test
    public void fifteenPointsEndTheLevelAndUnlockTheNext() throws Exception {
        Activity level = start(levels()[0]);
        for (int point = 1; point <= 15; point++) {
            answerRight(level);
            assertEquals(point, field(level, "count"));
            // The fourth point locks the level buttons for the rest of the round.
            assertEquals(point < 4, level.findViewById(levelButtons()[0]).isEnabled());
        }
        assertPoints(level, 15);
        endDialog(level);
        assertEquals(2, save().getInt(key(), 1));
    }

    @Test
    public void theLastLevelUnlocksNothing() throws Exception {
        unlock(key(), 5);
        Activity level = start(levels()[4]);
        set(level, "count", 14);
        answerRight(level);
        endDialog(level);
        assertEquals(5, save().getInt(key(), 1));
    }

    @Test
    public void forthGoesOnWhenTheInterstitialFailsToShow() throws ReflectiveOperationException {
        for (int n = 0; n < 5; n++) {
            Activity level = start(levels()[n]);
            InterstitialAd ad = (InterstitialAd) level.getClass().getField("mInterstitialAd").get(level);
            // What the ads SDK reports for a loaded ad that cannot be shown, e.g. an expired one.
            ad.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError());
            assertStarted(level, n < 4 ? levels()[n + 1] : MainActivity.class);
            assertTrue(level.isFinishing());
        }
    }

    @Test
    public void backOpensTheMenu() {
        for (Class<? extends Activity> screen : levels()) {
            Activity level = start(screen);
            level.onBackPressed();
            assertStarted(level, MainActivity.class);
            assertTrue(level.isFinishing());
        }
    }
}
