/*
 * Runs one level of a counting game in which each task shows an addition or subtraction with a
 * picture standing in for one operand, and the player taps the right number among four choices.
 * onCreate loads sounds and an interstitial ad and marks the unlocked levels. checkTaskImage then
 * builds the equation and checkTaskNum fills the answer buttons, both through the shared num1,
 * num2, amount, side and sign fields. A correct tap goes through checkRule, which advances a
 * 15-point score, and then checkEnd, which schedules the next task after 600 ms or, at 15, unlocks
 * level 5 and shows the end dialog. The dialog's choice replays this level or moves to level 5,
 * through the ad when one has loaded.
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
 * Implements DialogEnd.OnSelectedButtonListener so the end-of-level dialog reports the player's
 * choice back through onButtonSelected.
 */
public class MathLevel_4 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

        /**
         * sound, sound0 to sound3 and fanfar receive sample ids from sp.load in onCreate and are
         * later passed to sp.play.
         */
        public int sound, sound0, sound1, sound2, sound3, snd_1, snd_2, snd_3, snd_4, snd_5, snd_6;
        /**
         * levelMath is the highest unlocked level read from preferences; aud is the latest
         * praise-sound pick and aud1, aud2 are the two before it.
         */
        public int levelMath, fanfar, snd_7, snd_8, snd_9, snd_10, aud, aud1, aud2;
        public float volume = 0.8f;
        /**
         * Set by the load-complete listener as soon as any sample finishes loading; every sp.play
         * path checks it first.
         */
        private boolean loaded = false;
        public Animation animRotate, anim;
        public SharedPreferences save;
        public SoundPool sp;
        public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, clip, iv_question, iv_21, iv_22, iv_23, iv_24;
        public ImageView levelOne,levelTwo,levelThree,levelFour,levelFive;
        public boolean answer;

        /**
         * rule indexes the eight pictures in checkTaskImage, and prev, last, past hold the three
         * previous picks so a picture does not repeat within three tasks. Because all start at 0,
         * the first task never uses picture 0.
         */
        public int rule = 0, prev = 0, last = 0, past = 0;
        /**
         * count is the number of correct answers, from 0 to 15. The task reads num1 op num2 =
         * amount, with side 0 hiding num1 and side 1 hiding num2. sign 0 draws plus and 1 draws
         * minus. flag is the index, from 0 to 3, of the answer button holding the right number.
         */
        public int count = 0, num1, num2, amount = 0, side, sign, flag = 0;
        public Random random = new Random();
        Array array = new Array();
        public InterstitialAd mInterstitialAd;
        DialogFragment dlg;



        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);

            // A window feature must be requested before setContentView, and all findViewById calls
            // in init need the layout set first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.math_layout);

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the reference keeps the same ad from being shown twice.
                            // Leaving for level 5 here is what makes the ad path in
                            // onButtonSelected end on the next level.
                            mInterstitialAd = null;
                            try {
                                Intent intent = new Intent(MathLevel_4.this, MathLevel_5.class);
                                // The pool is released before leaving because this instance plays
                                // no further sounds once level 5 starts.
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
                            // A failed show is handled like a dismissal, so the player still
                            // reaches level 5.
                            onAdDismissedFullScreenContent();
                        }
                    };

            // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs, and a
            // choice made before then goes straight to level 5 without an ad.
            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().build(),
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
            // SoundPool.Builder and AudioAttributes need API 21. Older devices fall back to the
            // constructor with at most three streams on the music stream.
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
            dlg = new DialogEnd();
            dlg.setCancelable(false);


            save = getSharedPreferences("Save", MODE_PRIVATE);
            // Defaults to 4 when nothing is stored, so reaching this screen counts as having
            // levels 1 to 4 open.
            levelMath = save.getInt("levelMath", 4);
            sound = sp.load(getApplicationContext(), R.raw.think, 1);
            sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
            sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
            sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
            sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
            fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

            // Fires once per sample; the status argument is not checked, so a failed load also
            // sets loaded.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    loaded = true;
                }
            });
            // init must run first because checkLevel and both task builders use the views it looks
            // up.
            init();
            checkLevel();
            // With both history slots at 0, the first praise sound is picked from samples 1 to 3.
            aud1 = 0;
            aud2 = 0;
            checkTaskImage();
            checkTaskNum();
        }

        private void init () {
            line2 = findViewById(R.id.line2);
            line2.setVisibility(View.GONE);

            iv_1 = findViewById(R.id.ivMath_1);
            iv_2 = findViewById(R.id.ivMath_2);
            iv_3 = findViewById(R.id.ivMath_3);
            iv_4 = findViewById(R.id.ivMath_4);
            iv_5 = findViewById(R.id.ivMath_5);
            iv_21 = findViewById(R.id.ivMath_21);
            iv_22 = findViewById(R.id.ivMath_22);
            iv_23 = findViewById(R.id.ivMath_23);
            iv_24 = findViewById(R.id.ivMath_24);
            clip = findViewById(R.id.clip);
            iv_question = findViewById(R.id.iv_question);

            levelOne = findViewById(R.id.ivMathLevel_1);
            levelTwo = findViewById(R.id.ivMathLevel_2);
            levelThree = findViewById(R.id.ivMathLevel_3);
            levelFour = findViewById(R.id.ivMathLevel_4);
            levelFive = findViewById(R.id.ivMathLevel_5);
        }
        /**
         * Hidden in init; nothing else in this class touches it.
         */
        public LinearLayout line2;

        private void checkTaskImage () {
            // Resets the green or red borders left on the answer buttons by the previous task's
            // taps.
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

            iv_1.setBackgroundResource(0);
            iv_2.setBackgroundResource(0);
            iv_3.setBackgroundResource(0);
            iv_4.setBackgroundResource(0);
            iv_5.setBackgroundResource(0);
            // pick a picture that was not used in the last three tasks
            rule = random.nextInt(8);
            // At most three of the eight values are excluded, so the loop always finds a free
            // picture.
            while (rule == prev || rule == last || rule == past)
                rule = random.nextInt(8);
            // Shifts the history so the three most recent picks are always kept.
            past = prev;
            prev = last;
            last = rule;
            int[] figures = {R.drawable.cat, R.drawable.banana, R.drawable.bear, R.drawable.hare,
                    R.drawable.rocket, R.drawable.tree, R.drawable.strawberry, R.drawable.samovar};
            // amount, from 1 to 50, is the result shown on the right of the equals sign.
            amount = 1 + random.nextInt(50);
            side = random.nextInt(2);


            // Small results use subtraction and large results use addition, which keeps both
            // operands positive. For example, amount 10 with num2 4 gives num1 14, shown as 14 − 4
            // = 10, and amount 40 with num2 7 gives 33 + 7 = 40. Over all branches num1 stays
            // within 3..48 and num2 within 1..13.
            if (amount < 17) {
                num2 = 2 + random.nextInt(10);
                sign = 1;
                num1 = amount + num2;
            } else
            if (amount > 33) {
                num2 = 2 + random.nextInt(10);
                sign = 0;
                num1 = amount - num2;
            } else {
                num2 = 1 + random.nextInt(13);
                sign = random.nextInt(2);
                switch (sign) {
                    case 0:
                        num1 = amount - num2;
                        break;
                    case 1:
                        num1 = amount + num2;
                        break;
                }
            }


            // Side 0 puts the picture in place of num1 and side 1 puts it in place of num2.
            // imageAnswer later swaps the picture for the hidden number.
            switch (side) {
                case 0:
                    iv_1.setImageResource(figures[rule]);
                    iv_3.setImageResource(array.images[num2]);
                    iv_4.setImageResource(R.drawable.equal);
                    iv_5.setImageResource(array.images[amount]);
                    break;
                case 1:
                    iv_1.setImageResource(array.images[num1]);
                    iv_3.setImageResource(figures[rule]);
                    iv_4.setImageResource(R.drawable.equal);
                    iv_5.setImageResource(array.images[amount]);
                    break;
            }
            // The clip view repeats the picture beside the question mark, so it reads as how many
            // the picture is worth.
            clip.setImageResource(figures[rule]);
            iv_question.setImageResource(R.drawable.question);

            // Sign 0 shows plus and 1 shows minus, matching how num1 was derived from amount
            // above.
            switch (sign) {
                case 0:
                    iv_2.setImageResource(R.drawable.plus);
                    break;
                case 1:
                    iv_2.setImageResource(R.drawable.minus);
                    break;
            }

            iv_1.startAnimation(anim);
            iv_2.startAnimation(anim);
            iv_3.startAnimation(anim);
            iv_4.startAnimation(anim);
            iv_5.startAnimation(anim);
            clip.startAnimation(anim);
            iv_question.startAnimation(anim);

        }

        /**
         * The four choices are the hidden value n together with n+1, n−1 and n+2, and flag decides
         * where n lands. For example, side 0, num1 14 and flag 2 show 13, 15, 14, 16. Since n is
         * num1 (3..48) or num2 (1..13), every index stays between 0 and 50.
         */
        private void checkTaskNum () {
            // flag is the index of the answer button that holds the correct number
            flag = random.nextInt(4);
            if (flag == 0) {
                switch (side) {
                    case 0:
                        iv_21.setImageResource(array.images[num1]);
                        iv_22.setImageResource(array.images[num1 + 1]);
                        iv_23.setImageResource(array.images[num1 - 1]);
                        iv_24.setImageResource(array.images[num1 + 2]);
                        break;
                    case 1:
                        iv_21.setImageResource(array.images[num2]);
                        iv_22.setImageResource(array.images[num2 - 1]);
                        iv_23.setImageResource(array.images[num2 + 1]);
                        iv_24.setImageResource(array.images[num2 + 2]);
                        break;
                }
            }
            if (flag == 1) {
                switch (side) {
                    case 0:
                        iv_21.setImageResource(array.images[num1 + 1]);
                        iv_22.setImageResource(array.images[num1]);
                        iv_23.setImageResource(array.images[num1 - 1]);
                        iv_24.setImageResource(array.images[num1 + 2]);
                        break;
                    case 1:
                        iv_21.setImageResource(array.images[num2 + 1]);
                        iv_22.setImageResource(array.images[num2]);
                        iv_23.setImageResource(array.images[num2 - 1]);
                        iv_24.setImageResource(array.images[num2 + 2]);
                        break;
                }
            }
            if (flag == 2) {
                switch (side) {
                    case 0:
                        iv_21.setImageResource(array.images[num1 - 1]);
                        iv_22.setImageResource(array.images[num1 + 1]);
                        iv_23.setImageResource(array.images[num1]);
                        iv_24.setImageResource(array.images[num1 + 2]);
                        break;
                    case 1:
                        iv_21.setImageResource(array.images[num2 - 1]);
                        iv_22.setImageResource(array.images[num2 + 2]);
                        iv_23.setImageResource(array.images[num2]);
                        iv_24.setImageResource(array.images[num2 + 1]);
                        break;
                }
            }
            if (flag == 3) {
                switch (side) {
                    case 0:
                        iv_21.setImageResource(array.images[num1 + 1]);
                        iv_22.setImageResource(array.images[num1 + 2]);
                        iv_23.setImageResource(array.images[num1 - 1]);
                        iv_24.setImageResource(array.images[num1]);
                        break;
                    case 1:
                        iv_21.setImageResource(array.images[num2 + 2]);
                        iv_22.setImageResource(array.images[num2 - 1]);
                        iv_23.setImageResource(array.images[num2 + 1]);
                        iv_24.setImageResource(array.images[num2]);
                        break;
                }
            }
            iv_21.startAnimation(anim);
            iv_22.startAnimation(anim);
            iv_23.startAnimation(anim);
            iv_24.startAnimation(anim);

            // Undoes blocked(), which disabled the buttons after the previous correct answer.
            iv_21.setEnabled(true);
            iv_22.setEnabled(true);
            iv_23.setEnabled(true);
            iv_24.setEnabled(true);
        }

        /**
         * Picks a praise sound other than the last two picks and plays it on a new thread. At most
         * two of the four values are excluded, so the loop ends. checkRule shifts aud into aud1
         * and aud2 after this call.
         */
        private void playAudio () {
            Runnable audio = () -> {
                aud = random.nextInt(4);
                while (aud == aud1 || aud == aud2)
                    aud = random.nextInt(4);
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
            };
            new Thread(audio).start();

        }

        private void playThink () {
            Runnable audio = new Runnable() {
                @Override
                public void run () {
                    sp.play(sound, volume, volume, 1, 0, 1f);
                }
            };
            new Thread(audio).start();
        }

        /**
         * Updates the score strip of 15 point views after a tap. Each point up to count is drawn
         * green and the rest plain.
         */
        private void checkRule () {
            int[] point = {R.id.point1, R.id.point2, R.id.point3,
                    R.id.point4, R.id.point5, R.id.point6,
                    R.id.point7, R.id.point8, R.id.point9,
                    R.id.point10, R.id.point11, R.id.point12,
                    R.id.point13, R.id.point14, R.id.point15};

            // This check runs before count changes, so the level buttons become disabled on the
            // correct answer after the third. They stay disabled for the rest of this activity,
            // because only checkLevel in onCreate enables them.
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
                aud2 = aud1;
                aud1 = aud;
                // Capped at 15 because checkEnd tests count == 15 exactly.
                if (count < 15)
                    count += 1;
                // All 15 points are cleared before the first count are painted green. For example,
                // count 4 lights point1 to point4.
                for (int i = 0; i < 15; i++) {
                    TextView textView = findViewById(point[i]);
                    textView.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    TextView textView = findViewById(point[i]);
                    textView.setBackgroundResource(R.drawable.style_points_green);
                }
            } else
            if (!answer) {
                if (loaded) {
                    playThink();
                }
                if (count > 0) {
                    if (count == 1)
                        count = 0;
                    else
                        count -= 0;
                    for (int i = 0; i < 14; i++) {
                        TextView textView = findViewById(point[i]);
                        textView.setBackgroundResource(R.drawable.style_points);
                    }
                    for (int i = 0; i < count; i++) {
                        TextView textView = findViewById(point[i]);
                        textView.setBackgroundResource(R.drawable.style_points_green);
                    }
                }
            }
        }

        /**
         * Sleeps on a background thread so the revealed answer stays on screen for 600 ms without
         * freezing the UI. The next task is then built on the UI thread, since views may only be
         * changed there.
         */
        private void fonThread () {
            Runnable check = new Runnable() {
                public void run () {
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        public void run () {
                            checkTaskImage();
                            checkTaskNum();
                        }
                    });
                }
            };
            new Thread(check).start();
        }

        private void checkEnd () {
            if (count == 15) {
                // Only raises the stored level, so a player who already unlocked 5 keeps it.
                if (levelMath <= 4) {
                    SharedPreferences.Editor editor = save.edit();
                    editor.putInt("levelMath", 5);
                    editor.apply();
                }

                if (loaded) {
                    Runnable endTask = new Runnable() {
                        @Override
                        public void run () {
                            sp.play(fanfar, volume, volume, 1, 0, 1f);
                        }
                    };
                    new Thread(endTask).start();
                }
                // Dismissing first keeps the same fragment instance from being added twice.
                if (dlg.isAdded()) {
                    dlg.dismiss();
                }
                dlg.show(getSupportFragmentManager(), "dlg");

            } else {

                // Below 15 correct answers, the next task follows after the delay.
                fonThread();
            }
        }

        @Override
        public void onButtonSelected ( int button){
            // button 1 replays this level. button 2 moves on to level 5, through the
            // interstitial if one has loaded, and the dismissal callback then opens level 5.
            switch (button) {
                case 1:
                    try {
                        Intent intent = new Intent(this, MathLevel_4.class);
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
                        mInterstitialAd.show(MathLevel_4.this);
                    }  else {
                        try {
                            Intent intent = new Intent(this, MathLevel_5.class);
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
         * Enables and outlines the level buttons from 1 up to levelMath. With the default of 4,
         * buttons 1 to 4 are active, and level 4 gets the current-level style.
         */
        public void checkLevel () {
            int [] levelsId = {R.id.ivMathLevel_1, R.id.ivMathLevel_2, R.id.ivMathLevel_3,
                    R.id.ivMathLevel_4, R.id.ivMathLevel_5};
            for (int i = 0; i < levelMath ; i++) {
                ImageView img = findViewById(levelsId[i]);
                img.setBackgroundResource(R.drawable.style_btn_stroke_lev);
                img.setEnabled(true);
            }
            levelFour.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
        }


        /**
         * Keeps further taps from scoring the same task again until checkTaskNum re-enables the
         * buttons.
         */
        public void blocked () {
            iv_21.setEnabled(false);
            iv_22.setEnabled(false);
            iv_23.setEnabled(false);
            iv_24.setEnabled(false);
        }


        /**
         * On a correct tap the order matters: the answer is revealed, the buttons are blocked, the
         * score is updated, and only then does checkEnd read the new count. A wrong tap leaves the
         * score and buttons alone, marks the button red and spins it, so the player can try again.
         */
        public void onClick_1 (View view){
            if (flag == 0) {
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);

                imageAnswer();
                answer = true;
                blocked();
                checkRule();
                checkEnd();
            } else {
                answer = false;
                if (loaded) {
                    playThink();
                }
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);

                iv_21.startAnimation(animRotate);
            }
        }

        /**
         * Same handling as onClick_1, for the second button (flag 1).
         */
        public void onClick_2 (View view){
            if (flag == 1) {
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);

                imageAnswer();

                answer = true;
                blocked();
                checkRule();
                checkEnd();
            } else {
                answer = false;
                if (loaded) {
                    playThink();
                }
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);

                iv_22.startAnimation(animRotate);
            }
        }

        /**
         * Same handling as onClick_1, for the third button (flag 2).
         */
        public void onClick_3 (View view){
            if (flag == 2) {
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
                imageAnswer();
                answer = true;
                blocked();
                checkRule();
                checkEnd();
            } else {
                answer = false;
                if (loaded) {
                    playThink();
                }
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);

                iv_23.startAnimation(animRotate);
            }
        }

        /**
         * Same handling as onClick_1, for the fourth button (flag 3).
         */
        public void onClick_4 (View view){
            if (flag == 3) {
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
                imageAnswer();
                answer = true;
                blocked();
                checkRule();
                checkEnd();
            } else {
                answer = false;
                if (loaded) {
                    playThink();
                }
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);

                iv_24.startAnimation(animRotate);
            }
        }


            /**
             * Shows the hidden operand both in the equation and in place of the question mark,
             * using the same side choice as checkTaskImage.
             */
            public void imageAnswer () {
                switch (side) {
                    case 0:
                        iv_1.setImageResource(array.images[num1]);
                        iv_question.setImageResource(array.images[num1]);
                        break;
                    case 1:
                        iv_3.setImageResource(array.images[num2]);
                        iv_question.setImageResource(array.images[num2]);
                        break;
                }
            }


        /**
         * Does nothing, because level 4 is the screen already shown.
         */
        public void onClickMathLevel_4(View view) {
        }

        /**
         * Opens level 5 only once the stored progress reaches 5. The sound pool is released before
         * leaving, and any exception during the switch is ignored.
         */
        public void onClickMathLevel_5 (View view){
            if (levelMath >= 5) {
                try {
                    Intent intent = new Intent(this, MathLevel_5.class);
                    sp.release();
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        }
        /**
         * Same pattern as onClickMathLevel_5, for level 1 with a threshold of 1.
         */
        public void onClickMathLevel_1 (View view){
            if (levelMath >= 1) {
                try {
                    Intent intent = new Intent(this, MathLevel_1.class);
                    sp.release();
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        }
        /**
         * Same pattern as onClickMathLevel_5, for level 2 with a threshold of 2.
         */
        public void onClickMathLevel_2 (View view){
            if (levelMath >= 2) {
                try {
                    Intent intent = new Intent(this, MathLevel_2.class);
                    sp.release();
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        }
        /**
         * Same pattern as onClickMathLevel_5, for level 3 with a threshold of 3.
         */
        public void onClickMathLevel_3 (View view){
            if (levelMath >= 3) {
                try {
                    Intent intent = new Intent(this, MathLevel_3.class);
                    sp.release();
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Back returns to MainActivity instead of the previous screen, releasing the sound pool on
         * the way out. Exceptions are swallowed.
         */
        @Override
        public void onBackPressed () {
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
