/*
 * Runs one level of a true-or-false arithmetic drill: each round shows an addition or subtraction
 * whose stated result lies between 21 and 39, and the player taps yes or no to judge it. The
 * random flag decides whether the equation is correct (0) or off (1). The click handlers compare
 * the tap with that flag, then checkRule updates the fifteen progress points and checkEnd either
 * builds the next task or finishes the level. Finishing saves unlock progress in shared
 * preferences and shows DialogEnd, whose choices arrive in onButtonSelected to replay or move to
 * level 3, possibly after an interstitial ad. Every exit path releases the shared SoundPool before
 * leaving.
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

public class TFLevel_2  extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {
    /**
     * Holds the interstitial only between a successful load and its dismissal; null makes
     * onButtonSelected skip the ad and go straight to the next level.
     */
    public InterstitialAd mInterstitialAd;

    public SoundPool sp;
    public float volume = 0.8f;
    public int sound, sound1, sound2, sound3, fanfar, sound0;
    /**
     * Every play call is guarded by this flag, so no sound is attempted before the load listener
     * has fired.
     */
    private boolean loaded = false;
    /**
     * past, last and prev remember the three latest results so checkTask can avoid them; flag
     * marks the task true (0) or false (1), znak picks plus or minus for middle results, count is
     * the number of lit points (0..15), and aud1, aud2 remember the last two praise sounds.
     */
    public int past, prev, last, rule = 0, num1,num2, znak, count = 0, aud1, aud2, aud, flag = 0;
    public Animation anim, animScale;
    /**
     * Results are drawn from min inclusive up to max exclusive, so 21..39.
     */
    public int min = 21, max = 40;
    DialogFragment dlg;
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, ivTF, levelOne, levelTwo, levelThree, levelFour, levelFive;
    public boolean answer;
    public Random random = new Random();
    /**
     * Highest unlocked level, read from preferences with a default of 2; it gates the level
     * buttons and the lock loop in checkLevel.
     */
    public int levelTF;
    public SharedPreferences save;
    /**
     * Indexed by a number to get the picture that shows it; num1, num2 and rule all go through
     * images.
     */
    Array array = new Array();
    public ImageView imageYes, imageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.trufal_layout);

        // Shared by the dismissal and show-failure paths, so the player reaches level 3 whether or
        // not the ad actually appears.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mInterstitialAd = null;
                // Any exception while switching screens is swallowed, which leaves the player on
                // this screen.
                try {
                    Intent intent = new Intent(TFLevel_2.this, TFLevel_3.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception ignored) {}
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };

        AdRequest adRequestInt = new AdRequest.Builder().build();
        // Requested once per activity start; if it has not loaded by the time the level ends,
        // onButtonSelected navigates without it.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequestInt,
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

        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha_max);

        //<======SoundPool======>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and later use the builder with game usage; older devices fall back to the
            // constructor limited to three simultaneous streams.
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
        // Back presses and outside taps cannot close the end dialog, so the player has to choose
        // one of its buttons.
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        levelTF = save.getInt("levelTF", 2);

        //<=======Views======>
        init();

        // load returns sample ids at once while decoding continues in the background, which is why
        // playback waits on loaded.
        sound = sp.load(getApplicationContext(), R.raw.incorrect, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // Fires per sample and ignores status, so loaded turns true after the first sample
                // finishes even if others are still loading or failed.
                loaded = true;
            }
        });

        // checkTask needs the views from init and checkLevel needs levelTF, so both calls must
        // stay after those steps.
        checkTask();
        checkLevel();

        // Zeroing both history slots means the first praise sound can never be sound0.
        aud1 = 0; aud2 = 0;
    }

    private void init(){
        //<=======ImageViews======>
        iv_1 = findViewById(R.id.ivTF_1);
        iv_2 = findViewById(R.id.ivTF_2);
        iv_3 = findViewById(R.id.ivTF_3);
        iv_4 = findViewById(R.id.ivTF_4);
        iv_5 = findViewById(R.id.ivTF_5);
        iv_6 = findViewById(R.id.ivTF_6);
        // Each equation fills only five slots (operand, sign, operand, equals, result), so the
        // last two are hidden.
        iv_6.setVisibility(View.GONE);
        iv_7 = findViewById(R.id.ivTF_7);
        iv_7.setVisibility(View.GONE);

        imageYes = findViewById(R.id.imgTFYes);
        imageNo = findViewById(R.id.imgTFNo);

        ivTF = findViewById(R.id.ivTF);
        ivTF.setImageResource(R.drawable.sm_yes);
        ivTF.startAnimation(anim);

        //<=======ImageViews Levels======>
        levelOne = findViewById(R.id.ivTFLevel_1);
        levelTwo = findViewById(R.id.ivTFLevel_2);
        levelThree = findViewById(R.id.ivTFLevel_3);
        levelFour = findViewById(R.id.ivTFLevel_4);
        levelFive = findViewById(R.id.ivTFLevel_5);
    }

    private void checkTask(){
        // znak is used only for results 25..35.
        znak = random.nextInt(2);
        flag = random.nextInt(2);

        // Clears the previous equation before the new pictures are set.
        iv_1.setImageResource(0);
        iv_2.setImageResource(0);
        iv_3.setImageResource(0);
        iv_4.setImageResource(0);
        iv_5.setImageResource(0);

        rule = random.nextInt(max - min);
        rule = min + rule;

        // Redraws until the result differs from the last three; the history starts at 0, outside
        // 21..39, so early tasks never loop, and at least 16 values always remain.
        while (rule == prev || rule == last || rule == past){
            rule = random.nextInt(max - min);
            rule = min +rule;
        }
        past = last;
        last = prev;
        prev = rule;

        // Results 21..24 take a second operand from 0..14. The true form shows num1 - num2 = rule,
        // while the false form adds one to num1 and shows a plus, so rule 22 with num2 3 gives 26
        // + 3 = 22.
        if (rule < 25){
            num2 = random.nextInt(15);
            if (flag == 0) {num1 = rule + num2; iv_2.setImageResource(R.drawable.minus);}
            else {num1 = rule+num2+1; iv_2.setImageResource(R.drawable.plus);}
        } else
        if (rule > 35){
            // Results 36..39 use addition only, and the true form shows (rule - num2) + num2.
            num2 = random.nextInt(15);
                if (flag == 0) {
                    num1 = rule - num2; iv_2.setImageResource(R.drawable.plus);
                }
                else
                if (flag == 1){
                    int shift = random.nextInt(2); int side = random.nextInt(2);
                    // A false task moves one operand by shift + 1, which is 1 or 2, so the sum misses
                    // rule by that amount. For example, with rule 38, num2 5, shift 1 and side 0 the task
                    // shows 33 + 7 = 38.
                    num1 = rule-num2; if (side == 0) {num2 = num2+shift+1;}
                    else {num1 = num1+shift+1;}
                    iv_2.setImageResource(R.drawable.plus);
                }
        }else {
            // Results 25..35 use a small second operand from 0..4, with the sign chosen by znak.
            num2 = random.nextInt(5);
            if (flag == 0) {
                if (znak == 0) {
                    num1 = rule - num2; iv_2.setImageResource(R.drawable.plus);
                }
                else {
                    num1 = rule + num2; iv_2.setImageResource(R.drawable.minus);
                }
            }else{
                // A false task shifts one operand by 1 or 2, as above; rule 30, znak 1, num2 3,
                // side 0 and shift 0 give 33 - 4 = 30.
                int shift = random.nextInt(2); int side = random.nextInt(2);
                if (znak == 0) {
                    num1 = rule - num2; if (side == 0) {num2 = num2+shift+1;}
                    else {num1 = num1+shift+1;}
                    iv_2.setImageResource(R.drawable.plus);
                }else {
                    num1 = rule +num2; if (side == 0) {num2 = num2+shift+1;}
                    else {num1 = num1+shift+1;}
                    iv_2.setImageResource(R.drawable.minus);
                }
            }
        }

        // num1 can reach 41 here (35 + 4 + 1 + 1 in the middle band), so images needs an entry for
        // every value up to that.
        iv_1.setImageResource(array.images[num1]);
        iv_1.startAnimation(anim); iv_2.startAnimation(anim);
        iv_3.setImageResource(array.images[num2]); iv_3.startAnimation(anim);
        iv_4.setImageResource(R.drawable.equal); iv_4.startAnimation(anim);
        iv_5.setImageResource(array.images[rule]); iv_5.startAnimation(anim);
        // Both answer buttons come back on for the new task, after the click handler disabled the
        // pressed one.
        imageYes.setEnabled(true); imageNo.setEnabled(true);
    }

    private void playAudio() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Draws from 0..3 while avoiding the last two picks, so once the two remembered
                // values differ only two sounds are left. The history fields are written from this
                // background thread.
                aud = random.nextInt(4);
                while (aud == aud1 || aud == aud2) {
                    aud = random.nextInt(4);
                }
                switch (aud) {
                    case (0):
                        sp.play(sound0, volume, volume, 1, 0, 1f); break;
                    case (1):
                        sp.play(sound1, volume, volume, 1, 0, 1f); break;
                    case (2):
                        sp.play(sound2, volume, volume, 1, 0, 1f); break;
                    case (3):
                        sp.play(sound3, volume, volume, 1, 0, 1f); break;
                }
                aud2 = aud1; aud1 = aud;
            }
        }).start();
    }

    private void playFalse() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        }).start();
    }

    private void playFanfar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1f);
            }
        }).start();
    }

    private void checkRule(){
        int[] points = new int[] {R.id.point1, R.id.point2, R.id.point3,
                R.id.point4, R.id.point5, R.id.point6, R.id.point7, R.id.point8,
                R.id.point9, R.id.point10, R.id.point11, R.id.point12,
                R.id.point13, R.id.point14, R.id.point15};

        // Tested before this answer is counted: once three points are lit, every level button is
        // locked for the rest of the level.
        if (count == 3) {
            levelOne.setEnabled(false); levelTwo.setEnabled(false);
            levelThree.setEnabled(false); levelFour.setEnabled(false); levelFive.setEnabled(false);
        }

        if (answer) {
            if (loaded) {playAudio();}
            // Capped at 15, the value checkEnd treats as a finished level.
            if (count < 15) {count += 1;}
            // All points are reset and then the first count are painted green, so the display
            // always matches count.
            for (int i = 0; i < 15; i++) {
                findViewById(points[i]).setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                findViewById(points[i]).setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            // A wrong answer plays the error sound and redraws the points from the unchanged
            // count.
            if (loaded) {playFalse();}
            if (count > 0) {
                if (count == 1) {count = 1;}
                else if (count > 1) {count -= 0;}
                for (int i = 0; i < 14; i++) {
                    findViewById(points[i]).setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    findViewById(points[i]).setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    private void checkEnd(){
        if (count == 15) {
            // Raises stored progress to 3 only; a higher saved level is never lowered.
            if (levelTF <= 2) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelTF", 3);
                editor.apply(); }
            if (loaded) { playFanfar();}
            // An already added instance is dismissed first so show is not called on a dialog that
            // is still attached.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {checkTask();}
    }

    public void checkLevel(){
        int[] levels = new int[] {R.id.ivTFLevel_1, R.id.ivTFLevel_2,
                R.id.ivTFLevel_3, R.id.ivTFLevel_4, R.id.ivTFLevel_5};

        // levelTF must stay within 1..5. Any larger value runs past levels, and the first
        // levelTF buttons are unlocked.
        for (int i = 0; i < levelTF; i++) {
            ImageView im = findViewById(levels[i]);
            im.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            im.setEnabled(true);
        }
        // After the loop styles the unlocked buttons, this level's button is marked as the current
        // one.
        levelTwo.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    public void onClickYes(View v){
        // Yes is correct when flag is 0, so answer is set from flag and the task is then scored
        // and advanced.
        imageYes.setEnabled(false);
        switch (flag) {
            case (0): {
                ivTF.setImageResource(R.drawable.sm_yes);
                ivTF.startAnimation(animScale);
                answer = true;
                checkRule();
                checkEnd();
                break;
            }
            case (1): {
                answer = false;
                ivTF.setImageResource(R.drawable.sm_no);
                ivTF.startAnimation(animScale);
                checkRule();
                checkEnd();
                break;
            }
        }
    }

    public void onClickNo(View v){
        // Mirror of onClickYes: No is correct when flag is 1.
        imageNo.setEnabled(false);
        switch(flag) {
            case (0): {
                answer = false;
                ivTF.setImageResource(R.drawable.sm_no);
                ivTF.startAnimation(animScale);
                checkRule();
                checkEnd();
                break;
            }
            case (1): {
                ivTF.setImageResource(R.drawable.sm_yes);
                ivTF.startAnimation(animScale);
                answer = true;
                checkRule();
                checkEnd();
                break;
            }
        }
    }

    public void onClickTFLevel_1(View v){
        // Each level button opens its level only when levelTF has reached that level's number,
        // releasing the sound pool first.
        if (levelTF >= 1) {
            try {
                Intent intent = new Intent(this, TFLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception ignored){}
        }
    }

    public void onClickTFLevel_3(View v){
        if (levelTF >= 3) {
            try {
                Intent intent = new Intent(this, TFLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    public void onClickTFLevel_4(View v){
        if (levelTF >= 4) {
            try {
                Intent intent = new Intent(this, TFLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    public void onClickTFLevel_5(View v){
        if (levelTF >= 5) {
            try {
                Intent intent = new Intent(this, TFLevel_5.class);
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
            // Button 1 replays this level by starting a fresh instance of this activity.
            case (1):{
                try {
                    Intent intent = new Intent(this, TFLevel_2.class);
                    sp.release();
                    sp =null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception ignored) {
                }
                break;
            }
            case (2): {
                // A loaded ad takes over navigation through fullScreenContentCallback, which goes
                // to level 3 when it is dismissed or fails to show; otherwise the move happens
                // here at once.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(TFLevel_2.this);
                } else {
                    try {
                        Intent intent = new Intent(this, TFLevel_3.class);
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
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always leads to MainActivity rather than the previous screen, releasing the
            // sound pool on the way.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {}
    }

    /**
     * Tapping the current level's button has no effect.
     */
    public void onClickTFLevel_2(View v){

    }
}
