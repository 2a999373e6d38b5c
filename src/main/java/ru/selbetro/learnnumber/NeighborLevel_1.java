/*
 * Runs the first level of a neighbour-number exercise: a number image sits in the middle slot, and
 * the player picks from four choices first the image for the number just before it, then the one
 * just after. onCreate sets up the full-screen layout, starts loading an interstitial ad, builds a
 * SoundPool, reads saved progress and then calls init, newTask and checkLevel in that order. Each
 * finished pair goes through checkRule, which advances count and repaints the progress points, and
 * then checkEnd. Below 15, checkEnd schedules the next task after half a second; at 15 it stores
 * level 2 as unlocked and shows DialogEnd. The dialog's buttons, the level buttons and the back
 * key all leave this activity, releasing the SoundPool first.
 */
package ru.selbetro.learnnumber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class NeighborLevel_1 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * Preferences file "Save" holding the key "levelNeigh", the highest unlocked level; onCreate
     * reads it and checkEnd raises it to 2.
     */
    public SharedPreferences save;
    public int levelNeigh;

    /**
     * iv_2 shows the target number, iv_1 and iv_3 its left and right neighbours, and iv_21..iv_24
     * are the four answer choices, indexed 0..3 by the views arrays.
     */
    public ImageView iv_1, iv_2, iv_21, iv_22, iv_23, iv_24, iv_3;
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;
    public Animation animRotate, animScale, anim;

    public SoundPool sp;

    /**
     * Set to true by the first load-complete callback; every play call is guarded by it so no
     * sound is requested before then.
     */
    private boolean loaded = false;
    /**
     * Sample IDs returned by SoundPool.load; aud is the latest random praise pick and aud1, aud2
     * the two picks before it.
     */
    public int sound, sound0, sound1, sound2, sound3, fanfar, aud, aud1, aud2;
    public float volume = 0.8f;


    /**
     * rule is the target number, rule1 and rule2 the choice slots holding rule - 1 and rule + 1,
     * plate1 and plate2 the slots with wrong answers, count the solved tasks, and last, prev and
     * past the three most recent targets.
     */
    public int rule = 0, count = 0, rule1, rule2, prev, plate1, plate2;
    // 0: waiting for the left neighbour, 1: waiting for the right neighbour
    public int flag = 0, past;
    public int last;

    /**
     * nextInt(max - min) + min yields 1..19, so rule - 1 and rule + 1 stay within 0..20.
     */
    public int min = 1, max = 20;

    /**
     * Shown after all 15 tasks; being non-cancelable, it can only be left through one of its
     * buttons, which this activity handles in onButtonSelected.
     */
    DialogFragment dlg;

    public Random random = new Random();
    Array array = new Array();

    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show;
     * onButtonSelected uses it to choose between showing the ad and going straight to level 2.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.neighbors_layout);

        // When the ad closes, the player goes on to level 2, the same navigation onButtonSelected
        // does when no ad is loaded; the reference is cleared first because an interstitial is
        // shown once.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(NeighborLevel_1.this, NeighborLevel_2.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Treating a failed show as a dismissal still moves the player on to level 2
                // instead of leaving them on the end dialog.
                onAdDismissedFullScreenContent();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: if the dialog button is pressed before onAdLoaded runs,
        // mInterstitialAd is still null and the player goes on without the ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // SoundPool.Builder needs API 21; older devices use the deprecated constructor with up to
        // three simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        dlg = new DialogEnd();
        dlg.setCancelable(false);

        // levelNeigh falls back to 1 when nothing is saved, so checkLevel enables only the first
        // level button on a fresh start.
        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        levelNeigh = save.getInt("levelNeigh", 1);

        // load returns sample IDs at once, but a sample is playable only after its load completes,
        // which is what loaded tracks.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        sp.setOnLoadCompleteListener((soundPool, sampleId, status) -> loaded = true);

        // init must bind the views before newTask fills them and checkLevel styles the level
        // buttons.
        init();
        newTask();
        checkLevel();

        // With both history values at 0, the first playAudio call can never pick sound0 and draws
        // from 1..3.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Binds the view fields from the layout; every other method that touches a view field relies
     * on this having run.
     */
    private void init() {
        iv_1 = findViewById(R.id.ivNeig_1);
        iv_2 = findViewById(R.id.ivNeig_2);
        iv_3 = findViewById(R.id.ivNeig_3);
        iv_21 = findViewById(R.id.ivNeig_21);
        iv_22 = findViewById(R.id.ivNeig_22);
        iv_23 = findViewById(R.id.ivNeig_23);
        iv_24 = findViewById(R.id.ivNeig_24);
        levelOne = findViewById(R.id.ivNeigLevel_1);
        levelTwo = findViewById(R.id.ivNeigLevel_2);
        levelThree = findViewById(R.id.ivNeigLevel_3);
        levelFour = findViewById(R.id.ivNeigLevel_4);
        levelFive = findViewById(R.id.ivNeigLevel_5);
    }

    private void newTask() {
        // Each task starts by asking for the left neighbour.
        flag = 0;

        // nextInt(19) + 1 gives 1..19; the loop redraws while the value equals any of the three
        // previous targets, e.g. after targets 5, 8 and 12 the next comes from the other 16
        // values. On the first task all three are 0, so nothing is excluded.
        rule = random.nextInt(max - min);
        rule = rule + min;
        while (rule == prev || rule == last || rule == past) {
            rule = random.nextInt(max - min);
            rule = rule + min;
        }

        // Index rule shows the target, and the answers use rule - 1 and rule + 1 below.
        iv_2.setImageResource(array.images[rule]);
        iv_2.startAnimation(anim);
        iv_1.setImageResource(R.drawable.question);
        iv_1.startAnimation(anim);
        iv_3.setImageResource(R.drawable.question);
        iv_3.startAnimation(anim);

        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        // Green marks the slot currently being asked for, starting with the left one.
        iv_1.setBackgroundResource(R.drawable.style_btn_pur_green);
        iv_2.setBackgroundResource(R.drawable.style_btn_pur_yellow);
        iv_3.setBackgroundResource(R.drawable.style_btn_pur_yellow);

        // Shift the history so the next draw excludes this target and the two before it.
        past = prev;
        prev = last;
        last = rule;

        // Re-enable the choices that correct picks disabled in the previous task.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);

        ImageView[] views = {iv_21, iv_22, iv_23, iv_24};

        // Two distinct random slots for the correct answers: rule1 gets rule - 1 and rule2 gets
        // rule + 1.
        rule1 = random.nextInt(4);
        rule2 = random.nextInt(4);
        while (rule2 == rule1) {
            rule2 = random.nextInt(4);
        }

        views[rule1].setImageResource(array.images[rule - 1]);
        views[rule1].startAnimation(anim);
        views[rule2].setImageResource(array.images[rule + 1]);
        views[rule2].startAnimation(anim);

        // plate1 and plate2 take the two remaining slots, so the four choices cover 0..3 exactly
        // once; e.g. rule1 = 2 and rule2 = 0 leave slots 1 and 3.
        plate1 = random.nextInt(4);
        while (plate1 == rule1 || plate1 == rule2) {
            plate1 = random.nextInt(4);
        }
        plate2 = random.nextInt(4);
        while (plate2 == rule1 || plate2 == rule2 || plate2 == plate1) {
            plate2 = random.nextInt(4);
        }

        // Wrong answers, shifted so they stay inside the image range near both ends
        if (rule < 4) {
            // For rule 1..3 the wrong images are rule + 3 and rule + 5, e.g. 5 and 7 for rule 2,
            // never equal to rule - 1 or rule + 1.
            views[plate1].setImageResource(array.images[rule + 3]);
            views[plate2].setImageResource(array.images[rule + 5]);
        } else if (rule > 16) {
            // For rule 17..19 they are rule - 3 and rule - 2, e.g. 16 and 17 for rule 19, so no
            // index goes above 17.
            views[plate1].setImageResource(array.images[rule - 3]);
            views[plate2].setImageResource(array.images[rule - 2]);
        } else {
            // For rule 4..16 they are rule - 2 and rule + 2, e.g. 8 and 12 for rule 10; indices
            // stay within 2..18.
            views[plate1].setImageResource(array.images[rule - 2]);
            views[plate2].setImageResource(array.images[rule + 2]);
        }

        views[plate1].startAnimation(anim);
        views[plate2].startAnimation(anim);
    }

    /**
     * Plays one of four praise sounds on a new thread, never repeating either of the last two
     * picks; once two different picks exist, each call chooses between the other two.
     */
    private void playAudio() {
        Runnable runnable = () -> {
            aud = random.nextInt(4);
            while (aud == aud1 || aud == aud2) {
                aud = random.nextInt(4);
            }
            switch (aud) {
                case 0:
                    sp.play(sound0, volume, volume, 1, 0, 1.0f);
                    break;
                case 1:
                    sp.play(sound1, volume, volume, 1, 0, 1.0f);
                    break;
                case 2:
                    sp.play(sound2, volume, volume, 1, 0, 1.0f);
                    break;
                case 3:
                    sp.play(sound3, volume, volume, 1, 0, 1.0f);
                    break;
            }
            // Shift the history so the next call excludes this pick and the one before it.
            aud2 = aud1;
            aud1 = aud;
        };
        new Thread(runnable).start();
    }

    /**
     * Plays the sample stored in sound on a new thread; used after every wrong pick.
     */
    private void playThink() {
        Runnable runnable = () -> sp.play(sound, volume, volume, 1, 0, 1.0f);
        new Thread(runnable).start();
    }

    /**
     * Plays the fanfar sample on a new thread; used when the right neighbour is found and the task
     * is done.
     */
    private void playFanfar() {
        Runnable runnable = () -> sp.play(fanfar, volume, volume, 1, 0, 1.0f);
        new Thread(runnable).start();
    }

    /**
     * Increments count and repaints the 15 progress points so the first count are green and the
     * rest plain; e.g. after the fifth solved task, points 1..5 are green.
     */
    private void checkRule() {
        int[] ids = {R.id.point1, R.id.point2, R.id.point3, R.id.point4,
                R.id.point5, R.id.point6, R.id.point7, R.id.point8, R.id.point9,
                R.id.point10, R.id.point11, R.id.point12, R.id.point13,
                R.id.point14, R.id.point15};

        // Once three tasks are solved, the five level buttons are disabled for the rest of this
        // activity.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        count++;

        // Reset every point first, then colour the solved ones.
        for (int id : ids) {
            TextView textView = findViewById(id);
            textView.setBackgroundResource(R.drawable.style_points);
        }

        for (int i = 0; i < count; i++) {
            TextView textView = findViewById(ids[i]);
            textView.setBackgroundResource(R.drawable.style_points_green);
        }
    }

    /**
     * Waits 500 ms on a worker thread so the feedback on the finished task stays visible, then
     * posts newTask to the UI thread, since newTask changes views.
     */
    private void fonThread() {
        Runnable r = () -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(this::newTask);
        };
        new Thread(r).start();
    }

    /**
     * Called after each completed pair, once checkRule has already incremented count.
     */
    private void checkEnd() {
        if (count == 15) {
            // Only raises the stored level, so a player who has unlocked higher levels keeps them.
            if (levelNeigh <= 1) {
                SharedPreferences.Editor ed = save.edit();
                ed.putInt("levelNeigh", 2);
                ed.apply();
            }
            // A still-attached instance is dismissed before showing, so the fragment is not added
            // twice under the same tag.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            fonThread();
        }
    }

    public void onClickNeigLevel_1(View v) {
    }

    /**
     * Enables and outlines one level button per unlocked level, e.g. levelNeigh = 3 enables
     * buttons 1..3, then marks button 1 as the current level.
     */
    public void checkLevel() {
        int[] ids = {R.id.ivNeigLevel_1, R.id.ivNeigLevel_2, R.id.ivNeigLevel_3,
                R.id.ivNeigLevel_4, R.id.ivNeigLevel_5};
        for (int i = 0; i < levelNeigh; i++) {
            ImageView v = findViewById(ids[i]);
            v.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            v.setEnabled(true);
        }
        levelOne.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * Handles a tap on choice slot 0. With flag 0, a correct pick reveals rule - 1 on the left,
     * moves the green mark to the right slot and sets flag to 1; with flag 1, a correct pick
     * reveals rule + 1 and completes the task. A wrong pick in either state plays the hint sound
     * and marks the slot red with the rotate animation, leaving flag unchanged.
     */
    public void onClick_1(View view) {
        if (flag == 0) {
            if (rule1 == 0) {
                iv_1.setImageResource(array.images[rule - 1]);

                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_21.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {
                    playAudio();
                }
                // Disabling the used slot keeps it from being tapped again when the right
                // neighbour is asked for.
                iv_21.setEnabled(false);
                flag = 1;

                // Clears red marks left on the other three slots by earlier wrong picks.
                ImageView[] views = {iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {
                    playThink();
                }
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);
            }
        } else if (flag == 1) {

            if (rule2 == 0) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {
                    playFanfar();
                }
                // Disabling the slot stops a second tap from counting the same task again before
                // newTask re-enables it.
                iv_21.setEnabled(false);
                // checkRule must run before checkEnd, which reads the updated count.
                checkRule();
                checkEnd();
            } else {
                if (loaded) {
                    playThink();
                }
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_1, for slot 1 (iv_22).
     */
    public void onClick_2(View view) {
        if (flag == 0) {
            if (rule1 == 1) {
                iv_1.setImageResource(array.images[rule - 1]);

                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_22.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {
                    playAudio();
                }
                iv_22.setEnabled(false);
                flag = 1;

                ImageView[] views = {iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {
                    playThink();
                }
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        } else if (flag == 1) {
            if (rule2 == 1) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {
                    playFanfar();
                }
                iv_22.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) {
                    playThink();
                }
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_1, for slot 2 (iv_23).
     */
    public void onClick_3(View view) {
        if (flag == 0) {
            if (rule1 == 2) {
                iv_1.setImageResource(array.images[rule - 1]);

                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_23.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {
                    playAudio();
                }
                iv_23.setEnabled(false);
                flag = 1;

                ImageView[] views = {iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {
                    playThink();
                }
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        } else if (flag == 1) {
            if (rule2 == 2) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {
                    playFanfar();
                }
                iv_23.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) {
                    playThink();
                }
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_1, for slot 3 (iv_24).
     */
    public void onClick_4(View view) {
        if (flag == 0) {
            if (rule1 == 3) {
                iv_1.setImageResource(array.images[rule - 1]);

                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_24.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) {
                    playAudio();
                }
                iv_24.setEnabled(false);
                flag = 1;

                ImageView[] views = {iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) {
                    playThink();
                }
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        } else if (flag == 1) {
            if (rule2 == 3) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {
                    playFanfar();
                }
                iv_24.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) {
                    playThink();
                }
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        }
    }

    /**
     * Opens level 2 only when levelNeigh shows it is unlocked; otherwise the tap does nothing. The
     * SoundPool is released first because this activity finishes.
     */
    public void onClickNeigLevel_2(View v) {
        if (levelNeigh >= 2) {
            try {
                Intent intent = new Intent(this, NeighborLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same as onClickNeigLevel_2, for level 3, which needs levelNeigh >= 3.
     */
    public void onClickNeigLevel_3(View v) {
        if (levelNeigh >= 3) {
            try {
                Intent intent = new Intent(this, NeighborLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same as onClickNeigLevel_2, for level 4, which needs levelNeigh >= 4.
     */
    public void onClickNeigLevel_4(View v) {
        if (levelNeigh >= 4) {
            try {
                Intent intent = new Intent(this, NeighborLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same as onClickNeigLevel_2, for level 5, which needs levelNeigh >= 5.
     */
    public void onClickNeigLevel_5(View v) {
        if (levelNeigh >= 5) {
            try {
                Intent intent = new Intent(this, NeighborLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Receives the end dialog's choice: 1 restarts this level as a fresh activity, and 2 goes on
     * to level 2, through the interstitial when one has loaded, in which case the ad callback does
     * the navigation. Any other value does nothing.
     */
    @Override
    public void onButtonSelected(int button) {
        if (button == 1) {
            try {
                Intent intent = new Intent(this, NeighborLevel_1.class);
                // The pool is released and dropped before leaving so its loaded samples are freed
                // with this activity.
                sp.release();
                sp=null;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            } catch (Exception ignored) {
            }
        }
        if (button == 2) {
            // Without a loaded ad, this branch goes to level 2 the same way the ad callback does.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(NeighborLevel_1.this);
            } else {
                try {
                    Intent intent = new Intent(this, NeighborLevel_2.class);
                    sp.release();
                    sp=null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Goes back to MainActivity and finishes this activity, releasing the SoundPool on the way.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(this, MainActivity.class));
            sp.release();
            sp=null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {
        }
    }
}
