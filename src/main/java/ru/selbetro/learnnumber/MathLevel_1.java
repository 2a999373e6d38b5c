/*
 * Runs one level of an addition and subtraction quiz. Each task shows two number pictures, a plus
 * or minus sign and a picture standing in for the result, plus four answer buttons, one of which,
 * chosen at random, holds the right result. checkTaskImage draws the example and sets num1, num2
 * and znak, and checkTaskNum then reads them to compute rule and fill the buttons, so the two must
 * run in that order. A right tap shows the result, locks the buttons and adds a point. Below 15
 * points it builds the next task after a short pause; at 15 it unlocks level 2 in shared
 * preferences and shows the end dialog. Each path that leaves the screen releases the SoundPool
 * and sets it to null.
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
import androidx.annotation.Nullable;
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
 * Implements the DialogEnd listener so that the end-of-level dialog reports its button choice back
 * through onButtonSelected.
 */
public class MathLevel_1 extends AppCompatActivity  implements DialogEnd.OnSelectedButtonListener {
    /**
     * Created once in onCreate and shown by checkEnd when 15 points are reached; it cannot be
     * cancelled, so the player must pick repeat or next level.
     */
    DialogFragment dlg;
    /**
     * Stays null until the ad finishes loading, and is set back to null after it is dismissed or
     * fails to load; onButtonSelected only shows it when it is not null.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Becomes true on the first load-complete callback from the SoundPool; every play call in this
     * class is guarded by it.
     */
    private boolean loaded = false;

    public ImageView iv_1, iv_2,iv_3,iv_4, iv_5, iv_21, iv_22, iv_23, iv_24, iv_equal, iv_question;
    public ImageView levelOne, levelTwo,levelThree,levelFour, levelFive, clip;
    public LinearLayout line2;
    public SoundPool sp;
    public Animation animRotate;
    public Animation  anim;
    public  SharedPreferences save;
    public Random random = new Random();

    /**
     * num1 and num2 are indexes into the number picture array, so the value shown is the index
     * plus one. znak is 0 for plus and 1 for minus. rule is the correct result as a shown value,
     * flag is the answer slot 0 to 3 that holds it, and count is the points earned, from 0 to 15.
     * aud is the sound just chosen, and aud1 and aud2 are the two before it. min and max bound the
     * first number's index in subtraction.
     */
    public int num1, num2, figure, znak, rule = 0, count = 0, flag = 0, aud, aud1, aud2, min = 10, max = 20;
    /**
     * The last three picture indexes, oldest in past and newest in last, used to keep a picture
     * from repeating across consecutive tasks.
     */
    public int prev = 0, last = 0, past =0;
    public float volume = 0.8f;
    public boolean answer;
    /**
     * levelMath is the highest unlocked level read from preferences, defaulting to 1. The sound
     * fields hold SoundPool sample ids returned by load, not resource ids.
     */
    public int levelMath, sound, sound0,sound1,sound2,sound3, fanfar;
    public int snd_1,snd_2,snd_3,snd_4,snd_5,snd_6,snd_7,snd_8,snd_9,snd_10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // делаем окно полноэкранным
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature must be requested before setContentView, which is called just below;
        // requesting it afterwards throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // загружаем разметку
        setContentView(R.layout.math_layout);


        // This callback is attached to the ad only once it has loaded. Both a normal dismissal and
        // a failure to show end in the same move to MathLevel_2, so the player reaches the next
        // level either way.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(MathLevel_1.this, MathLevel_2.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {}
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Delegates to the dismissal handler so that a failed show still clears the ad and
                // leaves for level 2.
                onAdDismissedFullScreenContent();
            }
        };


        //загружаем межстраничную рекламу
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the ad is usually not ready when onCreate returns and may never
        // arrive, in which case the dialog's next-level button navigates directly.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,new InterstitialAdLoadCallback() {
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


        // SoundPool.Builder and AudioAttributes exist from API 21. Older devices use the legacy
        // constructor, which allows at most 3 streams at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sp = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC,0);
        }

        dlg = new DialogEnd();
        dlg.setCancelable(false);

        //доступность уровней
        save = getSharedPreferences("Save", MODE_PRIVATE);
        // The key holds the highest unlocked math level; 1 means only this level is open, and
        // checkEnd raises it to 2.
        levelMath = save.getInt("levelMath", 1);

        // Each load returns a sample id immediately, but the sample is decoded in the background,
        // so playing is only attempted once loaded is true.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The listener ignores sampleId and status, so loaded flips on the first completion,
        // before the remaining samples may be ready.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // init must run first, because checkLevel and both task builders use the views it looks
        // up.
        init();
        checkLevel();
        // Clears the sound history so that playAudio's first pick only has to avoid index 0.
        aud1 = 0;
        aud2 = 0;

        checkTaskImage();
        checkTaskNum();

    }

    /**
     * Looks up every view once and stores it in the fields. line2 is hidden because this level
     * does not use that row.
     */
    private void init(){
        line2 = findViewById(R.id.line2);
        line2.setVisibility(View.GONE);

        clip = findViewById(R.id.clip);
        iv_equal = findViewById(R.id.iv_equal);
        iv_question = findViewById(R.id.iv_question);
        iv_1 = findViewById(R.id.ivMath_1);
        iv_2 = findViewById(R.id.ivMath_2);
        iv_3 = findViewById(R.id.ivMath_3);
        iv_4 = findViewById(R.id.ivMath_4);
        iv_5 = findViewById(R.id.ivMath_5);

        iv_21 = findViewById(R.id.ivMath_21);
        iv_22 = findViewById(R.id.ivMath_22);
        iv_23 = findViewById(R.id.ivMath_23);
        iv_24 = findViewById(R.id.ivMath_24);


        levelOne = findViewById(R.id.ivMathLevel_1);
        levelTwo = findViewById(R.id.ivMathLevel_2);
        levelThree = findViewById(R.id.ivMathLevel_3);
        levelFour = findViewById(R.id.ivMathLevel_4);
        levelFive = findViewById(R.id.ivMathLevel_5);



    }
    /**
     * Builds the visible example. It resets the four answer buttons to their neutral frame, clears
     * the old pictures, picks the operation and operands, and then fades everything in with the
     * shared alpha animation.
     */
    private void checkTaskImage(){
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        int number[] = new int[]{ R.drawable.num_1,R.drawable.num_2,R.drawable.num_3,
                R.drawable.num_4,R.drawable.num_5,R.drawable.num_6,
                R.drawable.num_7,R.drawable.num_8,R.drawable.num_9,
                R.drawable.num_10,R.drawable.num_11,R.drawable.num_12,
                R.drawable.num_13,R.drawable.num_14,R.drawable.num_15,
                R.drawable.num_16,R.drawable.num_17,R.drawable.num_18,
                R.drawable.num_19,R.drawable.num_20};

        iv_1.setBackgroundResource(0);
        iv_2.setBackgroundResource(0);
        iv_3.setBackgroundResource(0);

        znak = random.nextInt(2);// 0-1
        num2 = random.nextInt(10);// 0-9
        // In addition, both operands show 1 to 10, so the sum is 2 to 20. In subtraction, the
        // first shows 11 to 20 and the second 1 to 10, so the difference is 1 to 19 and never
        // drops below 1. Every result therefore fits the 20-entry picture array.
        if(znak == 0){
            iv_2.setBackgroundResource(R.drawable.plus);
            num1 = random.nextInt(10);// 0-9
        } else {
            iv_2.setBackgroundResource(R.drawable.minus);
            num1 = random.nextInt(max - min);// 0-9
            num1 = min + num1;// 10-19
        }

        figure = random.nextInt(8);
        // Rejects the last three pictures, so a picture does not come back within four tasks. With
        // 8 pictures and three excluded, five choices remain. All three start at 0, so the first
        // task never uses figures[0].
        while(figure == prev || figure == last || figure == past){
            figure = random.nextInt(8);
        }

        // Shifts the history so the picture just chosen becomes last and the oldest one drops out.
        past = prev;
        prev = last;
        last =figure;

        int figures[] =  new int[]{R.drawable.cat,R.drawable.banana,R.drawable.bear,
                R.drawable.hare,R.drawable.rocket,R.drawable.tree,
                R.drawable.strawberry, R.drawable.samovar};

        // Index i shows the number i+1, so num1 = 6 puts the picture of 7 on screen.
        iv_1.setBackgroundResource(number[num1]);
        iv_3.setBackgroundResource(number[num2]);
        iv_4.setBackgroundResource(R.drawable.equal);
        iv_5.setBackgroundResource(figures[figure]);
        // The same picture goes in the result slot and on clip. answerExample later replaces the
        // result slot with the number.
        clip.setImageResource(figures[figure]);
        iv_question.setImageResource(R.drawable.question);

        iv_1.startAnimation(anim);
        iv_2.startAnimation(anim);
        iv_3.startAnimation(anim);
        iv_4.startAnimation(anim);
        iv_5.startAnimation(anim);
        clip.startAnimation(anim);
        iv_equal.startAnimation(anim);
        iv_question.startAnimation(anim);

    }
    /**
     * Places the correct result in a random slot and fills the other three with nearby wrong
     * values, then re-enables the buttons. It relies on znak, num1 and num2 being set by
     * checkTaskImage just before.
     */
    private void checkTaskNum(){
        flag = random.nextInt(4);// 0-1-2-3
        int number[] = new int[]{ R.drawable.num_1,R.drawable.num_2,R.drawable.num_3,
                R.drawable.num_4,R.drawable.num_5,R.drawable.num_6,
                R.drawable.num_7,R.drawable.num_8,R.drawable.num_9,
                R.drawable.num_10,R.drawable.num_11,R.drawable.num_12,
                R.drawable.num_13,R.drawable.num_14,R.drawable.num_15,
                R.drawable.num_16,R.drawable.num_17,R.drawable.num_18,
                R.drawable.num_19,R.drawable.num_20};

        if(znak == 0){
            // Adding 1 to each index turns it into the shown value. For example, num1 = 6 and num2
            // = 4 in addition give 7 + 5 = 12, so rule is 12 and number[11] is its picture.
            rule = num1 + 1 + (num2 + 1);
        } else {
            rule = (num1 + 1) - (num2 + 1);
        }

        // The wrong values are fixed offsets from rule, chosen so every index stays within 0 to 19
        // and none equals rule. For rule < 3 they are rule+1, rule+2 and rule+3; above the upper
        // threshold they lie below rule; otherwise they are rule+2, rule-1 and rule+1. With rule
        // 12, slot 0 shows 12 and the other slots show 14, 11 and 13.
        if(flag == 0) {
            iv_21.setImageResource(number[rule-1]);
            iv_21.startAnimation(anim);
            if(rule < 3){
                iv_22.setImageResource(number[rule]);
                iv_23.setImageResource(number[rule + 1]);
                iv_24.setImageResource(number[rule + 2]);
            } else if(rule > 17){
                iv_22.setImageResource(number[rule - 2]);
                iv_23.setImageResource(number[rule - 7]);
                iv_24.setImageResource(number[rule - 3]);
            } else {
                iv_22.setImageResource(number[rule + 1]);
                iv_23.setImageResource(number[rule - 2]);
                iv_24.setImageResource(number[rule]);
            }
        }
        if (flag == 1) {
            iv_22.setImageResource(number[rule-1]);
            iv_22.startAnimation(anim);
            if(rule < 3){
                iv_21.setImageResource(number[rule]);
                iv_23.setImageResource(number[rule + 1]);
                iv_24.setImageResource(number[rule + 2]);
            } else if(rule > 16){
                iv_21.setImageResource(number[rule - 2]);
                iv_23.setImageResource(number[rule - 5]);
                iv_24.setImageResource(number[rule - 3]);
            } else {
                iv_21.setImageResource(number[rule + 1]);
                iv_23.setImageResource(number[rule - 2]);
                iv_24.setImageResource(number[rule]);
            }
        }
        if (flag == 2) {
            iv_23.setImageResource(number[rule-1]);
            iv_23.startAnimation(anim);
            if(rule < 3){
                iv_22.setImageResource(number[rule]);
                iv_21.setImageResource(number[rule + 1]);
                iv_24.setImageResource(number[rule + 2]);
            } else if(rule > 17){
                iv_22.setImageResource(number[rule - 2]);
                iv_21.setImageResource(number[rule - 6]);
                iv_24.setImageResource(number[rule - 3]);
            } else {
                iv_22.setImageResource(number[rule + 1]);
                iv_21.setImageResource(number[rule - 2]);
                iv_24.setImageResource(number[rule]);
            }
        }
        if (flag == 3) {
            iv_24.setImageResource(number[rule-1]);
            iv_24.startAnimation(anim);
            if(rule < 3){
                iv_22.setImageResource(number[rule]);
                iv_23.setImageResource(number[rule + 1]);
                iv_21.setImageResource(number[rule + 2]);
            } else if(rule > 17){
                iv_22.setImageResource(number[rule - 2]);
                iv_23.setImageResource(number[rule - 8]);
                iv_21.setImageResource(number[rule - 3]);
            }   else {
                iv_22.setImageResource(number[rule + 1]);
                iv_23.setImageResource(number[rule - 2]);
                iv_21.setImageResource(number[rule]);
            }
        }
        // All four buttons fade in together, including the correct one that was already animated
        // inside its branch.
        iv_21.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_24.startAnimation(anim);


        // Undoes blocked(), which locked the buttons after the previous right answer.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }

    /**
     * Shows the correct result in place of the picture, both in the example row and in the
     * question slot. rule is 1 to 20, so rule-1 is a valid index.
     */
    private void answerExample(){
        int number[] = new int[]{ R.drawable.num_1,R.drawable.num_2,R.drawable.num_3,
                R.drawable.num_4,R.drawable.num_5,R.drawable.num_6,
                R.drawable.num_7,R.drawable.num_8,R.drawable.num_9,
                R.drawable.num_10,R.drawable.num_11,R.drawable.num_12,
                R.drawable.num_13,R.drawable.num_14,R.drawable.num_15,
                R.drawable.num_16,R.drawable.num_17,R.drawable.num_18,
                R.drawable.num_19,R.drawable.num_20};
        iv_5.setBackgroundResource(number[rule - 1]);
        iv_question.setImageResource(number[rule - 1]);


    }

    /**
     * Plays one of four praise sounds on a new thread. It avoids the two sounds recorded in aud1
     * and aud2, and with four choices and at most two excluded, the loop always has at least two
     * candidates.
     */
    private void playAudio(){
        Runnable runnable = () -> {
            // Example: if aud1 is 2 and aud2 is 0, only 1 or 3 can be chosen.
            aud = random.nextInt(4);
            while(aud == aud1 || aud == aud2){
                aud = random.nextInt(4);
            }
            switch(aud) {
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
     * Plays the "think" sound on a new thread for a wrong tap. It does not touch the sound
     * history.
     */
    private void playThink(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Updates the 15 point markers after an answer. The level buttons are locked once count is
     * already 3 on entry, that is, from the fourth right answer on. Count is capped at 15 before
     * all markers are reset and the first count are painted green.
     */
    private void checkRule(){
        int[] point = new int[]{R.id.point1,R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9,
                R.id.point10,R.id.point11,R.id.point12,R.id.point13, R.id.point14, R.id.point15
        };

//блокируем кнопки уровней, когда набрано 3 поинта
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }


//если ответ правильный
        if(answer){
            if(loaded) {
                playAudio();
            }
            // Shifts the praise-sound history so the next playAudio avoids the two most recent
            // picks.
            aud2 = aud1;
            aud1 = aud;

//ставим поинты в зависимости от правила
            if (count < 15) {
                count += 1;
            }
            // All markers are reset before the first count are coloured, so the display matches
            // count even if it was changed elsewhere.
            for(int i = 0; i < 15; i ++) {
                TextView curtxt = findViewById(point[i]);
                curtxt.setBackgroundResource(R.drawable.style_points);
            }
            for(int i = 0; i < count; i ++) {
                TextView curtxt = findViewById(point[i]);
                curtxt.setBackgroundResource(R.drawable.style_points_green);
            }

//если ошибка
        } else {
            if(loaded) {
                playThink();
            }
//если поинты минусовать
            if(count > 0){
                if(count == 1){
                    count = 0;
                } else {
                    count = count - 0;
                }
                for(int i = 0; i < 14; i ++) {
                    TextView curtxt = findViewById(point[i]);
                    curtxt.setBackgroundResource(R.drawable.style_points);
                }
                for(int i = 0; i < count; i ++) {
                    TextView curtxt = findViewById(point[i]);
                    curtxt.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Waits half a second on a background thread so the solved example stays visible, then builds
     * the next task. View changes must happen on the UI thread, so the rebuild is posted through
     * runOnUiThread.
     */
    private void fonThread(){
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
                        checkTaskImage();
                        checkTaskNum();

                    }
                });
            }
        };
        new Thread(runnable).start();
    }
    /**
     * Runs after each right answer, once checkRule has updated count. At 15 points the level ends;
     * otherwise the next task is scheduled.
     */
    private void checkEnd(){
        if(count == 15){
            //открываем следующий лвл
            if(levelMath <= 1) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelMath", 2);
                editor.apply();
            }
            if(loaded) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(runnable).start();
            }
            //вызываем диалоговое окно
            if(dlg.isAdded()){
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");

        } else {
            //вызываем функцию генерации заданий
            fonThread();
        }
    }
    //блокировка нажатий
    public void blocked(){
        // Stops taps on the answer buttons during the half-second delay before the next task;
        // checkTaskNum turns them back on.
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);

    }
    //проверка доступных уровней
    public void checkLevel(){
        // Enables and frames the first levelMath level buttons in order, then marks level one as
        // the current level.
        int[] levelId = new int[]{R.id.ivMathLevel_1,R.id.ivMathLevel_2, R.id.ivMathLevel_3, R.id.ivMathLevel_4, R.id.ivMathLevel_5};
        for (int i = 0; i < levelMath; i++) {
            ImageView curImage = findViewById(levelId[i]);
            curImage.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            curImage.setEnabled(true);
        }
        levelOne.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    //кнопка number_1
    public void onClick_1(View v) {
        // A tap is right only when this button's slot equals flag. The order matters: the result
        // is shown, the buttons are locked, the point is counted, and only then does checkEnd
        // decide between the next task and the end dialog.
        if (flag == 0) {
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answerExample();
            answer = true;
            blocked();
            checkRule();
            //проверяем и переходим на следующий лвл, или создаем новые задания
            checkEnd();
        } else {
            // A wrong tap only plays a sound and shakes the button. It costs no point and leaves
            // the button enabled, so the player can try again.
            answer = false;
            if(loaded) {
                playThink();
            }

            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);

        }
    }
    //кнопка number_2
    public void onClick_2(View v) {
        // Same flow as onClick_1, for slot 1.
        if (flag == 1) {
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answerExample();
            answer = true;
            blocked();
            checkRule();
            //проверяем и переходим на следующий лвл, или создаем новые задания
            checkEnd();
        } else {
            answer = false;
            if(loaded) {
                playThink();
            }

            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);

        }
    }
    //кнопка number_3
    public void onClick_3(View v) {
        // Same flow as onClick_1, for slot 2.
        if (flag == 2) {
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answerExample();
            answer = true;
            blocked();
            checkRule();
            //проверяем и переходим на следующий лвл, или создаем новые задания
            checkEnd();
        } else {
            answer = false;
            if(loaded) {
                playThink();
            }

            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_23.startAnimation(animRotate);

        }
    }
    //кнопка number_4
    public void onClick_4(View v) {
        // Same flow as onClick_1, for slot 3.
        if (flag == 3) {
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answerExample();
            answer = true;
            blocked();
            checkRule();
            //проверяем и переходим на следующий лвл, или создаем новые задания
            checkEnd();
        } else {
            answer = false;
            if(loaded) {
                playThink();
            }

            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_24.startAnimation(animRotate);

        }
    }

//кнопка 1
    public void onClickMathLevel_1(View v) {
    }
//кнопка 2
    public void onClickMathLevel_2(View v) {
        // Works only once level 2 has been unlocked. The SoundPool is released before the activity
        // finishes.
        if(levelMath >= 2) {
            try {
                Intent intent = new Intent(MathLevel_1.this, MathLevel_2.class);
                sp.release();
                sp = null;
                startActivity(intent);
                finish();
            } catch (Exception e) {}
        }
    }
    //кнопка 3
    public void onClickMathLevel_3(View v) {
        // Works only once level 3 is unlocked; otherwise the tap is ignored.
        if(levelMath >= 3) {
            try {
                Intent intent = new Intent(MathLevel_1.this, MathLevel_3.class);
                sp.release();
                sp = null;
                startActivity(intent);
                finish();
            } catch (Exception e) {}
        }
    }

    //кнопка 4
    public void onClickMathLevel_4(View v) {
        // Works only once level 4 is unlocked; otherwise the tap is ignored.
        if(levelMath >= 4) {
            try {
                Intent intent = new Intent(MathLevel_1.this, MathLevel_4.class);
                sp.release();
                sp = null;
                startActivity(intent);
                finish();
            } catch (Exception e) {}
        }
    }
//кнопка 5
    public void onClickMathLevel_5(View v) {
        // Works only once level 5 is unlocked; otherwise the tap is ignored.
        if(levelMath >= 5) {
            try {
                Intent intent = new Intent(MathLevel_1.this, MathLevel_5.class);
                sp.release();
                sp = null;
                startActivity(intent);
                finish();
            } catch (Exception e) {}
        }
    }

//кнопки диалогового окна
    @Override
    public void onButtonSelected(int button) {
        // Button 1 restarts this level as a new activity. Button 2 goes to level 2, either through
        // the ad, whose callback does the navigation, or directly when no ad is loaded.
        switch (button){
            case 1:	// повторить уровень
                try {
                    Intent intent = new Intent(MathLevel_1.this, MathLevel_1.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {}
                break;
            case 2: // следующий уровень

                // When the ad is shown, navigation waits for the FullScreenContentCallback set in
                // onCreate.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    try {
                        Intent intent = new Intent(MathLevel_1.this, MathLevel_2.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {}
                }
                break;

        }
    }
    @Override
    public void onBackPressed() {
        try {
            // Back returns to MainActivity instead of the default behaviour, releasing the
            // SoundPool and fading out on the way.
            Intent intent = new Intent(MathLevel_1.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {}
    }
}
