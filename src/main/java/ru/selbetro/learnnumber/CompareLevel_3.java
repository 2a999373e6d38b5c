/*
 * Runs the third level of a number-comparison exercise: each task shows two expressions, a number
 * plus or minus a single digit on each side, and the player taps less, equal or greater. checkTask
 * builds a task and stores the expected sign in znak, and the three click handlers compare the
 * tapped sign with znak. A correct tap goes through checkRule, which adds a point and plays a
 * praise sound, then through checkEnd, which either schedules the next task after a short delay
 * or, at 15 points, saves progress and shows the end dialog. The dialog's choice comes back
 * through onButtonSelected, which replays this level or moves to level four, showing an
 * interstitial ad first when one has loaded. The sound pool is shared by every handler and is
 * released when the activity leaves for another screen.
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

public class CompareLevel_3 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener   {
    /**
     * End-of-level dialog, created once in onCreate as non-cancelable and shown by checkEnd when
     * the score reaches 15.
     */
    DialogFragment dlg;
    public Animation animScale, animRotate, anim_min, anim;
    public LinearLayout  line1, line2;
    public SharedPreferences save;
    /**
     * Highest unlocked level, read from the "Save" preferences; it decides which level buttons
     * checkLevel enables and which level handlers navigate.
     */
    public int levelCompare;
    /**
     * num1 and num2 are the results of the left and right expressions, numA and numC their first
     * operands, and numB and numD their digits 0 to 9; sign is 0 for plus and 1 for minus; znak is
     * the expected answer, 0 less, 1 equal, 2 greater.
     */
    public int num1, num2, numA, numB, numC, numD, znak, sign;
    public float volume =  0.8f;
    /**
     * Set by the click handlers just before checkRule reads it.
     */
    public boolean answer;
    public ImageView iv_A, iv_B, iv_C, iv_D, ivZnak1, ivZnak2,  iv_4, iv_5,  iv_6, ivZnak,
                     levelFive, levelFour, levelOne, levelTwo, levelThree;
    /** Аудио */
    public SoundPool sp;
    /**
     * Becomes true once any one sample finishes loading; every play call in this class is guarded
     * by it.
     */
    private boolean loaded  = false;
    public int sound,  sound0, sound1,  sound2, sound3,fanfar;
    /**
     * aud holds the latest praise sound index (0 to 3), aud1 and aud2 the two before it, which
     * playAudio avoids repeating.
     */
    public int aud, aud1, aud2;
   /**   Переменные для алгоритма уровня */
    public int rule = 0;
    public int count = 0;   // Счётчик правильных ответов для расстановки точек
    /**
     * max is exclusive and min inclusive, so expression results fall in 41 to 59.
     */
    public int max = 60;
    public int min=41;
   /** Массив изображений  */
    Array array = new Array();
    /**   ADS    */
    public InterstitialAd mInterstitialAd;
    public Random random = new Random();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.compare_layout);

        // Attached to the loaded ad; after the ad closes it clears the ad reference, releases the
        // sound pool and moves to level four.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                mInterstitialAd = null;
                // Any exception here is caught and ignored, so a failure leaves the player on this
                // screen.
                try {
                    Intent intent = new Intent(CompareLevel_3.this,  CompareLevel_4.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }
                catch (Exception e){};
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failure to show is handled like a dismissal so the player still advances to
                // level four.
                onAdDismissedFullScreenContent();
            }
        };
        /**  ADS     */
        String  id =  "ca-app-pub-0000000000000000/0000000000";
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded runs, and
        // onButtonSelected uses that null check to choose between showing the ad and navigating
        // directly.
        InterstitialAd.load(CompareLevel_3.this,id, adRequest,
                new InterstitialAdLoadCallback() {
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
        /////////////////////////////////////// Audio //////////////////////////////////////////////////////////////
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim_min = AnimationUtils.loadAnimation(this, R.anim.alpha_min);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // SoundPool.Builder exists only from API 21; older devices use the constructor with at
        // most three simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
        else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns sample IDs that the play calls use later; loading finishes asynchronously
        // and is reported to the listener below.
        sound = sp.load(getApplicationContext(),R.raw.think,1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        sp.setOnLoadCompleteListener(new  SoundPool.OnLoadCompleteListener(){
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded  = true;
            }
        });
        /////////////////////////////////////////////////// Dialog ///////////////////////////////////////
        dlg = new DialogEnd();
        dlg.setCancelable(false);
        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        // With no stored progress the default of 3 enables the first three level buttons.
        levelCompare = save.getInt("levelCompare", 3);

        ///////////////////////////////////////////////////////// Task ///////////////////////////////////
        line1 = findViewById(R.id.line1);  // знаки
        line1.setVisibility(View.GONE);
        line2 = findViewById(R.id.line2); // задания
        iv_A = findViewById(R.id.ivComp6);
        iv_B = findViewById(R.id.ivComp7);
        iv_C = findViewById(R.id.ivComp8);
        iv_D = findViewById(R.id.ivComp9);

        ivZnak = findViewById(R.id.ivComp4);
        ivZnak1 = findViewById(R.id.ivCompZnak1);
        ivZnak2 = findViewById(R.id.ivCompZnak2);

        iv_4 = findViewById(R.id.ivComp_21);
        iv_5= findViewById(R.id.ivComp_22);
        iv_6 = findViewById(R.id.ivComp_23);

        levelOne = findViewById(R.id.ivCompLevel_1);
        levelTwo= findViewById(R.id.ivCompLevel_2);
        levelThree= findViewById(R.id.ivCompLevel_3);
        levelFour= findViewById(R.id.ivCompLevel_4);
        levelFive = findViewById(R.id.ivCompLevel_5);

        // checkLevel must run after the level views are found, and checkTask needs the sign,
        // operand and answer views assigned above.
        checkLevel();    // проверка уровня
        checkTask();    // первое задание
        // With both at 0 the first praise sound is chosen from indexes 1 to 3.
        aud1 = 0;
        aud2 = 0;
    }

  /**
   *   Проверка уровня
   */
    public void checkLevel(){
        // Ids are in level order, so the first levelCompare entries are enabled, e.g. levelCompare
        // 4 enables levels one to four.
        int [] levels = new int[]{R.id.ivCompLevel_1, R.id.ivCompLevel_2,R.id.ivCompLevel_3,R.id.ivCompLevel_4,R.id.ivCompLevel_5};
        for(int i=0; i < levelCompare; i++){
            ImageView iv = findViewById(levels[i]);
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }
        // Marks level three as the current one with the active outline.
        levelThree.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }
    /**
     * Заполнение заданий случайными значениями
     */
    public void checkTask(){

            // range is 19, and nextInt(19) returns 0 to 18, so after adding min both results lie
            // in 41 to 59.
            int range = (max - min);
            num1 = random.nextInt(range);
            num2 = random.nextInt(range);
            num1 = num1 + min;
            num2 = num2 + min;
            numB = random.nextInt(10);
            numD = random.nextInt(10);
            sign = random.nextInt(2);
            //  Операция + или –
            if (sign == 0) {
                numA = num1 - numB;
                numC = num2 - numD;
                ivZnak1.setImageResource(R.drawable.plus);
                ivZnak1.startAnimation(anim);
                ivZnak2.setImageResource(R.drawable.plus);
                ivZnak2.startAnimation(anim);
            } else if (sign == 1) {
                numA = num1 + numB;
                numC = num2 + numD;
                ivZnak1.setImageResource(R.drawable.minus);
                ivZnak1.startAnimation(anim);
                ivZnak2.setImageResource(R.drawable.minus);
                ivZnak2.startAnimation(anim);
            }
            // array.images is indexed by the number value, so each operand picks the picture of
            // that number.
            iv_A.setImageResource(array.images[numA]);
            iv_A.startAnimation(anim);
            iv_B.setImageResource(array.images[numB]);
            iv_B.startAnimation(anim);
            iv_C.setImageResource(array.images[numC]);
            iv_C.startAnimation(anim);
            iv_D.setImageResource(array.images[numD]);
            iv_D.startAnimation(anim);
            ivZnak.setImageResource(R.drawable.question);
            ivZnak.startAnimation(anim);

            /**   Возвращение кнопок в первоначальное состояние */
            iv_4.setBackgroundResource(R.drawable.style_btn_stroke);
            iv_5.setBackgroundResource(R.drawable.style_btn_stroke);
            iv_6.setBackgroundResource(R.drawable.style_btn_stroke);

            /** Проверка знака */
            if (num1 == num2) {
                znak = 1;   //=
            } else if (num1 > num2) {
                znak =2;  //>
            } else {
                znak = 0;    //<
            }
            // A correct tap disabled all three buttons and each wrong tap disabled one, so all are
            // enabled again for the new task.
            iv_4.setEnabled(true);
            iv_5.setEnabled(true);
            iv_6.setEnabled(true);
    }
    /**
     *  Аудио
     */
    private void playAudio() {

        // Runs on a background thread; the loop rerolls until aud differs from both previous
        // picks, and since at most two of the four values are excluded it always finds one.
        Runnable runn = () -> {
            aud = random.nextInt(4);
            while ( aud == aud1 ||  aud == aud2){
                aud = random.nextInt(4);
            }
            // Index 0 to 3 maps to sound0 to sound3.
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
        new Thread(runn).start();
    }
    /**
     * Plays the wrong-answer sample on a background thread.
     */
    private void playFalse() {
        Runnable runn = new Runnable() {
            @Override
            public void run() {

                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runn).start();
    }
    /**
     * Логика прохождения уровня
     */
    public void checkRule() {
        // Fifteen point views in display order; the first count of them are shown green.
        int [] points = new int[]{R.id.point1, R.id.point2, R.id.point3,R.id.point4,R.id.point5,
                R.id.point6,R.id.point7, R.id.point8, R.id.point9,R.id.point10,R.id.point11,
                R.id.point12,R.id.point13, R.id.point14, R.id.point15};

        // Checked before the increment, so the level buttons lock on the correct answer that lifts
        // the score from 3 to 4, and nothing here enables them again.
        if (count == 3){    // кнопки уровней блокируются
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        /**  Логика красивого отображения очков      */
        if (answer) {
            if (loaded)
                playAudio();
            // Shifts the history so the next playAudio avoids this pick and the one before it.
            aud2 = aud1;
            aud1 = aud;
            // Points are capped at 15, the number of point views in points.
            if (count < 15) {
                count++;
            }
            // Every point is reset to plain first, then the first count are painted green, e.g.
            // count 5 lights points one to five.
            for (int i = 0; i < 15; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                TextView tv = findViewById(points[i]);
                tv.setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            if (loaded)
                playFalse();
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

    public void checkEnd() {
        // 15 equals the number of point views, so the level ends when all of them are green.
        if (count == 15) {
            // Only raises stored progress; a player who has already reached level four or five
            // keeps it.
            if (levelCompare <=3 ) {
                SharedPreferences.Editor ed = save.edit();
                ed.putInt("levelCompare", 4);
                ed.apply();
            }
           if ( loaded) {
               Runnable runn = new Runnable() {
                   @Override
                   public void run() {

                       sp.play(fanfar,volume, volume, 1, 0, 1);
                   }
               };
               new Thread(runn).start();
           }
            // Dismissing a dialog that is already added lets show attach it again without adding
            // the same fragment twice.
            if (dlg.isAdded())
                dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            // Any correct answer below 15 points leads to the next task.
            fonThread();
        }
    }
    /**
     *           Smooth transition
     */
    private void fonThread() {
        // Sleeps 500 ms off the UI thread so the player sees the filled-in sign, then posts
        // checkTask back to the UI thread because it changes views.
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
     * iv_4 is the less button: a match with znak 0 shows the sign, locks all three buttons until
     * checkTask and scores the point; a wrong tap disables only this button, marks it red and
     * spins it, so the player can try another and the score is not touched.
     */
    public void onClickLess(View view) {
        if (znak == 0) {
            ivZnak.setImageResource(R.drawable.less);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();        // Вызов метода смены уровня
        } else {
            iv_4.setEnabled(false);
            answer = false;
            if (loaded)
                playFalse();
            iv_4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_4.startAnimation(animRotate);
        }
    }

    /**
     * Navigates only when levelCompare has reached the level; the sound pool is released first and
     * any exception is ignored.
     */
    public void onClickCompLevel_1(View view) {
        if (levelCompare >= 1) {
            try{
                Intent intent = new Intent(CompareLevel_3.this, CompareLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            }
            catch (Exception e){};
        }
    }

    public void onClickCompLevel_2(View view) {
        if (levelCompare >= 2) {
            try {
                Intent intent = new Intent(CompareLevel_3.this, CompareLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            }
            catch (Exception e){};
        }
    }

    /**
     * Level three is the current screen, so this tap does nothing.
     */
    public void onClickCompLevel_3(View view) {
    }

    public void onClickCompLevel_4(View view) {
        if (levelCompare >= 4) {
            try {
                Intent intent = new Intent(CompareLevel_3.this,  CompareLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            }
            catch (Exception e){};
        }
    }

    public void onClickCompLevel_5(View view) {
        if (levelCompare >= 5) {
            try {
                Intent intent = new Intent(CompareLevel_3.this,  CompareLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            }
            catch (Exception e){};
        }
    }

    /**
     * Same flow as onClickLess for iv_5 with znak 1, the equal case.
     */
    public void onClickEqual(View view) {
        if (znak == 1) {
            ivZnak.setImageResource(R.drawable.equal);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();        // Вызов метода смены уровня

        } else {
            iv_5.setEnabled(false);
            answer = false;
            if (loaded)
                playFalse();
            iv_5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_5.startAnimation(animRotate);
        }
    }

    /**
     * Same flow as onClickLess for iv_6 with znak 2, the greater case.
     */
    public void onClickMore(View view) {
        if (znak == 2) {
            ivZnak.setImageResource(R.drawable.more);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();        // Вызов метода смены уровня
        } else {
            iv_6.setEnabled(false);
            answer = false;
            if (loaded)
                playFalse();
            iv_6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_6.startAnimation(animRotate);
        }
    }
    @Override
    public void onButtonSelected(int button) {
        switch (button) {
            case 1:  try {
                Intent intent = new Intent(this, CompareLevel_3.class);
                sp.release();
                sp = null;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                finish();
            } catch (Exception e) {
            }
            break;
            case 2:
                // When an ad has loaded it is shown, and the move to level four happens in
                // fullScreenContentCallback after it closes or fails to show.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(CompareLevel_3.this);
                } else {
                    try {
                        Intent intent = new Intent(this, CompareLevel_4.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {        // metod nazad
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {}
    }
}
