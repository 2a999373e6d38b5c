/*
 * Plays a true-or-false level to its fifteenth point and checks the end-of-level dialog that
 * DialogEnd shows. The replay button restarts the same level. The forth button goes through the
 * level's interstitial callback to the next level, or from the fifth level to MainActivity. Each
 * of these must also finish the level. The last test checks that recreating the activity ends the
 * dialog's ovation player.
 */
package ru.selbetro.learnnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.selbetro.learnnumber.Screens.*;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DialogEndTest {

    /**
     * Runs before each test so that the dialog can create its sound.
     */
    @Before
    public void allowDialogSound() {
        allowMedia();
    }

    /** Plays a true-or-false level to its fifteenth point and returns the dialog that ends it. */
    private static DialogEnd finish(Activity level) {
        for (int point = 0; point < 15; point++) {
            // flag 0 means Yes is the right answer. Any other value means No.
            level.findViewById(field(level, "flag") == 0 ? R.id.imgTFYes : R.id.imgTFNo).performClick();
        }
        // endDialog runs the main looper first, so the dialog shown by the fifteenth tap has been
        // added.
        return endDialog(level);
    }

    @Test
    public void replayStartsTheSameLevelAgain() {
        TFLevel_1 level = start(TFLevel_1.class);
        finish(level).getView().findViewById(R.id.replay).performClick();
        assertStarted(level, TFLevel_1.class);
        assertTrue(level.isFinishing());
    }

    @Test
    public void forthGoesToTheNextLevelThroughTheInterstitial() {
        TFLevel_1 level = start(TFLevel_1.class);
        DialogEnd dialog = finish(level);
        assertNotNull("the stand-in interstitial has loaded", level.mInterstitialAd);
        dialog.getView().findViewById(R.id.forth).performClick();
        // The level's own dismiss callback ran: it forgets the ad and opens the next level.
        assertNull(level.mInterstitialAd);
        assertStarted(level, TFLevel_2.class);
        assertTrue(level.isFinishing());
    }

    @Test
    public void forthFromTheLastLevelOpensTheMenu() {
        // Stores 5 under levelTF in the Save preferences before the fifth level starts.
        unlock("levelTF", 5);
        TFLevel_5 level = start(TFLevel_5.class);
        set(level, "count", 14);
        level.findViewById(level.flag == 0 ? R.id.imgTFYes : R.id.imgTFNo).performClick();
        endDialog(level).getView().findViewById(R.id.forth).performClick();
        assertStarted(level, MainActivity.class);
        assertTrue(level.isFinishing());
    }

    @Test
    public void theOvationStopsWithTheDialogsView() throws ReflectiveOperationException {
        ActivityController<TFLevel_1> level = Robolectric.buildActivity(TFLevel_1.class).setup();
        // mPlayer is private, so setAccessible is needed before it can be read.
        Field player = DialogEnd.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        MediaPlayer ovation = (MediaPlayer) player.get(finish(level.get()));
        // Turning the device makes the dialog and its ovation anew.
        level.recreate();
        // A state of END means release() was called on the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ovation).getState());
    }
}
