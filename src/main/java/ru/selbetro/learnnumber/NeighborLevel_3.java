/*
 * One level of a neighbor-number exercise: a random number image appears in the middle, and the
 * player picks from four buttons first the image for the number one below it, then the one above
 * it. newTask builds each round and records which button holds which answer. The onClick_n
 * handlers check each tap against those positions, using flag to know which step the player is on.
 * A finished pair is scored by checkRule and then checkEnd, which either schedules the next round
 * after half a second or, at fifteen points, saves progress and shows the end dialog. The dialog's
 * choice arrives in onButtonSelected, which restarts this level or moves to level four, showing an
 * interstitial ad first if one has loaded; each exit path releases the shared SoundPool.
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
 * Implements DialogEnd's listener so the end-of-level dialog can hand its button choice back to
 * this activity.
 */
public class NeighborLevel_3 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * iv_2 shows the round's number, iv_1 and iv_3 are its lower and upper neighbor slots that
     * start as question marks, iv_21..iv_24 are the four answer buttons, and levelOne..levelFive
     * switch between levels.
     */
    public ImageView iv_1,iv_2,iv_3,iv_21,iv_22,iv_23,iv_24, levelOne, levelTwo, levelThree, levelFour, levelFive;
    public SharedPreferences save;
    public Animation anim,animRotate,animScale;
    /**
     * Sample ids returned by SoundPool.load; aud is the praise sound just chosen, aud1 the
     * previous one and aud2 the one before that; levelNeigh is the highest unlocked level read
     * from preferences.
     */
    public int sound,sound0,sound1,sound2,sound3,fanfar,aud,aud1,aud2,levelNeigh;
    public float volume = 0.8f;
    /**
     * rule is the round's number; flag 0 means the lower neighbor is expected and 1 the upper one;
     * count is finished rounds (0..15); past, prev and last hold the last three numbers;
     * rule1/rule2 are button indices of the lower/upper answers and plate1/plate2 of the two wrong
     * ones.
     */
    public int rule = 0, count = 0, flag = 0, past, prev, last, rule1,rule2, plate1, plate2, min = 41, max = 60;
    public Random random = new Random();
    Array array = new Array();
    DialogFragment dlg;
    public SoundPool sp;
    /**
     * Gates every sound call so that play is only attempted after the pool has reported a finished
     * load.
     */
    private boolean loaded = false;
    /**
     * Stays null until a load succeeds, and is reset to null after a load failure or a dismissal;
     * onButtonSelected checks it to choose between showing the ad and navigating directly.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.neighbors_layout);

        // Navigation to level four happens here, so it runs only after the ad has closed.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(NeighborLevel_3.this, NeighborLevel_4.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }catch (Exception e){
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Delegating means a failed show still moves the player on to level four instead
                // of leaving them on the finished level.
                onAdDismissedFullScreenContent();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so the dialog may appear before this callback fires; the
        // full-screen callback is attached only once an ad exists.
        InterstitialAd.load (this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded (@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }
            @Override
            public void onAdFailedToLoad (LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // The builder API needs API 21. Older devices use the legacy constructor: at most 3
        // simultaneous streams on the music stream, quality 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder().setAudioAttributes(attributes).build();
        } else sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // Not cancelable, so the level can only be left through onButtonSelected, the back button
        // or the level buttons.
        dlg = new DialogEnd();
        dlg.setCancelable(false);

        save = getSharedPreferences("Save",MODE_PRIVATE);
        // Defaults to 3 when nothing is saved; it decides which level buttons checkLevel enables
        // and which level handlers are allowed to navigate.
        levelNeigh = save.getInt("levelNeigh",3);

        // Each load returns the id that play needs later; all six use priority 1.
        sound = sp.load(getApplicationContext(), R.raw.think,1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick,1);
        sound1 = sp.load(getApplicationContext(), R.raw.good,1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1,1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg,1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar,1);

        // The listener fires for every sample and ignores status, so loaded turns true after the
        // first sample finishes, not after all six.
        sp.setOnLoadCompleteListener((soundPool, sampleId, status) -> loaded = true);

        // init must come first because newTask and checkLevel use the views it looks up.
        init();
        newTask();
        checkLevel();
        // With both history slots at 0, the first praise sound can only be index 1, 2 or 3.
        aud1 = 0;
        aud2 = 0;
    }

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
        flag = 0;
        // nextInt(19) gives 0..18 and zero is bumped to 1, so rule lands in 42..59 with 42 twice
        // as likely; for example, a draw of 7 gives 48. This keeps rule-1 and rule+1 inside
        // 41..60.
        rule = random.nextInt((max - min));
        if (rule == 0) rule++ ;
        rule = min + rule;
        // avoid repeating any of the last three numbers
        while (rule == prev || rule == last || rule == past) {
            rule = random.nextInt((max - min));
            if (rule == 0) rule++ ;
            rule = min + rule;
        }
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
        iv_1.setBackgroundResource(R.drawable.style_btn_pur_green);
        iv_2.setBackgroundResource(R.drawable.style_btn_pur_yellow);
        iv_3.setBackgroundResource(R.drawable.style_btn_pur_yellow);

        // The history shifts only after drawing, so the next round is compared against this number
        // too.
        past = prev;
        prev = last;
        last = rule;

        // Correct taps disable buttons, so every round re-enables all four.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);

        ImageView[] views = new ImageView[]{iv_21, iv_22, iv_23, iv_24};

        // Two distinct positions in 0..3, one for the lower neighbor and one for the upper.
        rule1 = random.nextInt(views.length);
        rule2 = random.nextInt(views.length);
        while (rule2 == rule1) rule2 = random.nextInt(views.length);

        views[rule1].setImageResource(array.images[rule - 1]);
        views[rule1].startAnimation(anim);
        views[rule2].setImageResource(array.images[rule + 1]);
        views[rule2].startAnimation(anim);

        // the two remaining buttons get wrong answers
        plate1 = random.nextInt(views.length);
        while (plate1 == rule1  || plate1 == rule2) plate1 = random.nextInt(views.length);
        // plate1 and plate2 end up on the two positions left over, so all four buttons have
        // distinct roles.
        plate2 = random.nextInt(views.length);
        while (plate2 == rule1  || plate2 == rule2 || plate2 == plate1) plate2 = random.nextInt(views.length);

        // Wrong answers stay near rule but never equal rule±1: 42 and 43 use +3 and +5 (43 gives
        // 46 and 48), 57..59 use -3 and -2 (58 gives 55 and 56), and the middle uses ±2 (48 gives
        // 46 and 50).
        if (rule < 44){
            views[plate1].setImageResource(array.images[rule + 3]);
            views[plate2].setImageResource(array.images[rule + 5]);
        }else if (rule > 56){
            views[plate1].setImageResource(array.images[rule - 3]);
            views[plate2].setImageResource(array.images[rule - 2]);
        }else {
            views[plate1].setImageResource(array.images[rule - 2]);
            views[plate2].setImageResource(array.images[rule + 2]);
        }
        views[plate1].startAnimation(anim);
        views[plate2].startAnimation(anim);
    }

    /**
     * Picks one of four praise sounds that differs from the last two played, then shifts the
     * history. With two values excluded there are always two candidates; for example, aud1=2 and
     * aud2=0 leave 1 or 3.
     */
    private void playAudio() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                aud = random.nextInt(4);
                while (aud == aud1 || aud == aud2){
                    aud = random.nextInt(4);
                }
                switch (aud) {
                    case 0:
                        // Same volume on both channels, priority 1, no loop, normal playback rate.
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
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(runnable).start();
    }

    private void playThink() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }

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
     * Scores a finished round. Because the check against 3 comes before the increment, every level
     * button is disabled from the fourth finished round on, so switching levels is only possible
     * during the first three rounds.
     */
    private void checkRule() {
        int point[] = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6, R.id.point7
                , R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};
        if(count == 3){
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        count++;

        // All fifteen markers are reset before the first count are painted green; for example,
        // count 5 greens point1..point5.
        for(int i = 0; i < 15; i++)
            findViewById(point[i]).setBackgroundResource(R.drawable.style_points);
        for(int i = 0; i < count; i++)
            findViewById(point[i]).setBackgroundResource(R.drawable.style_points_green);
    }

    /**
     * The half-second pause lets the player see the finished pair. The sleep runs off the UI
     * thread and newTask is posted back, because views may only be changed on the UI thread.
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
                        newTask();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    private void checkEnd() {
        // Fifteen finished rounds end the level; any lower count goes on to the next round.
        if (count == 15){

            // Saves only when the stored level is 3 or lower, so a higher unlocked level is never
            // lowered.
            if(levelNeigh <= 3) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelNeigh", 4);
                editor.apply();
            }
            // Dismissing first keeps the same fragment from being added twice if it is still
            // attached.
            if (dlg.isAdded()) dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");
        }else {
            fonThread();
        }
    }

    /**
     * Enables and styles the first levelNeigh level buttons; for example, levelNeigh 4 enables
     * levels 1 to 4. Level three is then restyled as the active one.
     */
    public void checkLevel(){
        int[] levels = new int[]{R.id.ivNeigLevel_1, R.id.ivNeigLevel_2, R.id.ivNeigLevel_3, R.id.ivNeigLevel_4, R.id.ivNeigLevel_5};

        for(int i = 0; i < levelNeigh; i++){
            ImageView level = findViewById(levels[i]);
            level.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            level.setEnabled(true);
        }
        levelThree.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * Handles answer position 0; onClick_2..onClick_4 repeat the same logic for positions 1..3. At
     * flag 0, a match with rule1 reveals the lower neighbor, moves the green highlight to iv_3,
     * sets flag to 1 and clears any red marks on the other buttons. At flag 1, a match with rule2
     * reveals the upper neighbor and scores the round. flag stays 1 until newTask resets it.
     */
    public void onClick_1(View v) {
        if (flag == 0){
            if(rule1 == 0){
                iv_1.setImageResource(array.images[rule - 1]);
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_21.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if(loaded) playAudio();
                iv_21.setEnabled(false);
                flag = 1;
                ImageView[] views = new ImageView[]{iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            }else{
                // A wrong tap only marks the button red and plays the thinking sound; the round
                // and score stay unchanged.
                if(loaded) playThink();
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);
            }
        }else if (flag == 1) {
            if(rule2 == 0){
                iv_3.setImageResource(array.images[rule + 1]);
                if(loaded) playFanfar();
                // Disabled so the same button cannot score again during the half-second before
                // newTask.
                iv_21.setEnabled(false);
                checkRule();
                checkEnd();
            }else{
                if(loaded) playThink();
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same as onClick_1 for button position 1 (iv_22).
     */
    public void onClick_2(View v) {
        if (flag == 0){
            if(rule1 == 1){
                iv_1.setImageResource(array.images[rule - 1]);
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_22.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if(loaded) playAudio();
                iv_22.setEnabled(false);
                flag = 1;
                ImageView[] views = new ImageView[]{iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            }else{
                if(loaded) playThink();
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        }else if (flag == 1) {
            if(rule2 == 1){
                iv_3.setImageResource(array.images[rule + 1]);
                if(loaded) playFanfar();
                iv_22.setEnabled(false);
                checkRule();
                checkEnd();
            }else{
                if(loaded) playThink();
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same as onClick_1 for button position 2 (iv_23).
     */
    public void onClick_3(View v) {
        if (flag == 0){
            if(rule1 == 2){
                iv_1.setImageResource(array.images[rule - 1]);
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_23.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if(loaded) playAudio();
                iv_23.setEnabled(false);
                flag = 1;
                ImageView[] views = new ImageView[]{iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            }else{
                if(loaded) playThink();
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        }else if (flag == 1) {
            if(rule2 == 2){
                iv_3.setImageResource(array.images[rule + 1]);
                if(loaded) playFanfar();
                iv_23.setEnabled(false);
                checkRule();
                checkEnd();
            }else{
                if(loaded) playThink();
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same as onClick_1 for button position 3 (iv_24).
     */
    public void onClick_4(View v) {
        if (flag == 0){
            if(rule1 == 3){
                iv_1.setImageResource(array.images[rule - 1]);
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_24.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if(loaded) playAudio();
                iv_24.setEnabled(false);
                flag = 1;
                ImageView[] views = new ImageView[]{iv_21, iv_22, iv_23, iv_24};
                views[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                views[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            }else{
                if(loaded) playThink();
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        }else if (flag == 1) {
            if(rule2 == 3){
                iv_3.setImageResource(array.images[rule + 1]);
                if(loaded) playFanfar();
                iv_24.setEnabled(false);
                checkRule();
                checkEnd();
            }else{
                if(loaded) playThink();
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        }
    }

    /**
     * Each level handler moves only when levelNeigh has unlocked the target, releases the sound
     * pool before starting the new activity, and ignores any exception.
     */
    public void onClickNeigLevel_1(View v) {
        if(levelNeigh >= 1) {
            try {
                Intent intent = new Intent(this, NeighborLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickNeigLevel_2(View v) {
        if(levelNeigh >= 2){
            try {
                Intent intent = new Intent (this, NeighborLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            }catch (Exception e){}
        }
    }

    /**
     * This is the current level, so tapping its button does nothing.
     */
    public void onClickNeigLevel_3(View v) {}

    public void onClickNeigLevel_4(View v) {
        if(levelNeigh >= 4) {
            try {
                Intent intent = new Intent(this, NeighborLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickNeigLevel_5(View v) {
        if(levelNeigh >= 5) {
            try {
                Intent intent = new Intent(this, NeighborLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Choice 1 restarts this level and choice 2 advances to level four; any other value is
     * ignored.
     */
    @Override
    public void onButtonSelected(int button) {
        switch (button){
            case 1:
                try {
                    // Starting this class again and finishing the current instance gives a fresh
                    // round history and count.
                    Intent intent = new Intent(this, NeighborLevel_3.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }catch (Exception e){}
                break;
            case 2:
                // With an ad loaded, navigation is left to the full-screen callback; otherwise it
                // happens immediately.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(NeighborLevel_3.this);
                } else {

                    try {
                        Intent intent = new Intent(this, NeighborLevel_4.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    }catch (Exception e){}
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }catch (Exception e){}
    }
}
