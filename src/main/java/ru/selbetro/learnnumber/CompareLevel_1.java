/*
 * Runs one level of a number-comparison game. Two random picture numbers are shown and the player
 * taps the less, equal or more button. checkTask sets up each round and stores the expected button
 * in znak. The click handlers check the tap against znak; a correct tap goes through checkRule,
 * which updates the point count and markers, and then checkEnd. checkEnd either schedules the next
 * round through fonThread or, at 15 points, unlocks level 2, plays a fanfare and shows DialogEnd,
 * whose choice arrives in onButtonSelected. The shared SoundPool is released before every switch
 * to another activity.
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

public class CompareLevel_1 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener
{
    /**
     * Holds the interstitial once its load callback delivers it; it is cleared again on load
     * failure and on dismissal, and onButtonSelected tests it for null to decide whether to show
     * an ad.
     */
    public InterstitialAd mInterstitialAd;
    public SoundPool sp;
    public float volume = 0.8f;
    /**
     * Becomes true when the first sample finishes loading, whatever its status, so it does not
     * mean all six sounds are ready; every play call here is gated on it.
     */
    private boolean loaded = false;
    public int sound;
    public int fanfar;
    public int sound1;
    public int sound0;
    public int sound2;
    public int sound3;

    public Animation anim;
    public Animation anim_min;
    public Animation animScale;
    public Animation animRotate;

    public int rule = 0;
    /**
     * Number of green point markers, kept in 0..15; reaching 15 ends the level in checkEnd.
     */
    public int count = 0;
    public int flag = 0;

    /**
     * Set by the click handlers just before checkRule, which uses it to choose between the
     * right-answer and wrong-answer branch.
     */
    public boolean answer;
    /**
     * znak encodes the expected button: 0 less, 1 equal, 2 more. aud is the praise sound just
     * chosen, and aud1 and aud2 are the two before it.
     */
    public int znak, num1,num2,aud,aud1,aud2;

    public int min = 1, max = 20;
    public Random random = new Random();
    Array array = new Array();

    public SharedPreferences save;
    public int levelCompare;

    DialogFragment dlg;

    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6;
    public LinearLayout line2;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        //скрыть ActionBar и установить полно экранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.compare_layout );

        // On dismissal or on a failed show, moves to level 2. Because the failure path reuses the
        // dismissal method, the player advances either way.
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback()
        {

            @Override
            public void onAdDismissedFullScreenContent() {
                // An interstitial can be shown only once, so the used instance is dropped.
                mInterstitialAd = null;
                try{
                    Intent intent = new Intent(CompareLevel_1.this,CompareLevel_2.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                    finish();
                }catch(Exception e){}
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and
        // onButtonSelected skips the ad.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback(){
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

       animScale = AnimationUtils.loadAnimation( this, R.anim.scale );
       animRotate = AnimationUtils.loadAnimation( this, R.anim.rotate );
       anim_min = AnimationUtils.loadAnimation( this, R.anim.alpha_min );
       anim = AnimationUtils.loadAnimation( this, R.anim.alpha );

        //код загрузки звуков
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sp = new SoundPool.Builder().setAudioAttributes(attrs).build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns sample IDs that the play calls below pass back to the pool.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // Not cancelable, so the dialog can only be left through one of its buttons, which report
        // to onButtonSelected.
        dlg = new DialogEnd();
         dlg.setCancelable( false );

         //установка уровня
        save = getSharedPreferences("Save",MODE_PRIVATE);
        // Highest unlocked comparison level, 1 when nothing is saved yet; checkLevel expects it
        // within 1..5, since it indexes a five-element array with it.
        levelCompare = save.getInt("levelCompare",1);
         line2 = findViewById(R.id.line2);
         line2.setVisibility(View.GONE);

        iv_1 = findViewById(R.id.ivComp_1);
        iv_2 = findViewById(R.id.ivComp_3);
        iv_3 = findViewById(R.id.ivComp_5);
        iv_4 = findViewById(R.id.ivComp_21);
        iv_5 = findViewById(R.id.ivComp_22);
        iv_6 = findViewById(R.id.ivComp_23);

        levelOne = findViewById(R.id.ivCompLevel_1);
        levelTwo = findViewById(R.id.ivCompLevel_2);
        levelThree = findViewById(R.id.ivCompLevel_3);
        levelFour = findViewById(R.id.ivCompLevel_4);
        levelFive = findViewById(R.id.ivCompLevel_5);

        // Must follow the findViewById calls above, because checkLevel uses levelOne directly.
        checkLevel();

        checkTask();

        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Styles and enables the first levelCompare level buttons; for example, levelCompare 3 enables
     * indices 0, 1 and 2.
     */
    public void checkLevel () {
        //Проверка, к какому уровню есть доступ
        int [] levels = {R.id.ivCompLevel_1,R.id.ivCompLevel_2,R.id.ivCompLevel_3,R.id.ivCompLevel_4,R.id.ivCompLevel_5};
        for (int i = 0; i < levelCompare; i++)
        {
            ImageView imageView = findViewById(levels[i]);
            imageView.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            imageView.setEnabled(true);
        }

        // Marks level one as the current level, overriding the style the loop gave it.
        levelOne.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);

    }

    /**
     * Starts a new round: shows two random number pictures with a question mark between them,
     * records the expected answer, and clears the red styling and disabled state left by wrong
     * taps.
     */
    public void checkTask()
    {
        // range is max - min, 19 with the defaults, so num1 and num2 fall in 0..18 and array.images
        // needs at least 19 entries. nextInt throws if max is not above min.
        int range = max-min;
        num1 = random.nextInt( range );
        num2 = random.nextInt(range);

        iv_1.setImageResource(array.images[num1]);
        iv_1.startAnimation(anim);

        iv_3.setImageResource(array.images[num2]);
        iv_3.startAnimation(anim);

        iv_2.setImageResource(R.drawable.question);
        iv_2.startAnimation(anim);

        iv_4.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_5.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_6.setBackgroundResource(R.drawable.style_btn_stroke);

        // For example, num1 7 and num2 3 give znak 2, so only onClickMore counts as correct.
        if (num1 == num2) znak = 1;
        else if (num1 > num2) znak = 2;
        else znak = 0;

        iv_4.setEnabled(true);
        iv_5.setEnabled(true);
        iv_6.setEnabled(true);
    }

    /**
     * Picks a praise sound from 0..3 that differs from aud1 and aud2 and plays it on a new thread.
     * The loop always ends, since at least two values remain; with aud1 2 and aud2 0, aud becomes
     * 1 or 3.
     */
    private void playAudio() {
        Runnable runnable = () -> {
            aud = random.nextInt(4);
            while (aud == aud1 || aud == aud2) {
                aud = random.nextInt(4);
            }
            switch (aud) {
                case 0:
                    sp.play (sound0, volume, volume, 1, 0, 1f);
                    break;
                case 1:
                    sp.play (sound1, volume, volume, 1, 0, 1f);
                    break;
                case 2:
                    sp.play (sound2, volume, volume, 1, 0, 1f);
                    break;
                case 3:
                    sp.play (sound3, volume, volume, 1, 0, 1f);
                    break;
            }
        };
        new Thread(runnable).start();
    }

    private void playFalse() {
        Runnable runnable = new Runnable(){
            public void run(){
                sp.play (sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Updates count from answer and repaints the fifteen point markers to match it.
     */
    public void checkRule ()
    {
        //Подсчёт очков за ответ
        int [] points = {R.id.point1,R.id.point2,R.id.point3,R.id.point4,R.id.point5,R.id.point6,R.id.point7,R.id.point8,
                R.id.point9,R.id.point10,R.id.point11,R.id.point12,R.id.point13,R.id.point14,R.id.point15};

        // Checked before any increment, so the level buttons lock on the answer made while count
        // is already 3, which is the fourth correct answer.
        if (count == 3) { //после трёх очков отключаем все кнопки уровней
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        if (answer) { //верный ответ
            if (loaded)
                playAudio();
            // Shifts the history so the next playAudio avoids the two latest praise sounds.
            aud2 = aud1;
            aud1 = aud;
            // The cap keeps count a valid marker count for the loops below.
            if (count < 15)
            {
                count++;
            }
            //заполняем все места неактивно
            for (int i = 0; i < points.length; i++)
            {
                TextView textView = findViewById(points[i]);
                textView.setBackgroundResource(R.drawable.style_points);
            }
            //активируем нужное количество
            for (int i = 0; i < count; i++)
            {
                TextView textView = findViewById(points[i]);
                textView.setBackgroundResource(R.drawable.style_points_green);
            }
        }
        else { // не верно
            // In this branch count keeps its value and the markers are repainted to it.
            if (loaded)
                playFalse();
            if (count > 0)
            {
                if (count == 1) {
                    count = 1;
                } else {
                    count = count - 0;
                }
                for (int i = 0; i < points.length-1; i++)
                {
                    TextView textView = findViewById(points[i]);
                    textView.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++)
                {
                    TextView textView = findViewById(points[i]);
                    textView.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Called after each correct answer, once checkRule has updated count.
     */
    public void checkEnd () {
        if (count == 15) { //если уровень пройден, то выводим диалоговое окно с уведомлением
           // Only raises the saved level, so a player who has already unlocked a higher level
           // keeps it.
           if (levelCompare <= 1) {
               SharedPreferences.Editor editor = save.edit();
               editor.putInt("levelCompare", 2);
               editor.apply();
           }
            if (loaded) {
                Runnable runnable = new Runnable(){
                    public void run(){
                        sp.play (fanfar, volume, volume, 1, 0, 1f);
                    }
                };
                new Thread(runnable).start();
            }
            // Dismisses an already attached instance so that show does not add the same fragment
            // twice.
            if (dlg.isAdded())
                dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");
        } else { //если уровень не пройден, но продолжаем выполнять задания
        // Level not finished: the next round starts after a short pause.
        fonThread();
        }
    }

    /**
     * Sleeps 400 ms off the UI thread so the solved comparison stays visible, then posts checkTask
     * back to the UI thread, where view updates must happen.
     */
    private void fonThread() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(400);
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
     * Correct when znak is 0. A correct tap disables all three answer buttons until checkTask
     * re-enables them. A wrong tap disables and reddens only this button and plays the think sound
     * without calling checkRule, so count is left as it is.
     */
    public void onClickLess(View v) {
 if (znak == 0) { // логика проверки правильного ответа
            iv_2.setImageResource(R.drawable.less);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true; //правильный ответ
            checkRule();
            checkEnd();
        }
        else {
            iv_4.setEnabled(false);
            answer = false;// неправильный
            if (loaded) {
                playFalse();
            }
            iv_4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_4.startAnimation(animRotate);
        }
    }

    /**
     * Same flow as onClickLess, correct when znak is 1, with iv_5 as the button marked on a wrong
     * tap.
     */
    public void onClickEqual(View v) {
        if (znak == 1) { // логика проверки правильного ответа
            iv_2.setImageResource(R.drawable.equal);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;//правильный ответ
            checkRule();
            checkEnd();
        }
        else {
            iv_5.setEnabled(false);
            answer = false;// неправильный
            if (loaded) {
                playFalse();
            }
            iv_5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_5.startAnimation(animRotate);
        }
    }

    /**
     * Same flow as onClickLess, correct when znak is 2, with iv_6 as the button marked on a wrong
     * tap.
     */
    public void onClickMore(View v) {
        if (znak == 2) { // логика проверки правильного ответа
            iv_2.setImageResource(R.drawable.more);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;//правильный ответ
            checkRule();
            checkEnd();
        }
        else {
            iv_6.setEnabled(false);
            answer = false;// неправильный
            if (loaded) {
                playFalse();
            }
            iv_6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_6.startAnimation(animRotate);
        }
    }

    public void onClickCompLevel_1(View view)
    {// при нажатии на собой сам уровень ничего не происходит
    }

    /**
     * Repeats the unlock check from checkLevel before switching activities; exceptions from the
     * switch are swallowed.
     */
    public void onClickCompLevel_2(View view)
    {
        if (levelCompare >= 2) {  // если уровень доступен, то запускаем его
            try
            {
                Intent intent = new Intent(this, CompareLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickCompLevel_3(View view)
    {
        if (levelCompare >= 3) {  // если уровень доступен, то запускаем его
            try
            {
                Intent intent = new Intent(this, CompareLevel_3.class);
                sp.release();
                sp = null;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickCompLevel_4(View view)
    {
        if (levelCompare >= 4) {  // если уровень доступен, то запускаем его
            try
            {
                Intent intent = new Intent(this, CompareLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickCompLevel_5(View view)
    {
        if (levelCompare >= 5) {  // если уровень доступен, то запускаем его
            try
            {
                Intent intent = new Intent(this, CompareLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Handles the DialogEnd choice. Button 2 goes to level 2, through the interstitial when one is
     * loaded and directly otherwise. Button 1 restarts this level by launching a new instance of
     * it. Other values do nothing.
     */
    @Override
    public void onButtonSelected(int button) {
            switch (button){
                case 2:
                    if(mInterstitialAd != null){
                        // Navigation then happens in fullScreenContentCallback once the ad closes
                        // or fails to show.
                        mInterstitialAd.show(this);
                    }else {
                        try{
                            Intent intent = new Intent(CompareLevel_1.this,CompareLevel_2.class);
                            sp.release();
                            sp = null;
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                            finish();
                        }catch(Exception e){}
                    }
                    break;
                case 1:
                    try{
                        Intent intent = new Intent(CompareLevel_1.this,CompareLevel_1.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                        finish();
                    }catch(Exception e){

                    }
                    break;
            }
    }

    /**
     * Back returns to MainActivity and releases the sound pool instead of only closing this
     * screen.
     */
    @Override
    public void onBackPressed() {
        try{
            Intent intent = new Intent (this,MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
            finish();
        }catch(Exception e){}
    }
}
