/*
 * Runs the first level of a true-or-false arithmetic game. checkTask draws a result, builds an
 * equation from number images, and makes the equation false when flag is 1; the player then
 * answers with Yes or No. onClickYes and onClickNo turn the press into answer. checkRule plays a
 * sound and colours the progress points from count, and checkEnd either draws the next task or, at
 * 15 points, saves level 2 as unlocked and shows DialogEnd. The dialog's choice comes back through
 * onButtonSelected, which restarts this level or moves to TFLevel_2, showing a loaded interstitial
 * ad first when one is ready.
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
import android.widget.TextView;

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
 * Implements the dialog's listener so that the end-of-level dialog reports its button choice to
 * onButtonSelected.
 */
public class TFLevel_1 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * num1 and num2 are the operands shown in iv_1 and iv_3. For results from 5 to 15, znak picks
     * plus (0) or minus (1).
     */
    public int num1, num2, znak;
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, imageYes, imageNo, ivTF, levelOne, levelTwo, levelThree, levelFour, levelFive;
    public SharedPreferences save;
    /**
     * Highest unlocked level, read from the "Save" preferences with a default of 1. checkLevel
     * uses it as a count of level buttons, so it must not exceed 5.
     */
    public int levelTF;
    public Animation anim, animScale;
    DialogFragment dlg;
    public int fanfar, sound, sound0, sound1, sound2, sound3;
    public SoundPool sp;
    public InterstitialAd mInterstitialAd;
    public float volume = 0.8f;
    /**
     * Set by the SoundPool load listener. Each play call is skipped until it is true.
     */
    private boolean loaded = false;
    public boolean answer;
    /**
     * Result shown after the equal sign. checkTask draws it in the range 1 to 19.
     */
    public int rule = 0;
    /**
     * Correct answers in this run, from 0 to 15. Reaching 15 ends the level.
     */
    public int count = 0;
    public int flag = 0;
    /**
     * checkTask draws rule as min plus nextInt(max - min), so the upper bound max itself is never
     * drawn.
     */
    public int min = 1;
    public int max = 20;
    /**
     * prev, last and past hold the three most recent rules, newest first. They start at 0, which
     * rule never takes.
     */
    public int prev;
    public int last;
    public int past;
    /**
     * aud is the praise sound just chosen, and aud1 and aud2 are the two before it.
     */
    public int aud, aud1, aud2;

    public Random random = new Random();
    /**
     * array.images is indexed directly by num1, num2 and rule. checkTask can produce indices from
     * 0 up to 21, for example rule 15, num2 4, znak 1, flag 1, side 1, shift 1 gives num1 21.
     */
    Array array = new Array();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.trufal_layout);

        // Shared by both ad outcomes, so the player reaches TFLevel_2 whether the ad closes
        // normally or cannot be shown.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        try {
                            Intent intent = new Intent(TFLevel_1.this, TFLevel_2.class);
                            // The SoundPool belongs to this activity and is released before
                            // leaving. Every exit path in the class does the same.
                            sp.release();
                            sp = null;
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            finish();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show reuses the dismissal path, so the move to the next level
                        // still happens.
                        onAdDismissedFullScreenContent();
                    }
                };

        // Loading is asynchronous. mInterstitialAd stays null until onAdLoaded runs, and
        // onButtonSelected checks it before showing.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha_max);

        // SoundPool.Builder exists only from API 21. Older devices use the constructor limited to
        // three streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder().setAudioAttributes(attributes).build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        dlg = new DialogEnd();
        dlg.setCancelable(false);
        save = getSharedPreferences("Save", MODE_PRIVATE);
        levelTF = save.getInt("levelTF", 1);
        // Must run after anim is loaded on the line above, because init starts that animation on
        // ivTF. It must also run before checkTask, which fills the views it finds.
        init();

        sound = sp.load(getApplicationContext(), R.raw.incorrect, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The listener sets loaded on the first finished load of any sample, so later sounds may
        // still be loading when play is first allowed.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // Draws the first equation, then checkLevel enables the buttons for levels already
        // unlocked.
        checkTask();
        checkLevel();
        aud1 = 0;
        aud2 = 0;
    }

    private void init() {
        iv_1 = findViewById(R.id.ivTF_1);
        iv_2 = findViewById(R.id.ivTF_2);
        iv_3 = findViewById(R.id.ivTF_3);
        iv_4 = findViewById(R.id.ivTF_4);
        iv_5 = findViewById(R.id.ivTF_5);
        iv_6 = findViewById(R.id.ivTF_6);
        // This level uses only the five slots num1, sign, num2, equal and result, so the sixth and
        // seventh image views are hidden.
        iv_6.setVisibility(View.GONE);
        iv_7 = findViewById(R.id.ivTF_7);
        iv_7.setVisibility(View.GONE);

        imageYes = findViewById(R.id.imgTFYes);
        imageNo = findViewById(R.id.imgTFNo);
        ivTF = findViewById(R.id.ivTF);
        ivTF.setImageResource(R.drawable.sm_yes);
        ivTF.startAnimation(anim);

        levelOne = findViewById(R.id.ivTFLevel_1);
        levelTwo = findViewById(R.id.ivTFLevel_2);
        levelThree = findViewById(R.id.ivTFLevel_3);
        levelFour = findViewById(R.id.ivTFLevel_4);
        levelFive = findViewById(R.id.ivTFLevel_5);
    }

    private void checkTask() {
        znak = random.nextInt(2);
        // flag 0 shows a correct equation, flag 1 an incorrect one
        flag = random.nextInt(2);

        // Clears the previous equation before the new images and animations are set.
        iv_1.setImageResource(0);
        iv_2.setImageResource(0);
        iv_3.setImageResource(0);
        iv_4.setImageResource(0);
        iv_5.setImageResource(0);

        // range is 19 with min 1 and max 20, giving rule from 1 to 19.
        int range = max - min;
        rule = random.nextInt(range);
        rule = min + rule;
        // Redraws until rule differs from the last three results. The loop always ends because at
        // most three of the 19 values are excluded.
        while (rule == prev || rule == last || rule == past) {
            rule = random.nextInt(range);
            rule = min + rule;
        }
        past = last;
        last = prev;
        prev = rule;

        // Small results are shown as subtraction when true. For example, rule 3 and num2 10 show
        // "13 - 10 = 3". The false form adds 1 to num1 and switches to plus, showing "14 + 10 =
        // 3".
        if (rule < 5) {
            num2 = random.nextInt(15);
            if (flag == 0) {
                num1 = rule + num2;
                iv_2.setImageResource(R.drawable.minus);
            } else {
                num1 = rule + num2 + 1;
                iv_2.setImageResource(R.drawable.plus);
            }
        } else if (rule > 15) {
            // Results from 16 to 19 are shown as addition. num1 = rule - num2 is at least 16 - 14
            // = 2, so it never goes negative.
            num2 = random.nextInt(15);
            if (flag == 0) {
                num1 = rule - num2;
                iv_2.setImageResource(R.drawable.plus);
            } else if (flag == 1) {
                // A false equation bumps one operand, picked by side, by 1 or 2, picked by shift,
                // so the result misses rule by 1 or 2 and can never match by chance.
                int shift = random.nextInt(2);
                int side = random.nextInt(2);
                num1 = rule - num2;
                if (side == 0) {
                    num2 = num2 + shift + 1;
                } else {
                    num1 = num1 + shift + 1;
                }
                iv_2.setImageResource(R.drawable.plus);
            }
        } else {
            // Middle rules keep num2 in 0..4 and let znak choose plus or minus. For example, rule
            // 7, num2 3 and znak 0 give "4 + 3 = 7". With flag 1, side 0 and shift 1, it shows "4
            // + 5 = 7".
            num2 = random.nextInt(5);
            if (flag == 0) {
                if (znak == 0) {
                    num1 = rule - num2;
                    iv_2.setImageResource(R.drawable.plus);
                } else {
                    num1 = rule + num2;
                    iv_2.setImageResource(R.drawable.minus);
                }
            } else {
                int shift = random.nextInt(2);
                int side = random.nextInt(2);
                if (znak == 0) {
                    num1 = rule - num2;
                    if (side == 0) {
                        num2 = num2 + shift + 1;
                    } else {
                        num1 = num1 + shift + 1;
                    }
                    iv_2.setImageResource(R.drawable.plus);
                } else {
                    // A false subtraction also misses by 1 or 2. For example, rule 7, num2 3, side
                    // 0 and shift 0 show "10 - 4 = 7".
                    num1 = rule + num2;
                    if (side == 0) {
                        num2 = num2 + shift + 1;
                    } else {
                        num1 = num1 + shift + 1;
                    }
                    iv_2.setImageResource(R.drawable.minus);
                }
            }
        }
        // The operands and result are shown by their number image, with the same fade animation on
        // each slot.
        iv_1.setImageResource(array.images[num1]);
        iv_1.startAnimation(anim);
        iv_2.startAnimation(anim);
        iv_3.setImageResource(array.images[num2]);
        iv_3.startAnimation(anim);
        iv_4.setImageResource(R.drawable.equal);
        iv_4.startAnimation(anim);
        iv_5.setImageResource(array.images[rule]);
        iv_5.startAnimation(anim);

        // Re-enables both answer buttons, which the answer handlers disable when pressed.
        imageYes.setEnabled(true);
        imageNo.setEnabled(true);
    }

    /**
     * Plays one of four praise sounds. The choice avoids the two most recent ones, so consecutive
     * correct answers vary their feedback.
     */
    private void playAudio() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                aud = random.nextInt(4);
                while (aud == aud1 || aud == aud2) {
                    aud = random.nextInt(4);
                }

                switch (aud) {
                    case 0:
                        sp.play(sound0, volume, volume, 1, 0, 1f);
                        break;
                    case 1:
                        sp.play(sound1, volume, volume, 1, 0, 1f);
                        break;
                    case 2:
                        sp.play(sound2, volume, volume, 1, 0, 1f);
                        break;
                    case 3:
                        sp.play(sound3, volume, volume, 1, 0, 1f);
                        break;
                }
                aud2 = aud1;
                aud1 = aud;
            }
        };

        // Each play runs on its own short-lived thread, and the shared aud fields are updated
        // there.
        new Thread(runnable).start();
    }

    /**
     * Plays the single error sound for a wrong answer.
     */
    private void playFalse() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Plays the fanfare when the level is completed.
     */
    private void playFanfar() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1f);
            }
        };

        new Thread(runnable).start();
    }

    private void checkRule() {
        // View ids of the 15 progress points in display order. The first count entries are
        // coloured green.
        int[] points = {
                R.id.point1, R.id.point2, R.id.point3,
                R.id.point4, R.id.point5, R.id.point6, R.id.point7, R.id.point8,
                R.id.point9, R.id.point10, R.id.point11,
                R.id.point12, R.id.point13, R.id.point14, R.id.point15
        };

        // count is checked before this answer updates it, so the level buttons are disabled when
        // an answer arrives with three points already earned.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        if (answer) {
            if (loaded) playAudio();
            // Points stop at 15, the size of points and the value checkEnd treats as level complete.
            if (count < 15) {
                count++;
            }
            // Resets every point to the plain style, then paints the first count green, so the
            // display matches count exactly.
            for (int i = 0; i < 15; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points_green);
            }
        } else if (!answer) {
            // A wrong answer plays the error sound and repaints the points from the current count,
            // without adding a point.
            if (loaded) playFalse();
            if (count > 0) {
                if (count == 1) {
                    count = 1;
                } else {
                    count = count - 0;
                }
                for (int i = 0; i < 14; i++) {
                    TextView tv = findViewById(points[i]);
                    tv.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    TextView tv = findViewById(points[i]);
                    tv.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    private void checkEnd() {
        // At 15 points no new task is drawn, so the pressed answer button stays disabled behind
        // the dialog.
        if (count == 15) {
            // Only raises the saved level, so a player who already unlocked higher levels keeps
            // them.
            if (levelTF <= 1) {
                SharedPreferences.Editor ed = save.edit();
                ed.putInt("levelTF", 2);
                ed.apply();
            }
            if (loaded) playFanfar();
            // Dismisses the dialog if it is already attached, because showing an added fragment
            // again would fail.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            checkTask();
        }
    }

    /**
     * Enables and outlines the first levelTF level buttons, then marks level one as the active
     * one. levelTF above 5 would index past levels.
     */
    public void checkLevel() {

        int[] levels = {
                R.id.ivTFLevel_1, R.id.ivTFLevel_2, R.id.ivTFLevel_3, R.id.ivTFLevel_4, R.id.ivTFLevel_5
        };

        for (int i = 0; i < levelTF; i++) {
            ImageView iv = findViewById(levels[i]);
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }
        levelOne.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    public void onClickYes(View view) {
        // Disables the pressed button so a double tap cannot score twice before the next task is
        // drawn.
        imageYes.setEnabled(false);
        // flag 0 means the shown equation is correct, so Yes is the right answer. flag 1 makes it
        // wrong.
        if (flag == 0) {
            ivTF.setImageResource(R.drawable.sm_yes);
            ivTF.startAnimation(animScale);
            answer = true;
            checkRule();
            checkEnd();
        } else if (flag == 1) {
            answer = false;
            ivTF.setImageResource(R.drawable.sm_no);
            ivTF.startAnimation(animScale);
            checkRule();
            checkEnd();
        }
    }

    public void onClickNo(View view) {
        // Mirrors onClickYes, with No being right when flag is 1.
        imageNo.setEnabled(false);
        if (flag == 0) {
            answer = false;
            ivTF.setImageResource(R.drawable.sm_no);
            ivTF.startAnimation(animScale);
            checkRule();
            checkEnd();
        } else if (flag == 1) {
            ivTF.setImageResource(R.drawable.sm_yes);
            ivTF.startAnimation(animScale);
            answer = true;
            checkRule();
            checkEnd();
        }
    }

    /**
     * The player is already on level one, so this button does nothing.
     */
    public void onClickTFLevel_1(View view) {
    }

    public void onClickTFLevel_2(View view) {
        // Moves only when the saved progress has unlocked level 2. The same check guards levels 3
        // to 5.
        if (levelTF >= 2) {
            try {
                Intent intent = new Intent(TFLevel_1.this, TFLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    public void onClickTFLevel_3(View view) {
        if (levelTF >= 3) {
            try {
                Intent intent = new Intent(TFLevel_1.this, TFLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }

    }

    public void onClickTFLevel_4(View view) {
        if (levelTF >= 4) {
            try {
                Intent intent = new Intent(TFLevel_1.this, TFLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }

    }

    public void onClickTFLevel_5(View view) {
        if (levelTF >= 5) {
            try {
                Intent intent = new Intent(TFLevel_1.this, TFLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onButtonSelected(int button) {
        switch (button) {
            case 1:
                try {
                    // Starting a new instance of this activity resets count and the points,
                    // because they live only in the activity.
                    Intent intent = new Intent(TFLevel_1.this, TFLevel_1.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

                    finish();
                } catch (Exception ignored) {
                }
                break;
            case 2:
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    try {
                        Intent intent = new Intent(TFLevel_1.this, TFLevel_2.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

                        finish();
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(TFLevel_1.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {
        }
    }
}
