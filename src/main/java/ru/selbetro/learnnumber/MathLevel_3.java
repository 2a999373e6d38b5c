/*
 * Runs the third level of a math quiz as an Android activity. Each round shows an addition or
 * subtraction with one operand replaced by a picture, offers four number buttons, and counts
 * correct taps toward a row of 15 points. onCreate loads the sounds, starts loading an
 * interstitial ad, binds the views, then builds the first round with checkTaskImage followed by
 * checkTaskNum; that order matters because the second reads side, num1 and num2 set by the first.
 * A correct tap runs imageAnswer, blocked, checkRule and checkEnd, which either schedules the next
 * round after a pause or, at 15, stores level 4 as unlocked and shows DialogEnd. Dialog choices,
 * the unlocked level buttons and Back release the SoundPool before replacing this activity.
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
 * Also acts as DialogEnd's listener, so the end-of-level dialog reports its button choice back
 * through onButtonSelected.
 */
public class MathLevel_3 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener{

    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;
    public ImageView clip, iv_question, iv_1, iv_2, iv_3, iv_4, iv_5;
    public ImageView iv_21, iv_22, iv_23, iv_24;

    public SoundPool sp;
    public float volume = 0.8f;
    public int fanfar, sound, snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;
    public int sound0, sound1, sound2, sound3;

    /**
     * Set by the SoundPool load callback; every play call is guarded by it so nothing plays before
     * a sample has finished loading.
     */
    private boolean loaded = false;
    /**
     * Highest level the player may open, read from the "Save" preferences; it drives which level
     * buttons are enabled and whether the level-change handlers act.
     */
    public int levelMath;
    DialogFragment dlg;

    public Animation anim, animRotate;
    public LinearLayout line2;

    /**
     * Set by the onClick handlers just before checkRule reads it to pick the praise or the think
     * branch.
     */
    public boolean answer;

    /**
     * rule is the index of the current picture; prev, last and past remember recent picks so a
     * picture does not repeat within four rounds; side, sign and flag describe the current task's
     * layout, operator and correct button; count is the number of green points, from 0 to 15.
     */
    public int rule = 0, num1, num2, amount, side, sign, prev = 0, last = 0, past = 0, count = 0, flag = 0;
    /**
     * aud is the praise sound just chosen; aud1 and aud2 hold the two before it so playAudio can
     * avoid repeating them.
     */
    public int aud, aud1, aud2;

    public Random random = new Random();
    public SharedPreferences save;
    Array array = new Array();



    /**
     * Non-null only between a successful load and the ad being closed or failing to show;
     * onButtonSelected checks it to decide between showing the ad and going straight to level 4.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.math_layout);


        // Инициализация полноэкранной рекламы
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            // Leaves for level 4 once the ad closes, clearing the reference first so the same ad
            // is not shown twice; the SoundPool is released before starting the next activity.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Выполнение кода, который требует совершить действие пользователя после закрытия рекламы.
                mInterstitialAd = null;

                try {
                    Intent intent = new Intent(MathLevel_3.this, MathLevel_4.class); // создаем intent чтоб запустить новое activity
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish(); // закрытие текущей activity
                } catch (Exception e) {
                }
            }

            // A failed show takes the same path as a closed ad, so the player still reaches level
            // 4.
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };


        // Запросите новый экземпляр полноэкранного интерстициального объекта.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: the callbacks only store or clear mInterstitialAd, and the
        // callback built above is attached to a loaded ad so its close or failure moves on to the
        // next level.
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

        // On API 21 and later the pool is built with game and sonification attributes; older
        // devices use the legacy constructor, limited to three simultaneous streams on the music
        // stream.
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


        // The dialog cannot be dismissed by tapping outside or by Back, so the player must pick
        // one of its buttons.
        dlg = new DialogEnd();
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", MODE_PRIVATE);
        // With nothing stored yet the default is 3, which unlocks levels 1 to 3.
        levelMath = save.getInt("levelMath", 3);


        //********************audio*****************************************************************
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // The first completion callback, whatever its status, sets loaded to true.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }


        });
        //*****************************************************************************************

        init();
        // Must run after init, because it reads levelThree, which init assigns.
        checkLevel();
        // Both start at 0, so the first praise sound must differ from 0 and is drawn from sounds 1
        // to 3.
        aud1 = 0;
        aud2 = 0;
        checkTaskImage();
        checkTaskNum();

    }


    private void init() {

        line2 = findViewById(R.id.line2);
        line2.setVisibility(View.GONE);

        // пример
        iv_1 = findViewById(R.id.ivMath_1);
        iv_2 = findViewById(R.id.ivMath_2);
        iv_3 = findViewById(R.id.ivMath_3);
        iv_4 = findViewById(R.id.ivMath_4);
        iv_5 = findViewById(R.id.ivMath_5);

        // клавиши вариантов ответа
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


    /*
    формирования примера
     */
    private void checkTaskImage(){

        // Resets the answer buttons to their plain frame and clears the task cells, undoing the
        // green or red marks left from the previous round.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        iv_1.setBackgroundResource(0);
        iv_2.setBackgroundResource(0);
        iv_3.setBackgroundResource(0);
        iv_4.setBackgroundResource(0);
        iv_5.setBackgroundResource(0);


        // Redraws until the picture differs from the last three; with eight pictures and at most
        // three excluded the loop always ends. Example: recent picks 2, 5 and 0 leave only 1, 3,
        // 4, 6 or 7. Since all three start at 0, the first round never uses picture 0.
        rule = random.nextInt(8);
        while (!(rule != prev && rule != last && rule != past)) {
            rule = random.nextInt(8);
        }

        // Shifts the history by one so that past, prev and last hold the three most recent picks,
        // newest in last.
        past = prev;
        prev = last;
        last = rule;

        // Order must stay in step with the eight values rule can take from nextInt(8).
        int figures[] = new int[]{R.drawable.cat, R.drawable.banana, R.drawable.bear, R.drawable.hare, R.drawable.rocket, R.drawable.tree, R.drawable.strawberry, R.drawable.samovar};

        // сумма примера -  не больще 20
        amount = random.nextInt(20);
        // nextInt(20) gives 0 to 19, so the result shown after the equals sign is from 1 to 20.
        amount = amount + 1;
        // расположение примера 0 - начало примера; 1 - конец примера
        side = random.nextInt(2);

        // Small results are built as a subtraction so that both operands stay positive. Example:
        // amount 5 and num2 7 give num1 12, shown as 12 - 7 = 5.
        if (amount < 8) {
            /** минус **/
            num2 = random.nextInt(10);
            num2 = num2 + 2;
            sign = 1;
            num1 = amount + num2;

        } else if (amount > 12) {
            /**  плюс **/
            num2 = random.nextInt(10);
            // Large results become an addition. Example: amount 15 and num2 4 give num1 11, shown
            // as 11 + 4 = 15. Here num2 is from 2 to 11, so num1 is at least 2.
            num2 = num2 + 2;
            sign = 0;
            num1 = amount - num2;

        } else {
            // Results from 8 to 12 use a small operand from 1 to 4 with a random operator: plus
            // gives num1 from 4 to 11, minus gives num1 from 9 to 16.
            num2 = random.nextInt(4);
            num2 = num2 + 1;
            // sign 0 means plus and sign 1 means minus; the operator image below and the
            // hidden-operand arithmetic both follow this code.
            sign = random.nextInt(2);
            if (sign == 0) {
                num1 = amount - num2;
            } else if (sign == 1) {
                num1 = amount + num2;
            }
        }

        // side 0 hides the first operand (num1) behind the picture; side 1 shows num1 and hides
        // the second operand (num2). array.images is indexed by the number to show, so the result
        // cell uses amount directly.
        if (side == 0) {
            iv_1.setImageResource(figures[rule]);
            iv_3.setImageResource(array.images[num2]);
            iv_4.setImageResource(R.drawable.equal);
            iv_5.setImageResource(array.images[amount]);
        } else if (side == 1) {
            iv_1.setImageResource(array.images[num1]);
            iv_3.setImageResource(figures[rule]);
            iv_4.setImageResource(R.drawable.equal);
            iv_5.setImageResource(array.images[amount]);
        }

        // The clip and question cells repeat the hidden operand's picture next to a question mark,
        // and imageAnswer swaps the question mark for the number after a correct tap.
        clip.setImageResource(figures[rule]);
        iv_question.setImageResource(R.drawable.question);

        if (sign == 0) {
            iv_2.setImageResource(R.drawable.plus);
        } else if (sign == 1) {
            iv_2.setImageResource(R.drawable.minus);
        }

        // The same alpha animation is started on every cell, so the whole new task appears
        // together.
        iv_1.startAnimation(anim);
        iv_2.startAnimation(anim);
        iv_3.startAnimation(anim);
        iv_4.startAnimation(anim);
        iv_5.startAnimation(anim);

        clip.startAnimation(anim);
        iv_question.startAnimation(anim);


    }

    private void checkTaskNum() {

        // расположение правильного варианта ответа
        flag = random.nextInt(4);
        /**
         ************расположение правильного варианта ответа*******************************************
         */


        if (flag == 0) {
            // flag, from 0 to 3, is the index of the button that holds the correct number, and
            // onClick_1 to onClick_4 each compare it with their own index. The other three buttons
            // show the answer minus 1, plus 1 and plus 2. With side 0 num1 runs from 2 to 18, so
            // the images used run from 1 to 20.
            if (side == 0) {
                iv_21.setImageResource(array.images[num1]);
                iv_22.setImageResource(array.images[num1 + 1]);
                iv_23.setImageResource(array.images[num1 - 1]);
                iv_24.setImageResource(array.images[num1 + 2]);

            } else if (side == 1) {
                // With side 1 the answer is num2, from 1 to 11, so the distractors use images 0 to
                // 13.
                iv_21.setImageResource(array.images[num2]);
                iv_22.setImageResource(array.images[num2 - 1]);
                iv_23.setImageResource(array.images[num2 + 1]);
                iv_24.setImageResource(array.images[num2 + 2]);
            }
        }

        // Correct answer on the second button.
        if (flag == 1) {
            if (side == 0) {
                iv_21.setImageResource(array.images[num1 + 1]);
                iv_22.setImageResource(array.images[num1]);
                iv_23.setImageResource(array.images[num1 - 1]);
                iv_24.setImageResource(array.images[num1 + 2]);
            } else if (side == 1) {
                iv_21.setImageResource(array.images[num2 + 1]);
                iv_22.setImageResource(array.images[num2]);
                iv_23.setImageResource(array.images[num2 - 1]);
                iv_24.setImageResource(array.images[num2 + 2]);
            }
        }

        // Correct answer on the third button.
        if (flag == 2) {
            if (side == 0) {
                iv_21.setImageResource(array.images[num1 - 1]);
                iv_22.setImageResource(array.images[num1 + 1]);
                iv_23.setImageResource(array.images[num1]);
                iv_24.setImageResource(array.images[num1 + 2]);
            } else if (side == 1) {
                iv_21.setImageResource(array.images[num2 - 1]);
                iv_22.setImageResource(array.images[num2 + 2]);
                iv_23.setImageResource(array.images[num2]);
                iv_24.setImageResource(array.images[num2 + 1]);
            }
        }

        // Correct answer on the fourth button.
        if (flag == 3) {
            if (side == 0) {
                iv_21.setImageResource(array.images[num1 + 1]);
                iv_22.setImageResource(array.images[num1 + 2]);
                iv_23.setImageResource(array.images[num1 - 1]);
                iv_24.setImageResource(array.images[num1]);
            } else if (side == 1) {
                iv_21.setImageResource(array.images[num2 + 2]);
                iv_22.setImageResource(array.images[num2 - 1]);
                iv_23.setImageResource(array.images[num2 + 1]);
                iv_24.setImageResource(array.images[num2]);
            }
        }
        /**
         ************расположение правильного варианта ответа*******************************************
         */

        iv_21.startAnimation(anim);
        // Animating the options together with the task makes the new round appear as one.
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_24.startAnimation(anim);

        // Re-enables the buttons that blocked disabled after the previous correct tap.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }


    /**
     * Plays one of four praise sounds on a separate thread, chosen to differ from the two played
     * before it.
     */
    private void playAudio(){
        Runnable r = () -> {
            aud = random.nextInt(4);
            // With two values excluded, two of the four sounds remain, so the loop ends. Example:
            // aud1 3 and aud2 1 leave sound 0 or 2.
            while (!(aud != aud1 && aud != aud2)) {
                aud = random.nextInt(4);
            }
            switch (aud) {
                case (0):
                    sp.play(sound0, volume, volume, 1, 0, 1);
                    break;
                case (1):
                    sp.play(sound1, volume, volume, 1, 0, 1);
                    break;
                case (2):
                    sp.play(sound2, volume, volume, 1, 0, 1);
                    break;
                case (3):
                    sp.play(sound3, volume, volume, 1, 0, 1);
                    break;
            }
        };
        new Thread(r).start();
    }


    /**
     * Plays the "think" sound on a separate thread; used for wrong taps.
     */
    private void playThink() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(r).start();
    }


    /**
     * Updates progress after an answer: count is the number of the 15 point views painted green.
     */
    private void checkRule(){
        // Point view IDs in display order; count green points are taken from the front of this
        // list.
        int []point = new int[]{R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};
        // Checked before the current answer is counted, so the level buttons become disabled once
        // a correct tap arrives with three points already earned.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        // The praise sound is chosen in a background thread, while aud1 and aud2 are shifted on
        // this thread right after starting it.
        if (answer) {
            if (loaded) {
                playAudio();
            }
            aud2 = aud1;
            aud1 = aud;
            // Capped at 15 so that the loop over point below stays within its 15 entries; checkEnd
            // treats 15 as the end of the level.
            if (count < 15)
                count += 1;
            // All points are first reset to grey, then the first count are painted green. Example:
            // count 4 greens point1 to point4.
            for (int i = 0; i < 15; i++) {
                TextView text = findViewById(point[i]);
                text.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                TextView text = findViewById(point[i]);
                text.setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            // Taken only when answer is false; a count of 1 drops to 0 before the points are
            // repainted.
            if (loaded) {
                playThink();
            }
            if (count > 0) {
                if (count == 1)
                    count = 0;
                else {
                    count = count - 0;
                }
                for (int i = 0; i < 14; i++) {
                    TextView text = findViewById(point[i]);
                    text.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    TextView text = findViewById(point[i]);
                    text.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }

    }

    /**
     * Schedules the next round without blocking the UI thread, giving the green mark and revealed
     * answer time to show.
     */
    private void fonThread(){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // A 600 ms pause before the task is replaced; the answer buttons stay disabled
                    // meanwhile because blocked ran before this was called.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View updates must run on the main thread, so the new task is built there, again
                // with checkTaskImage before checkTaskNum.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkTaskImage();
                        checkTaskNum();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    /**
     * Called after checkRule on each correct tap: at 15 points the level ends, otherwise the next
     * round is scheduled.
     */
    private void checkEnd(){
        if (count == 15) {
            // Writes 4 only when the stored level is 3 or lower, so a player who has already
            // unlocked more keeps the higher value.
            if (levelMath <= 3) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelMath", 4);
                editor.apply();
            }

            // Plays the fanfare only when a sample has finished loading, so the SoundPool is never
            // asked to play before that.
            if (loaded) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(r).start();
            }
            // Dismisses a dialog that is still attached before showing it again, because the same
            // fragment instance is reused.
            if (dlg.isAdded())
                dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");

        } else {
            // No further round is scheduled once the dialog is shown, so its buttons decide what
            // happens next.
            fonThread();
        }

    }


    /**
     * Уровень
     */
    public void checkLevel() {
        // Button IDs in level order, indexed from 0 for level 1.
        int[] levels = new int[]{R.id.ivMathLevel_1, R.id.ivMathLevel_2, R.id.ivMathLevel_3, R.id.ivMathLevel_4, R.id.ivMathLevel_5};
        ImageView iv;
        // Enables the first levelMath level buttons. levels has five entries, so a saved value above
        // 5 would run past its end.
        for (int i = 0; i < levelMath; i++) {
            iv = findViewById(levels[i]);
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }

        // Marks level 3 as the current level, on top of the enabled style set in the loop.
        levelThree.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }



    // блокировки
    public void blocked() {
        // Disables all four answer buttons so the pause before the next round cannot accept more
        // taps; checkTaskNum re-enables them.
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);
    }


    /**
     * Handler for the first answer button; only flag 0 makes it correct.
     */
    public void onClick_1(View view) {

        // A correct tap turns the button green, reveals the hidden number, locks the buttons, then
        // updates points and checks for the end, in that order, because checkEnd reads the count
        // that checkRule has just updated.
        if (flag == 0) {
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            imageAnswer();
            answer = true;
            blocked();
            checkRule();
            checkEnd();

        } else {
            // A wrong tap marks the button red and shakes it, but leaves the buttons enabled and
            // the task unchanged, so the player can try again.
            answer = false;
            if (loaded) {
                playThink(); // звук в отдельном потоке
            }
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);
        }
    }


    /**
     * Handler for the second answer button, correct when flag is 1; otherwise it follows the same
     * steps as onClick_1.
     */
    public void onClick_2(View view) {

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
                playThink(); // звук в отдельном потоке
            }
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);
        }

    }


    /**
     * Handler for the third answer button, correct when flag is 2.
     */
    public void onClick_3(View view) {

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
                playThink(); // звук в отдельном потоке
            }
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_23.startAnimation(animRotate);
        }
    }


    /**
     * Handler for the fourth answer button, correct when flag is 3.
     */
    public void onClick_4(View view) {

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
                playThink(); // звук в отдельном потоке
            }
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_24.startAnimation(animRotate);
        }
    }

    /**
     * Картинка-подсказка правильного ответа
     */
    public void imageAnswer() {
        // Replaces the picture in the task and the question mark with the number that was hidden:
        // num1 for side 0, num2 for side 1.
        if (side == 0) {
            iv_1.setImageResource(array.images[num1]);
            iv_question.setImageResource(array.images[num1]);
        } else if (side == 1) {
            iv_3.setImageResource(array.images[num2]);
            iv_question.setImageResource(array.images[num2]);
        }
    }


    /**
     * Moves to level 2 only when the saved progress allows it; otherwise the tap does nothing.
     */
    public void onClickMathLevel_2(View view) {
        if (levelMath >= 2) {
            try {
                Intent intent = new Intent(MathLevel_3.this, MathLevel_2.class); // создаем intent чтоб запустить новое activity
                // The sound pool is released before leaving; any exception on this path is
                // swallowed and the activity simply stays open.
                sp.release();
                startActivity(intent);
                finish(); // закрытие текущей activity
            } catch (Exception e) {
            }
        }
    }

    /**
     * Button for the current level; tapping it does nothing.
     */
    public void onClickMathLevel_3(View view) {

    }

    /**
     * Moves to level 1 when the saved progress allows it, using the same release-then-switch steps
     * as the other level buttons.
     */
    public void onClickMathLevel_1(View view) {
        if (levelMath >= 1) {
            try {
                Intent intent = new Intent(MathLevel_3.this, MathLevel_1.class); // создаем intent чтоб запустить новое activity
                sp.release();
                startActivity(intent);
                finish(); // закрытие текущей activity
            } catch (Exception e) {
            }
        }
    }


    /**
     * Opens level 4 only after it has been unlocked, which checkEnd does when this level is
     * completed.
     */
    public void onClickMathLevel_4(View view) {
        if (levelMath >= 4) {
            try {
                Intent intent = new Intent(MathLevel_3.this, MathLevel_4.class); // создаем intent чтоб запустить новое activity
                sp.release();
                startActivity(intent);
                finish(); // закрытие текущей activity
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens level 5 only when the saved level is 5 or more.
     */
    public void onClickMathLevel_5(View view) {
        if (levelMath >= 5) {
            try {
                Intent intent = new Intent(MathLevel_3.this, MathLevel_5.class); // создаем intent чтоб запустить новое activity
                sp.release();
                startActivity(intent);
                finish(); // закрытие текущей activity
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onButtonSelected(int button) {
        // Button 1 restarts this level by launching a new instance of this activity and finishing
        // the current one, which gives fresh counters and sounds.
        if (button == 1) {
            try {
                Intent intent = new Intent(MathLevel_3.this, MathLevel_3.class); // создаем intent чтоб запустить новое activity
                sp.release();
                sp = null;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish(); // закрытие текущей activity
            } catch (Exception e) {
            }
        }
        // Button 2 moves on to level 4: if an ad has loaded it is shown, and its callback does the
        // switch after the ad closes; otherwise the switch happens at once.
        if (button == 2) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                try {
                    Intent intent = new Intent(MathLevel_3.this, MathLevel_4.class); // создаем intent чтоб запустить новое activity
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish(); // закрытие текущей activity
                } catch (Exception e) {
                }
            }
        }
    }

    // кнопка назад
    @Override
    public void onBackPressed() {
        // Back returns to MainActivity with a fade and releases the sound pool instead of using
        // the default back handling.
        try {
            Intent intent = new Intent(MathLevel_3.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();

        } catch (Exception e) {
        }
    }
}
