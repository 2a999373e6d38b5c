/*
 * Runs an addition drill in which each round shows two groups of one to ten pictures of different
 * kinds, the text "a + b =", and four answer buttons that hold number images, one of them correct.
 * onCreate sets up sounds, the interstitial ad and views, then checkLevel, checkTaskImage and
 * checkTaskNum build the first round. A tap is compared with flag; a right answer disables the
 * buttons, advances the 15-point progress row through checkRule, and then checkEnd either
 * schedules the next round after half a second or, at 15 points, plays the fanfare and shows the
 * end dialog. The dialog's choice returns through onButtonSelected, which restarts this level or
 * goes to MainActivity, showing the loaded ad first if there is one.
 */
package ru.selbetro.learnnumber;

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
import android.widget.LinearLayout;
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

/**
 * Implements the end dialog's listener so that the button the player picks in DialogEnd arrives in
 * onButtonSelected.
 */
public class AccountLevel_5 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    DialogFragment dlg;

    public SharedPreferences save;
    /**
     * Set by the SoundPool load listener; every play call in this class is made only after it
     * becomes true.
     */
    private boolean loaded = false;
    /**
     * The sound fields hold sample ids returned by sp.load; levelAccount is the number of unlocked
     * level buttons, read from preferences in onCreate.
     */
    public int sound0, sound1, sound2, sound3, fanfar, sound, levelAccount;
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;
    /**
     * rule and rule1 index the picture kinds of the two groups, cnt1 and cnt2 are group sizes
     * minus one, count is the number of points (0 to 15), rez is the sum, flag is the index (0 to
     * 3) of the correct button, and aud is the praise sound last chosen.
     */
    public int rule = 0, rule1 = 0, cnt1, cnt2, count = 0, rez, flag = 0, aud;

    public Random random = new Random();
    /**
     * The two most recently played praise sounds, which playAudio avoids repeating.
     */
    public int aud1, aud2;
    /**
     * Set by the click handlers before checkRule reads it.
     */
    public boolean answer;
    public float volume = 0.8f;
    /**
     * array.images is indexed by number value; the shown code reads indexes from rez - 6 up to rez
     * + 5.
     */
    Array array = new Array();


    public Animation animRotate;
    public Animation anim;
    public SoundPool sp;

    public InterstitialAd mInterstitialAd;

    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11, iv_12, iv_13, iv_14, iv_15, iv_16, iv_17, iv_18, iv_19, iv_20, iv_21, iv_22, iv_23, iv_24;
    public ImageView ivLevel;
    public LinearLayout line0, line00, line000;
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;
    public TextView tvAcc_1, tvAcc_2, tvAcc_3, tvAcc_4;

    /**
     * Attached to the interstitial once it loads, so closing the ad and failing to show it both
     * end in MainActivity, the same place the no-ad path in onButtonSelected leads.
     */
    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Dropping the reference means an ad that has been shown is not shown again.
            mInterstitialAd = null;
            try {
                Intent intentMain = new Intent(AccountLevel_5.this, MainActivity.class);
                // The sound pool is released before leaving because this activity finishes right
                // after.
                sp.release();
                sp = null;
                startActivity(intentMain);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Delegating means a failed show still navigates away instead of leaving the player on
            // the dialog.
            onAdDismissedFullScreenContent();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.account_layout);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; mInterstitialAd stays null until onAdLoaded, and while it is
        // null onButtonSelected navigates directly.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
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
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // SoundPool.Builder and AudioAttributes do not exist before Lollipop, so older devices use
        // the constructor with at most 3 streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(attrs)
                    .build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Made non-cancelable so the end dialog can be left only through its buttons, which report
        // to onButtonSelected.
        dlg = new DialogEnd();
        dlg.setCancelable(false);
        save = getSharedPreferences("Save", MODE_PRIVATE);
        // Defaults to 5 when nothing is saved, which lets checkLevel enable all five level
        // buttons.
        levelAccount = save.getInt("levelAccount", 5);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // The listener sets loaded on any completion report, whatever the sample id or status.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // Order matters: init must fetch the views before checkLevel and the task methods use
        // them, and checkTaskImage must run before checkTaskNum because it computes rez.
        init();
        checkLevel();
        checkTaskImage();
        checkTaskNum();
        // Both start at 0, so the first praise sound picked by playAudio is sound1, sound2 or
        // sound3, never sound0.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Caches view references; the three line containers start hidden.
     */
    private void init() {
        iv_1 = findViewById(R.id.ivAcc_1);
        iv_2 = findViewById(R.id.ivAcc_2);
        iv_3 = findViewById(R.id.ivAcc_3);
        iv_4 = findViewById(R.id.ivAcc_4);
        iv_5 = findViewById(R.id.ivAcc_5);
        iv_6 = findViewById(R.id.ivAcc_6);
        iv_7 = findViewById(R.id.ivAcc_7);
        iv_8 = findViewById(R.id.ivAcc_8);
        iv_9 = findViewById(R.id.ivAcc_9);
        iv_10 = findViewById(R.id.ivAcc_10);
        iv_11 = findViewById(R.id.ivAcc_11);
        iv_12 = findViewById(R.id.ivAcc_12);
        iv_13 = findViewById(R.id.ivAcc_13);
        iv_14 = findViewById(R.id.ivAcc_14);
        iv_15 = findViewById(R.id.ivAcc_15);
        iv_16 = findViewById(R.id.ivAcc_16);
        iv_17 = findViewById(R.id.ivAcc_17);
        iv_18 = findViewById(R.id.ivAcc_18);
        iv_19 = findViewById(R.id.ivAcc_19);
        iv_20 = findViewById(R.id.ivAcc_20);
        iv_21 = findViewById(R.id.ivAcc_21);
        iv_22 = findViewById(R.id.ivAcc_22);
        iv_23 = findViewById(R.id.ivAcc_23);
        iv_24 = findViewById(R.id.ivAcc_24);
        tvAcc_1 = findViewById(R.id.tvAcc_1);
        tvAcc_2 = findViewById(R.id.tvAcc_2);
        tvAcc_3 = findViewById(R.id.tvAcc_3);
        tvAcc_4 = findViewById(R.id.tvAcc_4);
        line0 = findViewById(R.id.line0);
        line0.setVisibility(View.GONE);
        line00 = findViewById(R.id.line00);
        line00.setVisibility(View.GONE);
        line000 = findViewById(R.id.line000);
        line000.setVisibility(View.GONE);

        levelOne = findViewById(R.id.ivAcLevel_1);
        levelTwo = findViewById(R.id.ivAcLevel_2);
        levelThree = findViewById(R.id.ivAcLevel_3);
        levelFour = findViewById(R.id.ivAcLevel_4);
        levelFive = findViewById(R.id.ivAcLevel_5);

    }

    /**
     * The three most recent picture kinds, newest in last. They start at 0, so the first round
     * never uses kind 0 (the cat).
     */
    public int prev, last, past;


    /**
     * Builds the picture half of a round: it picks a kind not among the last three, fills the
     * first 1 to 10 cells with it, picks a different kind for 1 to 10 cells starting at the
     * eleventh cell, and sets rez to the sum, which ranges from 2 to 20.
     */
    private void checkTaskImage() {
        rule = random.nextInt(8);

        // Avoid repeating any of the last three picture kinds
        while (true) {
            // With 8 kinds and at most 3 excluded, at least 5 values are acceptable, so the loop
            // ends.
            if (rule == prev || rule == last || rule == past) {
                rule = random.nextInt(8);
            } else {
                break;
            }
        }

        // cnt1 is 0 to 9, so the first group shows cnt1 + 1, that is 1 to 10 pictures.
        cnt1 = random.nextInt(10);

        // Resets the answer buttons' frames, which the previous round left green or red.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        int[] mas = new int[]{R.drawable.cat, R.drawable.banana, R.drawable.bear, R.drawable.hare, R.drawable.rocket, R.drawable.tree, R.drawable.strawberry, R.drawable.samovar};

        int[] imageViewIds = {R.id.ivAcc_1, R.id.ivAcc_2, R.id.ivAcc_3, R.id.ivAcc_4, R.id.ivAcc_5, R.id.ivAcc_6, R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9, R.id.ivAcc_10, R.id.ivAcc_11, R.id.ivAcc_12, R.id.ivAcc_13, R.id.ivAcc_14, R.id.ivAcc_15, R.id.ivAcc_16, R.id.ivAcc_17, R.id.ivAcc_18, R.id.ivAcc_19, R.id.ivAcc_20};

        ImageView iv;

        // Clears all 20 cells first so pictures from a larger previous group do not stay visible.
        for (int i = 0; i < imageViewIds.length; i++) {
            iv = findViewById(imageViewIds[i]);
            iv.setBackgroundResource(0);
            iv.setImageResource(0);
        }


        for (int i = 0; i < cnt1 + 1; i++) {
            iv = findViewById(imageViewIds[i]);
            iv.setBackgroundResource(mas[rule]);
            iv.startAnimation(anim);
        }


        // The second group starts at cell 11, so with at most 10 pictures in each group the two
        // never overlap.
        int[] imageViewIds1 = {R.id.ivAcc_11, R.id.ivAcc_12, R.id.ivAcc_13, R.id.ivAcc_14, R.id.ivAcc_15, R.id.ivAcc_16, R.id.ivAcc_17, R.id.ivAcc_18, R.id.ivAcc_19, R.id.ivAcc_20};

        rule1 = random.nextInt(8);

        // The second kind must differ from the first so the two addends can be told apart.
        while (rule1 == rule) {
            rule1 = random.nextInt(8);
        }

        cnt2 = random.nextInt(10);

        for (int i = 0; i < cnt2 + 1; i++) {
            iv = findViewById(imageViewIds1[i]);
            iv.setBackgroundResource(mas[rule1]);
            iv.startAnimation(anim);
        }

        tvAcc_1.setText(String.valueOf(cnt1 + 1));
        tvAcc_2.setText("+");
        tvAcc_3.setText(String.valueOf(cnt2 + 1));
        tvAcc_4.setText("=");

        // Example: cnt1 = 2 and cnt2 = 4 show 3 and 5 pictures, so rez = 8.
        rez = (cnt1 + 1) + (cnt2 + 1);

        // Shifts the history so the kind just used becomes last and the oldest one drops out.
        past = prev;
        prev = last;
        last = rule;
    }

    // The correct answer goes to the button picked by flag, the others get nearby numbers
    private void checkTaskNum() {
        // flag picks which of iv_21 to iv_24 holds rez; the onClick handlers compare their own
        // index with it.
        flag = random.nextInt(4);
        // rez < 3 means rez = 2, the smallest sum, so the wrong answers are larger; rez > 8 uses
        // only smaller numbers; between 3 and 8 the wrong answers sit on both sides. Example with
        // flag 0: rez = 2 puts 3, 5 and 7 on the other buttons, while rez = 6 puts 5, 7 and 4.
        switch (flag) {
            case 0:
                iv_21.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 3]);
                    iv_24.setImageResource(array.images[rez - 4]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez + 1]);
                    iv_24.setImageResource(array.images[rez - 2]);
                }
                break;
            case 1:
                iv_22.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_21.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 4]);
                    iv_24.setImageResource(array.images[rez - 6]);
                } else {
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez - 1]);
                    iv_24.setImageResource(array.images[rez - 2]);
                }
                break;
            case 2:
                iv_23.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_21.setImageResource(array.images[rez - 4]);
                    iv_24.setImageResource(array.images[rez - 5]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_24.setImageResource(array.images[rez - 2]);
                }
                break;
            case 3:
                iv_24.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_21.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 2]);
                    iv_21.setImageResource(array.images[rez - 4]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez - 2]);
                }
                break;

        }

        // All four buttons animate after their images are set, so the new choices fade in
        // together.
        iv_24.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_21.startAnimation(anim);

        // Re-enables the buttons that blocked disabled after the previous right answer.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }

    /**
     * Plays one of four praise sounds on a worker thread, never either of the two recorded in aud1
     * and aud2; with two of four excluded two choices remain, or three when both hold the same
     * value, as at the start.
     */
    private void playAudio() {
        Runnable run = () -> {
            aud = random.nextInt(4);

            while (true) {
                if (aud == aud1 || aud == aud2) {
                    aud = random.nextInt(4);
                } else {
                    break;
                }
            }

            switch (aud) {
                case 0:
                    sp.play(sound0, volume, volume, 1, 0, 1);
                    break;

                case 1:
                    sp.play(sound1, volume, volume, 1, 0, 1);
                    break;

                case 2:
                    sp.play(sound2, volume, volume, 1, 0, 1);
                    break;

                case 3:
                    sp.play(sound3, volume, volume, 1, 0, 1);
                    break;
            }
        };
        new Thread(run).start();
    }


    /**
     * Plays the hint sound on a worker thread instead of the UI thread.
     */
    private void playThink() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(run).start();
    }

    /**
     * Updates the progress row after an answer: on a right one it plays praise, raises count by
     * one up to 15, and paints the first count points green.
     */
    private void checkRule() {

        int[] points = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};


        // Checked before count changes, so the level buttons are disabled on the right answer that
        // takes count from 3 to 4, and switching levels is possible only before that.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        if (answer == true) {

            if (loaded == true)
                playAudio();

            // Records the chosen praise sound so the next playAudio call avoids it.
            aud2 = aud1;
            aud1 = aud;


            TextView viewPoint;
            // The cap keeps count within the 15 point views it paints.
            if (count < 15) {
                count++;
            }
            // All 15 points are reset first and then the first count are painted green; for
            // example, count 4 turns point1 to point4 green.
            for (int i = 0; i < 15; i++) {
                viewPoint = findViewById(points[i]);
                viewPoint.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                viewPoint = findViewById(points[i]);
                viewPoint.setBackgroundResource(R.drawable.style_points_green);
            }
        } else {

            if (loaded == true)
                playThink();

            TextView viewPoint;
            if (count > 0) {
                if (count == 1) {
                    count = 0;
                } else {
                    count -= 0;
                }
                for (int i = 0; i < 14; i++) {
                    viewPoint = findViewById(points[i]);
                    viewPoint.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    viewPoint = findViewById(points[i]);
                    viewPoint.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Waits 500 ms on a worker thread so the green frame of the right answer stays visible, then
     * builds the next round on the UI thread, because views may only be changed there.
     */
    private void fonThread() {

        Runnable run = new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkTaskImage();
                        checkTaskNum();
                    }
                });
            }
        };
        new Thread(run).start();
    }

    /**
     * Decides what follows a right answer: at 15 points the fanfare plays and the end dialog
     * appears, otherwise fonThread schedules the next round.
     */
    private void checkEnd() {

        if (count == 15) {
            if (loaded == true) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(run).start();
            }
            // An already added dialog is dismissed first because show on a fragment that is still
            // added fails.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else
            fonThread();
    }

    /**
     * Enables and frames the first levelAccount level buttons; levels has five entries, so
     * levelAccount must be between 0 and 5. For example, 3 enables levels 1 to 3, and the fifth is
     * then marked as the current level.
     */
    public void checkLevel() {
        int[] levels = {R.id.ivAcLevel_1, R.id.ivAcLevel_2, R.id.ivAcLevel_3, R.id.ivAcLevel_4, R.id.ivAcLevel_5};
        ImageView view;

        for (int i = 0; i < levelAccount; i++) {
            view = findViewById(levels[i]);
            view.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            view.setEnabled(true);
        }
        levelFive.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * Disables the answer buttons so more taps cannot score again while the next round is pending.
     */
    public void blocked() {
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);
    }


    /**
     * Button n counts as right when flag equals n - 1. A wrong tap only turns it red, shakes it
     * and plays the hint sound; count stays the same and the buttons stay enabled so the player
     * can try again.
     */
    public void onClick_1(View view) {
        if (flag == 0) {
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            // Blocking comes before checkRule and checkEnd so the buttons stay disabled through
            // the 500 ms delay until checkTaskNum enables them.
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded == true) {
                playThink();
            }

            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);
        }
    }

    public void onClick_2(View view) {
        if (flag == 1) {
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded == true) {
                playThink();
            }
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);
        }
    }

    public void onClick_3(View view) {
        if (flag == 2) {
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded == true) {
                playThink();
            }
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_23.startAnimation(animRotate);
        }
    }

    public void onClick_4(View view) {
        if (flag == 3) {
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded == true) {
                playThink();
            }
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_24.startAnimation(animRotate);
        }
    }


    /**
     * Opens the chosen level only when levelAccount is at least its number, releasing the sound
     * pool first because this activity finishes.
     */
    public void onClickAcLevel_1(View view) {
        if (levelAccount >= 1) {
            try {
                Intent intentAcLev_1 = new Intent(this, AccountLevel_1.class);
                sp.release();
                startActivity(intentAcLev_1);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickAcLevel_2(View view) {
        if (levelAccount >= 2) {
            try {
                Intent intentAcLev_2 = new Intent(this, AccountLevel_2.class);
                sp.release();
                startActivity(intentAcLev_2);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickAcLevel_3(View view) {
        if (levelAccount >= 3) {
            try {
                Intent intentAcLev_3 = new Intent(this, AccountLevel_3.class);
                sp.release();
                startActivity(intentAcLev_3);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickAcLevel_4(View view) {
        if (levelAccount >= 4) {
            try {
                Intent intentAcLev_4 = new Intent(this, AccountLevel_4.class);
                sp.release();
                startActivity(intentAcLev_4);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickAcLevel_5(View view) {
    }


    /**
     * Button 1 restarts this level as a fresh activity; button 2 goes to MainActivity, showing the
     * interstitial first when one has loaded, in which case fullScreenContentCallback handles the
     * navigation. Other values do nothing.
     */
    @Override
    public void onButtonSelected(int button) {
        if (button == 1) {
            try {
                Intent intentAcLev_5 = new Intent(this, AccountLevel_5.class);
                sp.release();
                sp = null;
                startActivity(intentAcLev_5);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            } catch (Exception e) {
            }
        } else if (button == 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(AccountLevel_5.this);
            } else try {
                Intent intentMain = new Intent(this, MainActivity.class);
                sp.release();
                sp = null;
                startActivity(intentMain);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Back leads to MainActivity rather than to the previous screen, and this activity finishes
     * after releasing its sounds.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intentMain = new Intent(this, MainActivity.class);
            startActivity(intentMain);
            sp.release();
            sp = null;
            finish();
        } catch (Exception e) {
        }
    }
}
