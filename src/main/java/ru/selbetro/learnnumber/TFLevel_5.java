/*
 * Runs one level of a true-or-false arithmetic drill: each round shows an equation of picture
 * numbers, two operands per side joined by plus or minus, and the player taps yes or no to say
 * whether both sides are equal. onCreate starts loading the interstitial ad, builds the SoundPool,
 * reads saved level progress and binds views, then checkTask draws the first equation. Each tap
 * sets answer, checkRule moves the fifteen-dot score up or down, and checkEnd either draws the
 * next equation or, at fifteen, shows the end dialog. The dialog reports back through
 * onButtonSelected to replay this level or leave, and the exit paths release the SoundPool before
 * starting the next activity.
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

/**
 * Implements the end dialog's listener so DialogEnd can call onButtonSelected with the chosen
 * button.
 */
public class TFLevel_5 extends AppCompatActivity
        implements DialogEnd.OnSelectedButtonListener {

    /**
     * iv_1 to iv_7 show the equation left to right as num1, operator, num2, equals, num3,
     * operator, num4; ivTF shows the smiley verdict for the last answer.
     */
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, ivTF;
    public ImageView imageYes, imageNo;
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;
    public SoundPool sp;
    public float volume = 0.8f;
    /**
     * Sample IDs returned by SoundPool.load, passed to play.
     */
    public int sound, sound0, sound1, sound2, sound3, fanfar;
    /**
     * True when the tapped button matched flag, read by checkRule.
     */
    public boolean answer;
    /**
     * Set by the first load-complete callback; until then the play helpers are skipped.
     */
    private boolean loaded = false;
    /**
     * Target value that both sides of the equation are built around.
     */
    public int rule = 0;
    public int sign1, sign2;
    public int num1, num2, num3, num4;
    /**
     * Number of green score dots, from 0 to 15; reaching 15 ends the level.
     */
    public int count = 0;
    /**
     * flag 0 means the shown equation is true, 1 means false; levelTF is how many level buttons
     * are unlocked.
     */
    public int flag = 0, levelTF;
    /**
     * The last three targets, newest first, used to avoid repeats.
     */
    public int prev, last, past;
    /**
     * checkTask draws targets from min up to max minus one, here 81 to 99.
     */
    public int min = 81, max = 100;
    /**
     * aud1 is the last praise sound index and aud2 the one before it.
     */
    public int aud1, aud2, aud;
    public Animation anim, animScale;
    public SharedPreferences save;
    public Random random = new Random();
    DialogFragment dlg;
    Array array = new Array();
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.trufal_layout);

        // Attached to the ad only once it has loaded; dismissing the ad is what finally leaves for
        // the main menu, and the reference is cleared because an interstitial can be shown only
        // once.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        try {
                            Intent intent = new Intent(TFLevel_5.this, MainActivity.class);
                            sp.release();
                            sp = null;
                            startActivity(intent);
                            overridePendingTransition(
                                    R.anim.activity_fade_in, R.anim.activity_fade_out);
                            finish();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show takes the same route to the menu so the player is not left
                        // on the finished level.
                        onAdDismissedFullScreenContent();
                    }
                };

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; while mInterstitialAd is still null, onButtonSelected skips the
        // ad and goes straight to the menu.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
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

        // Loaded before init, which starts anim on ivTF.
        animScale = AnimationUtils.loadAnimation(TFLevel_5.this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(TFLevel_5.this, R.anim.alpha_max);

        // AudioAttributes and SoundPool.Builder exist from API 21; older devices use the
        // constructor with up to three streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        // dialog window
        dlg = new DialogEnd();
        // Not cancelable, so the player has to pick one of the dialog's buttons.
        dlg.setCancelable(false);
        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        // Defaults to 5 when nothing was saved, unlocking every level button.
        levelTF = save.getInt("levelTF", 5);

        // Must follow setContentView, since findViewById needs the inflated layout.
        init();

        // Loading runs in the background; the IDs are valid at once but playing before completion
        // gives no sound.
        sound = sp.load(getApplicationContext(), R.raw.incorrect, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // Fires per sample, so loaded turns true on the first one to finish, whatever its status.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // Needs the views bound by init and the animation loaded above.
        checkTask();
        checkLevel();
        // With both history slots at 0, the first praise sound is picked from indexes 1 to 3.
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
     * Draws a new target, builds a true or false equation around it, renders it and unlocks both
     * answer buttons.
     */
    private void checkTask() {
        // sign1 and sign2 choose each side's operator only in the 65 to 75 range; the other ranges
        // fix the operator.
        sign1 = random.nextInt(2); sign2 = random.nextInt(2); flag = random.nextInt(2);
        // Clears all seven slots; the branches below set the operator images and the end of the
        // method sets the numbers.
        iv_1.setImageResource(0); iv_2.setImageResource(0);
        iv_3.setImageResource(0); iv_4.setImageResource(0);
        iv_5.setImageResource(0); iv_6.setImageResource(0);
        iv_7.setImageResource(0);
        // nextInt(19) plus 81 gives 81 to 99.
        rule = random.nextInt(max - min);
        rule += min;
        // Rerolls until the target differs from the last three; at most 3 of 19 values are
        // excluded, so the loop ends, and the initial zeros lie outside the range.
        while ((rule == prev)||(rule == last)||(rule == past)) {
            rule = random.nextInt(max - min);
            rule += min;
        }
        past = last; last = prev; prev = rule;
        // A false equation is off by shift plus one, so by 1 or 2, never 0; side picks which side
        // carries the error.
        int shift = random.nextInt(2);
        int side = random.nextInt(2);
        if (rule < 65){
            // Targets below 65 use subtraction: num1 = rule + num2 makes num1 minus num2 equal
            // rule.
            num2 = random.nextInt(15); num4 = random.nextInt(15);
            // Distinct second operands keep the two sides from being identical.
            while (num4 == num2){
                num4 = random.nextInt(15);
            }
            switch (flag){
                case 0:
                    // Both sides reduce to rule, e.g. rule 60, num2 3, num4 9 gives 63 − 3 = 69 −
                    // 9.
                    num1 = rule + num2;
                    num3 = rule + num4;
                    iv_2.setImageResource(R.drawable.minus);
                    iv_6.setImageResource(R.drawable.minus);
                    break;
                case 1:
                    if (side == 0){
                        num1 = rule + num2 + shift + 1;
                        num3 = rule + num4;
                    }
                    else {
                        num1 = rule + num2;
                        num3 = rule + num4 + shift + 1;
                    }
                    iv_2.setImageResource(R.drawable.minus);
                    iv_6.setImageResource(R.drawable.minus);
                    break;
            }
        }
        else if (rule > 75) {
            // Targets above 75 use addition: num1 = rule − num2, e.g. rule 90, num2 4, num4 11
            // gives 86 + 4 = 79 + 11.
            num2 = random.nextInt(15); num4 = random.nextInt(15);
            while (num4 == num2){
                num4 = random.nextInt(15);
            }
            switch (flag){
                case 0:
                    num1 = rule - num2;
                    num3 = rule - num4;
                    iv_2.setImageResource(R.drawable.plus);
                    iv_6.setImageResource(R.drawable.plus);
                    break;
                case 1:
                    if (side == 0){
                        // With the numbers above and shift 1, num1 becomes 84, so 84 + 4 = 88
                        // against 90 on the right.
                        num1 = rule - num2 - shift - 1;
                        num3 = rule - num4;
                    }
                    else {
                        num1 = rule - num2;
                        num3 = rule - num4 - shift - 1;
                    }
                    iv_2.setImageResource(R.drawable.plus);
                    iv_6.setImageResource(R.drawable.plus);
                    break;
            }
        }
        else {
            // Targets 65 to 75 use second operands 0 to 4, and each side picks plus or minus on
            // its own.
            num2 = random.nextInt(5); num4 = random.nextInt(5);
            while (num4 == num2){
                num4 = random.nextInt(5);
            }
            switch (flag){
                case 0:
                    switch (sign1){
                        case 0:
                            // A plus side subtracts num2 from rule so that num1 + num2 equals
                            // rule.
                            num1 = rule - num2;
                            iv_2.setImageResource(R.drawable.plus);
                            break;
                        case 1:
                            num1 = rule + num2;
                            iv_2.setImageResource(R.drawable.minus);
                            break;
                    }
                    switch (sign2){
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
                case 1:
                    switch (sign1){
                        case 0:
                            // The left side misses rule by shift plus one and the right by shift,
                            // so the sides never meet: shift 0 leaves the right exact and the left
                            // off by one, and shift 1 with mixed signs gives rule − 2 against rule
                            // + 1.
                            num1 = rule - num2 - shift - 1;
                            iv_2.setImageResource(R.drawable.plus);
                            break;
                        case 1:
                            num1 = rule + num2 + shift + 1;
                            iv_2.setImageResource(R.drawable.minus);
                            break;
                    }
                    switch (sign2){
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
            }
        }
        // Pictures are looked up by value; for targets 81 to 99, num1 and num3 stay within 65 to
        // 99.
        iv_1.setImageResource(array.images[num1]); iv_1.startAnimation(anim);
        iv_2.startAnimation(anim);
        iv_3.setImageResource(array.images[num2]); iv_3.startAnimation(anim);
        iv_4.setImageResource(R.drawable.equal); iv_4.startAnimation(anim);
        iv_5.setImageResource(array.images[num3]); iv_5.startAnimation(anim);
        iv_6.startAnimation(anim);
        iv_7.setImageResource(array.images[num4]); iv_7.startAnimation(anim);
        // Each answer tap disables its own button, so both are turned back on for the new round.
        imageYes.setEnabled(true); imageNo.setEnabled(true);
    }

    /**
     * Plays one of four praise sounds, never one of the two just played, so each pick has two
     * candidates; playback is sent from a new thread.
     */
    private void playAudio() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                aud = random.nextInt(4);
                while ((aud == aud1) || (aud == aud2)) {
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
                // Shifts the history after playing so the next call excludes this sound.
                aud2 = aud1;
                aud1 = aud;
            }
        }).start();
    }

    /**
     * Plays the incorrect-answer sound from a new thread.
     */
    private void playFalse() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        }).start();
    }

    /**
     * Plays the level-complete fanfare from a new thread.
     */
    private void playFanfar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1f);
            }
        }).start();
    }

    /**
     * Updates count from answer, plays the matching sound and repaints the score dots.
     */
    private void checkRule() {
        // Maps dot index to view id; dot i is green when i is below count.
        final int[] points = new int[15];
        points[0] = R.id.point1; points[1] = R.id.point2; points[2] = R.id.point3;
        points[3] = R.id.point4; points[4] = R.id.point5; points[5] = R.id.point6;
        points[6] = R.id.point7; points[7] = R.id.point8; points[8] = R.id.point9;
        points[9] = R.id.point10; points[10] = R.id.point11; points[11] = R.id.point12;
        points[12] = R.id.point13; points[13] = R.id.point14; points[14] = R.id.point15;
        // Checked before count changes, so the level buttons lock on the answer given after the
        // third point and stay locked for the rest of the run.
        if (count == 3){
            levelOne.setEnabled(false); levelTwo.setEnabled(false);
            levelThree.setEnabled(false); levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        if (answer){
            if (loaded){
                playAudio();
            }
            // Caps the score at 15, the number of dots.
            if (count < 15) { count++; }
            // Repaints all dots grey, then greens the first count, e.g. count 4 lights dots 0 to
            // 3.
            for (int i = 0; i < 15; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points_green);
            }
        }
        else {
            if (loaded){
                playFalse();
            }
            // A wrong answer at count 0 changes neither the score nor the dots.
            if (count > 0) {
                if (count == 0){
                    count = 0;
                }
                else { count--; }
                // Greys the first 14 dots, then greens the first count.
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

    /**
     * Runs after checkRule on each answer and decides whether the level goes on.
     */
    private void checkEnd(){
        // end level
        if (count == 15) {
            if (loaded){
                playFanfar();
            }
            // Dismissing first avoids adding the same fragment instance twice.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            // No new task is drawn here; the next step comes from onButtonSelected.
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            checkTask();
        }
    }

    /**
     * Outlines and enables the first levelTF level buttons, e.g. levelTF 3 enables levels 1 to 3,
     * then marks level 5 as current.
     */
    public void checkLevel(){
        int[] levels = new int[5];
        levels[0] = R.id.ivTFLevel_1; levels[1] = R.id.ivTFLevel_2; levels[2] = R.id.ivTFLevel_3;
        levels[3] = R.id.ivTFLevel_4; levels[4] = R.id.ivTFLevel_5;
        for (int i = 0; i < levelTF; i++){
            ImageView iv = findViewById(levels[i]);
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }
        // Drawn after the loop so the active style replaces the plain stroke.
        levelFive.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * Yes is correct when flag is 0; ivTF shows sm_yes for a correct answer and sm_no for a wrong
     * one.
     */
    public void onClickYes(View view) {
        // Blocks repeat taps until checkTask enables the button again.
        imageYes.setEnabled(false);
        switch (flag){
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
     * Mirror of onClickYes: No is correct when flag is 1.
     */
    public void onClickNo(View view) {
        imageNo.setEnabled(false);
        switch (flag){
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
     * Switches level only if it is unlocked, releasing the SoundPool first; exceptions are
     * ignored.
     */
    public void onClickTFLevel_1(View view) {
        if (levelTF >= 1){
            try {
                Intent intent = new Intent(TFLevel_5.this, TFLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e){
            }
        }
    }

    public void onClickTFLevel_2(View view) {
        if (levelTF >= 2){
            try {
                Intent intent = new Intent(TFLevel_5.this, TFLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e){
            }
        }
    }

    public void onClickTFLevel_3(View view) {
        if (levelTF >= 3){
            try {
                Intent intent = new Intent(TFLevel_5.this, TFLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e){
            }
        }
    }

    public void onClickTFLevel_4(View view) {
        if (levelTF >= 4){
            try {
                Intent intent = new Intent(TFLevel_5.this, TFLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e){
            }
        }
    }

    /**
     * Does nothing because this is the current level.
     */
    public void onClickTFLevel_5(View view) {
    }

    @Override
    public void onButtonSelected(int button) {
        switch (button){
            case 1:
                try {
                    Intent intent = new Intent(TFLevel_5.this, TFLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e){
                }
            break;
            case 2:
                if (mInterstitialAd != null) {
                    // Navigation then happens in the ad's dismiss or failure callback.
                    mInterstitialAd.show(TFLevel_5.this);
                } else {
                    try {
                        Intent intent = new Intent(TFLevel_5.this, MainActivity.class);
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

    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent(TFLevel_5.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e){
        }
    }
}
