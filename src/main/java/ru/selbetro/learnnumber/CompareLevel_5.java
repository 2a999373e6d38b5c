/*
 * Runs the fifth level of a number-comparison game: each round shows two expressions whose hidden
 * values lie between 81 and 99, and the player taps less, equal or more. onCreate loads
 * animations, sounds and an interstitial ad, then checkLevel and checkTask draw the level bar and
 * the first round. A correct tap goes through checkRule, which updates the score in count and its
 * dots, and then checkEnd, which either queues the next round or, at 15 points, opens DialogEnd.
 * The dialog's choice comes back in onButtonSelected. The SoundPool sp is shared by every handler
 * and is released on each path that leaves the activity.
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
 * Hosts DialogEnd and implements its listener, so the end dialog can report which button the
 * player pressed.
 */
public class CompareLevel_5 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {


    /**
     * Holds the loaded full-screen ad: null until loading succeeds, and null again once it is
     * dismissed. onButtonSelected checks it to choose between showing the ad and going straight to
     * the menu.
     */
    public InterstitialAd mInterstitialAd;
    DialogFragment dlg;

    public Animation anim, anim_min, animScale, animRotate;
    public SoundPool sp;
    public SharedPreferences save;
    /**
     * These are the SoundPool sample IDs returned by load: sound is the wrong-answer cue, sound0
     * to sound3 are the praise cues chosen by playAudio, and fanfar is the win cue. levelCompare
     * is the number of unlocked levels, read from preferences.
     */
    public int sound, sound0, sound1, sound2, sound3, levelCompare, fanfar;
    public float volume = 0.8f;
    /**
     * Set by the SoundPool load listener; every play call checks it, so nothing is played before a
     * sample has loaded.
     */
    private boolean loaded = false;
    public boolean answer;

    /**
     * count is the score, from 0 to 15; when it reaches 15, checkEnd shows the end dialog.
     */
    public int rule = 0, count = 0;
    /**
     * num1 and num2 are the hidden values being compared, and numA/numB and numC/numD are the
     * operands shown for each side. znak holds the right answer (0 less, 1 equal, 2 more), and
     * aud1 and aud2 remember the last two praise sounds.
     */
    public int num1,min = 81, max = 100, num2,numA, numB,  znak, aud, aud1, aud2, numC, numD;

    public LinearLayout line1, line2;
    public ImageView ivZnak, ivZnak1, ivZnak2;
    public ImageView iv_A, iv_B, iv_C, iv_D;
    public ImageView iv_4, iv_5, iv_6;
    public ImageView levelOne, levelTwo,levelThree, levelFour, levelFive;

    public Random random = new Random();
    Array array = new Array();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.compare_layout);

        // Shared by the dismissed and failed-to-show cases, so both end on the main menu with the
        // sound pool released.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(CompareLevel_5.this, MainActivity.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed ad show takes the same exit as a dismissed one, so the player always
                // leaves the finished level.
                onAdDismissedFullScreenContent();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously while the level is played; if loading fails the field stays null
        // and the end dialog skips the ad.
        InterstitialAd.load(CompareLevel_5.this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim_min = AnimationUtils.loadAnimation(this, R.anim.alpha_min);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // SoundPool.Builder and AudioAttributes exist only from API 21; older devices use the
        // deprecated constructor, which allows up to three simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().
                    setUsage(AudioAttributes.USAGE_GAME).
                    setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                    build();

            sp = new SoundPool.Builder().
                    setAudioAttributes(audioAttributes).
                    build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        dlg = new DialogEnd();
        dlg.setCancelable(false);
        save = getSharedPreferences("Save", MODE_PRIVATE);
        // Defaults to 5 when nothing is saved, which unlocks all five level buttons.
        levelCompare = save.getInt("levelCompare", 5);


        sound =      sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 =     sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 =     sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 =     sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 =     sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar =    sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The listener fires once per sample, so loaded becomes true as soon as any one sample
        // completes, whatever its status.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        line1 = findViewById(R.id.line1);
        // Only the two-expression row in line2 stays visible in this level.
        line1.setVisibility(View.GONE);
        line2 = findViewById(R.id.line2);

        iv_A = findViewById(R.id.ivComp6);
        iv_B = findViewById(R.id.ivComp7);
        iv_C = findViewById(R.id.ivComp8);
        iv_D = findViewById(R.id.ivComp9);

        ivZnak = findViewById(R.id.ivComp4);
        ivZnak1 = findViewById(R.id.ivCompZnak1);
        ivZnak2 = findViewById(R.id.ivCompZnak2);

        iv_4 = findViewById(R.id.ivComp_21);
        iv_5 = findViewById(R.id.ivComp_22);
        iv_6 = findViewById(R.id.ivComp_23);

        levelOne = findViewById(R.id.ivCompLevel_1);
        levelTwo = findViewById(R.id.ivCompLevel_2);
        levelThree = findViewById(R.id.ivCompLevel_3);
        levelFour = findViewById(R.id.ivCompLevel_4);
        levelFive = findViewById(R.id.ivCompLevel_5);

        // The views must be looked up before these two calls, which draw into them.
        checkLevel();

        checkTask();

        aud1=0;
        aud2=0;
    }

    public void onClickCompLevel_1(View view) {
        // A level button works only once unlocked, that is, when the saved levelCompare is at
        // least that level's number.
        if (levelCompare >= 1) {
            try {
                Intent intent = new Intent(CompareLevel_5.this, CompareLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
            ;
        }
    }

    public void onClickCompLevel_2(View view) {
        if (levelCompare >= 2) {
            try {
                Intent intent = new Intent(CompareLevel_5.this, CompareLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
            ;
        }
    }


    public void onClickCompLevel_3(View view) {
        if (levelCompare >= 3) {
            try {
                Intent intent = new Intent(CompareLevel_5.this, CompareLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
            ;
        }
    }

    public void onClickCompLevel_4(View view) {
        if (levelCompare >= 4) {
            try {
                Intent intent = new Intent(CompareLevel_5.this, CompareLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
            ;
        }
    }

    /**
     * The current level's own button does nothing.
     */
    public void onClickCompLevel_5(View view) {
    }


    /**
     * Enables and outlines the first levelCompare level buttons, then marks level five as active.
     * levelCompare indexes a five-entry list, so it must be between 0 and 5. Example: with
     * levelCompare 3, levels 1 to 3 are enabled and level five still gets the active style.
     */
    public void checkLevel() {

        ImageView[] list = {levelOne, levelTwo, levelThree, levelFour, levelFive};

        for (int i = 0; i < levelCompare; i++) {
            ImageView iv = list[i];
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }
        levelFive.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    public void checkTask() {

        // nextInt(max - min) returns 0 to 18, so after adding min both values fall in 81 to 99;
        // 100 is never drawn.
        num1 = random.nextInt(max - min);
        num2 = random.nextInt(max - min);

        num1 += min;
        num2 += min;

        // The second operand on each side is 0 to 13.
        numB = random.nextInt(14);
        numD = random.nextInt(14);

        // Below 85 the side is shown as A − B with A = num1 + numB; otherwise it is shown as A + B
        // with A = num1 − numB. Either way the expression equals its hidden number, and A stays
        // within 72 to 99. Example: num1 83 with numB 5 gives 88 − 5, and num1 90 with numB 7
        // gives 83 + 7.
        if (num1 < 85) {
            numA = num1 + numB;
            ivZnak1.setImageResource(R.drawable.minus);
        } else {
            numA = num1 - numB;
            ivZnak1.setImageResource(R.drawable.plus);
        }
        ivZnak1.startAnimation(anim);

        if (num2 < 85) {
            numC = num2 + numD;
            ivZnak2.setImageResource(R.drawable.minus);
        } else {
            numC = num2 - numD;
            ivZnak2.setImageResource(R.drawable.plus);
        }
        ivZnak2.startAnimation(anim);

        // array.images is indexed by the shown numbers, so it must hold entries for every index
        // from 0 to 99.
        iv_A.setImageResource(array.images[numA]);
        iv_A.startAnimation(anim);
        iv_B.setImageResource(array.images[numB]);
        iv_B.startAnimation(anim);
        iv_C.setImageResource(array.images[numC]);
        iv_C.startAnimation(anim);
        iv_D.setImageResource(array.images[numD]);
        iv_D.startAnimation(anim);
        // Resets the answer sign and the three buttons, which the previous round may have turned
        // red or disabled.
        ivZnak.setImageResource(R.drawable.question);
        ivZnak.startAnimation(anim);

        iv_4.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_5.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_6.setBackgroundResource(R.drawable.style_btn_stroke);

        // The answer depends only on num1 and num2, not on the displayed operands.
        if (num1 == num2) {
            znak = 1;
        } else if (num1 > num2) {
            znak = 2;
        } else {
            znak = 0;
        }
        iv_4.setEnabled(true);
        iv_5.setEnabled(true);
        iv_6.setEnabled(true);
    }
    /**
     * Plays one of four praise samples on a background thread, avoiding the two played last (aud1
     * and aud2). At most two of the four values are excluded, so the retry loop always ends. Both
     * start at 0, so the first pick is 1, 2 or 3.
     */
    private void playAudio() {
        Runnable runnable = () -> {
            // pick a sound different from the last two played
            aud =random.nextInt(4);
            while (aud == aud1 || aud == aud2){
                aud =random.nextInt(4);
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
        new Thread(runnable).start();
    }


    /**
     * Plays the wrong-answer sample on a background thread.
     */
    private void playFalse() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Updates the score and the fifteen dots according to answer. The shown handlers call it only
     * after a correct tap, so they never reach the else branch.
     */
    public void checkRule() {

        TextView[] points = {findViewById(R.id.point1), findViewById(R.id.point2), findViewById(R.id.point3),
                findViewById(R.id.point4), findViewById(R.id.point5), findViewById(R.id.point6), findViewById(R.id.point7),
                findViewById(R.id.point8), findViewById(R.id.point9), findViewById(R.id.point10),
                findViewById(R.id.point11), findViewById(R.id.point12), findViewById(R.id.point13),
                findViewById(R.id.point14), findViewById(R.id.point15)};

        // Tested before the increment: once the score has reached three, the level buttons stay
        // disabled for the rest of this activity, since only onCreate enables them.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        if (answer) {
            if (loaded) {
                playAudio();
            }
            // Shifts the praise history so the next pick avoids the two most recent sounds; aud is
            // whatever playAudio last stored.
            aud2 = aud1;
            aud1 = aud;
            // Capped at 15, which matches the number of dots.
            if (count < 15) {
                count ++;
            }

            // Clears every dot, then paints the first count of them green; for example, count 4
            // turns dots 1 to 4 green.
            for (int i = 0; i < 15; i++) {
                points[i].setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                points[i].setBackgroundResource(R.drawable.style_points_green);
            }

        } else {
            if (loaded) {
                playFalse();
            }
            // The score is kept as it is, and the dots are repainted from it.
            if (count > 0) {
                if (count == 1) {
                    count = 1;
                } else {
                    count = count - 0;
                }

                for (int i = 0; i < 14; i++) {
                    points[i].setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    points[i].setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Ends the run at 15 points with the fanfare and the end dialog; otherwise it queues the next
     * round.
     */
    public void checkEnd() {
        if (count == 15) {
            if (loaded) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(runnable).start();
            }
            // Dismisses an already attached instance before showing, so the same fragment is never
            // added twice, which would throw.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            fonThread();
        }
    }

    /**
     * Waits 500 ms off the UI thread, leaving the answer on screen for half a second. It then
     * posts checkTask back to the UI thread, where views must be changed.
     */
    private void fonThread() {
        Runnable runnable = new Runnable() {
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
                        checkTask();
                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * A tap is correct when znak is 0: it shows the sign, disables all three buttons until the
     * next round, and runs checkRule then checkEnd. A wrong tap disables and reddens only this
     * button, with the error sound and rotation, and leaves the score unchanged so the other
     * buttons can still be tried.
     */
    public void onClickLess(View view) {
        if (znak == 0) {
            ivZnak.setImageResource(R.drawable.less);

            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();
        } else {
            iv_4.setEnabled(false);
            answer = false;
            if (loaded) {
                playFalse();
            }
            iv_4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_4.startAnimation(animRotate);
        }

    }

    /**
     * Same pattern as onClickLess, but correct when znak is 1, with iv_5 as the button marked on a
     * miss.
     */
    public void onClickEqual(View view) {
        if (znak == 1) {
            ivZnak.setImageResource(R.drawable.equal);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();
        } else {
            iv_5.setEnabled(false);
            answer = false;
            if (loaded) {
                playFalse();
            }
            iv_5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_5.startAnimation(animRotate);
        }

    }

    /**
     * Same pattern as onClickLess, but correct when znak is 2, with iv_6 as the button marked on a
     * miss.
     */
    public void onClickMore(View view) {
        if (znak == 2) {
            ivZnak.setImageResource(R.drawable.more);

            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();
        } else {
            iv_6.setEnabled(false);
            answer = false;
            if (loaded) {
                playFalse();
            }
            iv_6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_6.startAnimation(animRotate);
        }
    }

    /**
     * Handles the DialogEnd choice. 1 (replay) restarts this level as a new activity. 2 (forth)
     * shows the loaded ad, whose callback then opens the menu, or goes to the menu directly if no
     * ad is loaded. -1, from an unknown button, does nothing.
     */
    @Override
    public void onButtonSelected ( int number){
        switch (number) {
            case 1:
                try {
                    Intent intent = new Intent(CompareLevel_5.this, CompareLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
                break;
            case 2:
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(CompareLevel_5.this);
                } else {
                    try {
                        Intent intent = new Intent(CompareLevel_5.this, MainActivity.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back returns to the main menu instead of the previous screen, and releases the sound pool on
     * the way.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(CompareLevel_5.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {
        }

    }
}
