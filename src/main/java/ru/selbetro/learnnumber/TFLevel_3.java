/*
 * Runs one level of a true-or-false arithmetic quiz: each round shows an equation of the form a ±
 * b = c ± d built from number images, and the player taps yes or no. onCreate sets up views,
 * sounds, the saved level and an interstitial ad, then checkTask draws the first equation.
 * onClickYes and onClickNo judge the tap against flag, checkRule moves the score and repaints the
 * point markers, and checkEnd either draws the next task or, at 15 points, unlocks level 4 in
 * preferences and shows DialogEnd. The dialog's choice comes back through onButtonSelected, which
 * restarts this level or moves on to TFLevel_4, through the ad when one has loaded. Each route out
 * of the screen releases the SoundPool.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class TFLevel_3 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7;
    public ImageView ivTF, levelOne, levelTwo, levelThree, levelFour, levelFive, imageYes, imageNo;
    public Animation anim, animScale;
    /**
     * Left and right volume passed to every SoundPool.play call.
     */
    public float volume = 0.8f;
    /**
     * Set by the load-complete listener; until then every play helper is skipped.
     */
    private boolean loaded = false;
    public SoundPool sp;
    /**
     * rule is the value both sides of a true equation evaluate to, taken from min inclusive to max
     * exclusive; prev, last and past hold the three previous rules; count is the score from 0 to
     * 15; flag 1 marks a false equation; aud1 and aud2 hold the two most recent praise sounds.
     */
    public int sound, sound0, sound1, sound2, sound3, last, past, fanfar, prev, rule = 0, count = 0, flag = 0, aud, min = 41, max = 60, num1, num2, num3, num4, sign1, sign2, aud1, aud2, levelTF;
    /**
     * Set by the click handlers just before checkRule reads it.
     */
    public boolean answer;
    public Random random = new Random();

    Array array = new Array();

    public SharedPreferences save;

    DialogFragment dlg;

    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.trufal_layout);

        // Both outcomes, dismissal and failure to show, lead to TFLevel_4. The reference is
        // cleared because an interstitial can only be shown once.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(TFLevel_3.this, TFLevel_4.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {

                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs, and
        // onButtonSelected then skips the ad.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // Loaded before init because init starts anim on ivTF.
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha_max);

        // SoundPool.Builder exists only from API 21; older devices use the constructor with a
        // limit of three streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder().setAudioAttributes(attrs).build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        dlg = new DialogEnd();
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        // With no stored value this defaults to 3, which checkLevel turns into three enabled level
        // buttons.
        levelTF = save.getInt("levelTF", 3);

        init();

        sound = sp.load(getApplicationContext(), R.raw.incorrect, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // The listener sets loaded on the first completion callback it receives, so sounds can be
        // played from then on.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // Must follow init, because checkTask writes to the image views that init looks up.
        checkTask();
        checkLevel();

        // Seeding both with 0 means the first praise sound is sound1, sound2 or sound3.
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
        iv_7 = findViewById(R.id.ivTF_7);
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


    /**
     * Builds a new task: picks a target rule, chooses operands and signs so both sides equal rule,
     * then, when flag is 1, nudges a side so it no longer does, and draws the result into the
     * seven image slots.
     */
    private void checkTask() {
        sign1 = random.nextInt(2); //0 = +    1 = -
        sign2 = random.nextInt(2);
        flag = random.nextInt(2); //flag = 1: the shown equation is false
        iv_1.setImageResource(0);
        iv_2.setImageResource(0);
        iv_3.setImageResource(0);
        iv_4.setImageResource(0);
        iv_5.setImageResource(0);
        iv_6.setImageResource(0);
        iv_7.setImageResource(0);

        // nextInt(19) gives 0 to 18, so rule runs from 41 to 59.
        rule = random.nextInt(max - min);
        rule = min + rule;

        // pick a value that differs from the last three tasks
        while (rule == prev || rule == last || rule == past) {
            rule = random.nextInt(max - min);
            rule = min + rule;
        }
        // Shifts the history oldest first. On the first tasks the slots are still 0, which never
        // matches a rule of 41 or more.
        past = last;
        last = prev;
        prev = rule;

        // shift and side are used only by the false branches.
        int shift = random.nextInt(2);
        int side = random.nextInt(2);

        // For a rule of 41 to 44 both sides subtract, so the shown left value is rule plus an
        // operand. Example: rule 42, num2 3, num4 7 gives 45 − 3 = 49 − 7, both 42. The largest
        // index here is 44 + 14 + 2 = 60.
        if (rule < 45) {
            num2 = random.nextInt(15);
            num4 = random.nextInt(15);
            while (num4 == num2) {
                num4 = random.nextInt(15);
            }

            switch (flag) {
                case 0:

                    num1 = rule + num2;
                    num3 = rule + num4;
                    iv_2.setImageResource(R.drawable.minus);
                    iv_6.setImageResource(R.drawable.minus);
                    break;
                case 1:
                    // A false task moves exactly one side, chosen by side, by shift + 1, that is 1 or
                    // 2, so the two sides can never be equal.
                    if (side == 0) {
                        num1 = rule + num2 + shift + 1;
                        num3 = rule + num4;
                    } else {
                        num1 = rule + num2;
                        num3 = rule + num4 + shift + 1;
                    }
                    iv_2.setImageResource(R.drawable.minus);
                    iv_6.setImageResource(R.drawable.minus);
                    break;
            }

        } else if (rule > 55) {
            // For a rule of 56 to 59 both sides add. Example: rule 58, num2 5, num4 9 gives 53 + 5
            // = 49 + 9. The smallest left value is 56 − 14 − 2 = 40.
            num2 = random.nextInt(15);
            num4 = random.nextInt(15);
            while (num4 == num2) {
                num4 = random.nextInt(15);
            }

            switch (flag) {
                case 0:

                    num1 = rule - num2;
                    num3 = rule - num4;
                    iv_2.setImageResource(R.drawable.plus);
                    iv_6.setImageResource(R.drawable.plus);
                    break;
                case 1:
                    // Mirrors the low range: one side, chosen by side, is lowered by 1 or 2 so it
                    // falls short of rule.
                    if (side == 0) {
                        num1 = rule - num2 - shift - 1;
                        num3 = rule - num4;
                    } else {
                        num1 = rule - num2;
                        num3 = rule - num4 - shift - 1;
                    }
                    iv_2.setImageResource(R.drawable.plus);
                    iv_6.setImageResource(R.drawable.plus);
                    break;
            }//switch

        } else {
            // For a rule of 45 to 55 the operands are smaller, from 0 to 4 and distinct, and each
            // side picks its own sign. Example: rule 50, sign1 0 with num2 2 and sign2 1 with num4
            // 3 gives 48 + 2 = 53 − 3.
            num2 = random.nextInt(5);
            num4 = random.nextInt(5);
            while (num4 == num2) {
                num4 = random.nextInt(5);
            }

            switch (flag) {
                case 0:
                    switch (sign1) {
                        case 0:
                            num1 = rule - num2;
                            iv_2.setImageResource(R.drawable.plus);
                            break;
                        case 1:
                            num1 = rule + num2;
                            iv_2.setImageResource(R.drawable.minus);
                            break;
                    }
                    switch (sign2) {
                        case 0:
                            num3 = rule - num4;
                            iv_6.setImageResource(R.drawable.plus);
                            break;
                        case 1:
                            num3 = rule + num4;
                            iv_6.setImageResource(R.drawable.minus);
                            break;
                    }
                    break;

                // Here the left side ends off by shift + 1 and the right by shift. In the same direction
                // they differ by 1, in opposite directions by 2 * shift + 1, so the sides differ by 1 to
                // 3 and never agree. With shift 0 the right side stays true.
                case 1:
                    switch (sign1) {
                        case 0:
                            num1 = rule - num2 - shift - 1;
                            iv_2.setImageResource(R.drawable.plus);
                            break;
                        case 1:
                            num1 = rule + num2 + shift + 1;
                            iv_2.setImageResource(R.drawable.minus);
                            break;
                    }
                    switch (sign2) {
                        case 0:
                            num3 = rule - num4 - shift;
                            iv_6.setImageResource(R.drawable.plus);
                            break;
                        case 1:
                            num3 = rule + num4 + shift;
                            iv_6.setImageResource(R.drawable.minus);
                            break;
                    }
                    break;
            }//switch

        } // else

        // The images array is indexed by the value itself, so the indexes used here span 0 to 60,
        // and num2 and num4 stay within 0 to 14.
        iv_1.setImageResource(array.images[num1]);
        iv_1.startAnimation(anim);
        iv_2.startAnimation(anim);

        iv_3.setImageResource(array.images[num2]);
        iv_3.startAnimation(anim);
        iv_4.setImageResource(R.drawable.equal);
        iv_4.startAnimation(anim);
        iv_5.setImageResource(array.images[num3]);
        iv_5.startAnimation(anim);
        iv_6.startAnimation(anim);
        iv_7.setImageResource(array.images[num4]);
        iv_7.startAnimation(anim);

        // Re-enables the buttons that the click handlers disable, so each task takes one answer.
        imageYes.setEnabled(true);
        imageNo.setEnabled(true);

    }

    /**
     * Plays one of four praise sounds on a new thread. It never picks either of the last two
     * played; with four choices and two excluded, the retry loop always has at least two values to
     * land on.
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
                // Updates the history after playing, so the next call avoids this sound and the
                // one before it.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Plays the wrong-answer sound on a separate thread.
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
     * Plays the fanfare on a separate thread when the level is completed.
     */
    private void playFanfar() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Updates count from answer and recolours the markers: all are reset to the plain style, then
     * the first count are painted green.
     */
    private void checkRule() {
        int points[] = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};
        // Runs before count changes, so an answer given while the score is 3 disables all five
        // level buttons. Nothing in this activity enables them again after onCreate.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        if (answer == true) {
            //проверяем полученный ответ на правильность
            if (loaded) {
                playAudio();
            }
            // Caps the score at 15, the value checkEnd looks for. Example: count 4 and a correct
            // answer gives 5, so markers 1 to 5 turn green.
            if (count < 15) {
                count++;
            }
            for (int i = 0; i < 15; i++) {
                TextView view = findViewById(points[i]);
                view.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                TextView view = findViewById(points[i]);
                view.setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            if (loaded) {
                playFalse();
            }
            // A wrong answer lowers the score by one but never below 0.
            if (count > 0) {
                if (count == 0) {
                    count = 0;
                } else {
                    count--;
                }
                for (int i = 0; i < 14; i++) {
                    TextView view = findViewById(points[i]);
                    view.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    TextView view = findViewById(points[i]);
                    view.setBackgroundResource(R.drawable.style_points_green);
                }
            }

        }
    }

    /**
     * Completes the level at 15 points, otherwise moves straight on to the next task.
     */
    private void checkEnd() {
        if (count == 15) {
            // Writes 4 only when the stored level is 3 or lower, so a higher saved level is never
            // lowered.
            if (levelTF <= 3) {
                SharedPreferences.Editor edit = save.edit();
                edit.putInt("levelTF", 4);
                edit.apply();
            }
            if (loaded) {
                playFanfar();
            }
            // A fragment that is already added can't be shown again, so any earlier instance is
            // dismissed first.
            if (dlg.isAdded()) dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            checkTask();
        }
    }

    public void checkLevel() {

        int levels[] = {R.id.ivTFLevel_1, R.id.ivTFLevel_2, R.id.ivTFLevel_3, R.id.ivTFLevel_4, R.id.ivTFLevel_5};

        // This enables the first levelTF level buttons. levelTF must be at most 5 or levels[i] runs
        // past the array.
        for (int i = 0; i < levelTF; i++) {
            ImageView image = findViewById(levels[i]);
            image.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            image.setEnabled(true);
        }

        // Marks level 3, this screen, as the active one.
        levelThree.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * flag 0 means the shown equation is true, so yes is correct. Only this button is disabled
     * here; checkEnd either calls checkTask, which enables both again, or shows the end dialog.
     */
    public void onClickYes(View v) {
        imageYes.setEnabled(false);
        switch (flag) {
            case 0:
                ivTF.setImageResource(R.drawable.sm_yes);
                ivTF.startAnimation(animScale);
                answer = true;
                checkRule();
                checkEnd();
                break;
            case 1:
                answer = false;
                ivTF.setImageResource(R.drawable.sm_no);
                ivTF.startAnimation(animScale);
                checkRule();
                checkEnd();
                break;
        }
    }

    /**
     * Mirrors onClickYes: no is correct when flag is 1, meaning the equation is false.
     */
    public void onClickNo(View v) {
        imageNo.setEnabled(false);
        switch (flag) {
            case 0:
                answer = false;
                ivTF.setImageResource(R.drawable.sm_no);
                ivTF.startAnimation(animScale);
                checkRule();
                checkEnd();
                break;
            case 1:
                ivTF.setImageResource(R.drawable.sm_yes);
                ivTF.startAnimation(animScale);
                answer = true;
                checkRule();
                checkEnd();
                break;
        }
    }

    /**
     * Each level button works only when the saved level reaches that number, and releases the
     * SoundPool before switching.
     */
    public void onClickTFLevel_1(View v) {
        if (levelTF >= 1) {
            try {
                Intent intent = new Intent(this, TFLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickTFLevel_2(View v) {
        if (levelTF >= 2) {
            try {
                Intent intent = new Intent(this, TFLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * This screen is level 3, so the button does nothing.
     */
    public void onClickTFLevel_3(View v) {

    }

    public void onClickTFLevel_4(View v) {
        if (levelTF >= 4) {
            try {
                Intent intent = new Intent(this, TFLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickTFLevel_5(View v) {
        if (levelTF >= 5) {
            try {
                Intent intent = new Intent(this, TFLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Receives the end dialog's choice: 1 replays this level in a new instance with a fresh score,
     * and 2 moves on to TFLevel_4.
     */
    @Override
    public void onButtonSelected(int button) {
        switch (button) {
            case 1:
                try {
                    Intent intent = new Intent(this, TFLevel_3.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {

                }
                break;
            case 2:
                // When an ad is ready, moving to TFLevel_4 happens in the ad's dismiss or failure
                // callback instead of here.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    try {
                        Intent intent = new Intent(this, TFLevel_4.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * Returns to MainActivity and releases the SoundPool instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {

        }
    }
}
