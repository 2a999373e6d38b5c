/*
 * Runs the second arithmetic level of a counting game. Each task shows num1, a plus or minus sign
 * and num2 as number pictures, with a picture standing in for the answer, and offers four picture
 * choices. Answers fall in 21..40. onCreate loads an interstitial ad, sounds, animations and saved
 * progress; then checkTaskImage builds the sum and checkTaskNum places the answer and three wrong
 * numbers among iv_21..iv_24. A click that matches flag locks the choices and calls checkRule then
 * checkEnd, which add a point and either queue the next task after 500 ms or, at 15 points, save
 * progress and open DialogEnd. Dialog buttons, level buttons and Back leave for another activity
 * and release the SoundPool.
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
 * Implements DialogEnd.OnSelectedButtonListener so the end-of-level dialog reports its pressed
 * button through onButtonSelected.
 */
public class MathLevel_2 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * Non-null only between a successful load and the ad's dismissal or failure, so a null here
     * makes onButtonSelected go straight to level 3 without an ad.
     */
    public InterstitialAd mInterstitialAd;

    public ImageView iv_equal,clip,iv_question;
    public ImageView  iv_1,iv_2,iv_3,iv_4,iv_5,
            iv_21,iv_22,iv_23,iv_24,levelOne,levelTwo,levelThree,levelFour,
            levelFive;
    /**
     * Hidden in init; nothing else in this class shows it.
     */
    public LinearLayout line2;
    public Animation animRotate,anim;
    /**
     * Created once in onCreate and reused, which is why checkEnd dismisses it if it is still added
     * before showing it again.
     */
    DialogFragment dlg;

    public SoundPool sp;
    /**
     * Sample ids returned by sp.load. levelMath is the highest unlocked math level, read from
     * preferences with 2 as the default.
     */
    public int sound0, sound1,sound2,sound3,fanfar,levelMath;
    public int sound;
    public float volume = 0.8f;
    /**
     * Set by the first load-complete callback; the sound calls guarded by it are skipped until
     * then.
     */
    private boolean loaded = false;

    /**
     * Set by the click handlers just before checkRule, which uses it to choose between the
     * right-answer and wrong-answer branches.
     */
    public boolean answer;
    public int aud;
    /**
     * The two previous sound choices that playAudio avoids. Both start at 0, so the first praise
     * sound is sound1, sound2 or sound3.
     */
    public int aud1;
    public int aud2;

    public SharedPreferences save;

    /**
     * Answer of the current task, 21..40 once checkTaskImage has run; 0 before the first task.
     */
    public int rule = 0;
    /**
     * Points earned, kept within 0..15; reaching 15 ends the level in checkEnd.
     */
    public int count = 0;
    /**
     * flag is the slot 0..3 holding the answer, znak picks the sign in the middle range, and
     * figure1 and figure2 are the last two picture indexes, both 0 at start.
     */
    public int num1,znak,num2,flag = 0,figure,figure1 = 0,figure2 = 0;
    /**
     * past, prev and last hold the answers of the three previous tasks, so a new answer repeats
     * none of them.
     */
    public int prev = 0;
    public int last = 0;
    public int past = 0;

    /**
     * Inclusive answer range: random.nextInt(max - min + 1) gives 0..19, and adding min gives
     * 21..40.
     */
    public int min = 21;
    public int max = 40;
    public Random random = new Random();
    /**
     * array.images is indexed by the number to be shown, both for the operands and for the answer
     * choices.
     */
    Array array = new Array();
    /**
     * Builds the screen in a fixed order: window flags and layout, ad load, SoundPool and sounds,
     * animations and dialog, saved level, views, level buttons, then the first task.
     */
    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.math_layout);


        // Shared by the loaded ad. Both a normal dismissal and a failure to show lead to level 3,
        // so the player never stays stuck on this screen after choosing to go on.
        final FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        try {
                            Intent intent = new Intent(MathLevel_2.this, MathLevel_3.class);
                            // The pool is released and nulled before leaving, since this activity
                            // is finished right after.
                            sp.release();
                            sp=null;
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            finish();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Reuses the dismissal path so a failed show still moves on to the next
                        // level.
                        onAdDismissedFullScreenContent();
                    }

                };
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous; mInterstitialAd stays null until onAdLoaded arrives, which may
        // be after the level is already finished.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Attaching the callback here is what makes closing the ad open level 3.
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;

                    }
                });


        //SoundPool.Builder is available from API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Game usage with sonification content marks these as short effect sounds for the
            // audio system.
            AudioAttributes audioAttrib = new
                    AudioAttributes.Builder().setUsage(
                    AudioAttributes.USAGE_GAME).setContentType(
                            AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib);
            this.sp = builder.build();
        }
        else {
            // The constructor form used before API 21, limited to three streams at once on the
            // music stream.
            sp= new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        //загружаем анимацию
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        //объявляем dialog
        dlg = new DialogEnd();
        // Not cancelable, so the player must pick one of the dialog's buttons to leave it.
        dlg.setCancelable(false);
        //Сохранение
        save = getSharedPreferences("Save", MODE_PRIVATE);
        //скачаем сохранение
        levelMath = save.getInt("levelMath",2);
        //загрузим звуки
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        // load only queues decoding; the ids are valid at once but cannot be heard until the
        // listener below fires.
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // Registered after the loads are queued. Any completion, whatever its status, sets loaded.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        //инициализируем
        init();
        //проверяем уровень
        checkLevel();
        //задаём начальные условия
        aud1 = 0;
        // init must run before checkLevel, because checkLevel uses levelTwo found there.
        aud2 = 0;
        //загрузка заданий
        checkTaskImage();
        checkTaskNum();
    }

    /**
     * Binds the views used by the game and hides line2. It must run before any method that touches
     * these fields.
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
     * Builds a new sum whose answer is rule, then shows it with the operands, the sign, an equals
     * sign and a picture in place of the answer.
     */
    private void checkTaskImage(){
        // Clears the green or red frames left on the choices by the previous task.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);
        // Removes the old operand and sign images before new ones are set below.
        iv_1.setBackgroundResource(0);
        iv_2.setBackgroundResource(0);
        iv_3.setBackgroundResource(0);
        // Shifts the answer history one step before rule is replaced, so past, prev and last end
        // up as the three previous answers.
        past = prev;
        prev = last;
        last = rule;
        // Draws 0..19; past, prev and last hold answers after min was added, so the draw is
        // compared with them plus min.
        rule = random.nextInt((max-min)+1);
        while (rule + min == prev || rule + min == last || rule + min == past){
            rule = random.nextInt((max-min)+1);
        }
        // Now rule is the final answer in 21..40; the branches below pick the operands from it.
        rule = rule + min;
        // Low answers use minus only: num2 is 0..14 and num1 = rule + num2 stays at most 39. For
        // example, rule 23 with num2 9 gives 32 - 9 = 23.
        if(rule < 26){
            iv_2.setBackgroundResource(R.drawable.minus);
            num2 = random.nextInt(15);
            num1 = rule+num2;

        } else if(rule > 34){
            // High answers use plus only: num1 = rule - num2 stays at least 21. For example, rule
            // 38 with num2 12 gives 26 + 12 = 38.
            iv_2.setBackgroundResource(R.drawable.plus);
            num2 = random.nextInt(15);
            num1 = rule-num2;

        } else {
            // Answers 26..34 take either sign with num2 limited to 0..5, keeping num1 within
            // 21..39. For example, rule 30, znak 1 and num2 4 give 34 - 4 = 30.
            znak = random.nextInt(2);
            if(znak == 0){
                iv_2.setBackgroundResource(R.drawable.plus);
                num2 = random.nextInt(6);
                num1 = rule - num2;
            } else {
                iv_2.setBackgroundResource(R.drawable.minus);
                num2 = random.nextInt(6);
                num1 = rule+num2;
            }
        }
        // Picks one of the eight pictures in figures, never the same as either of the two
        // previous tasks.
        figure = random.nextInt(8);
        while(figure == figure1|| figure == figure2){
            figure = random.nextInt(8);
        }
        // Records this picture so the next two tasks avoid it. On the first task both are 0, so
        // the cat is never the first picture.
        figure2 = figure1;
        figure1 = figure;
        int[] figures = {
                R.drawable.cat,
                R.drawable.banana,
                R.drawable.bear,
                R.drawable.hare,
                R.drawable.rocket,
                R.drawable.tree,
                R.drawable.strawberry,
                R.drawable.samovar
        };
        // num2 goes right of the sign and num1 left of it, so the minus case reads num1 - num2.
        iv_3.setBackgroundResource(array.images[num2]);
        iv_1.setBackgroundResource(array.images[num1]);
        iv_2.startAnimation(anim);
        iv_3.startAnimation(anim);
        iv_1.startAnimation(anim);
        // The equals sign sits in iv_4, and iv_5 shows the chosen picture as the unknown until the
        // answer replaces it.
        iv_4.setBackgroundResource(R.drawable.equal);
        iv_4.startAnimation(anim);
        iv_5.setBackgroundResource(figures[figure]);

        clip.setImageResource(figures[figure]);

        // The question mark returns here after a solved task has replaced it with the answer.
        iv_question.setImageResource(R.drawable.question);

        iv_5.startAnimation(anim);
        clip.startAnimation(anim);
        iv_equal.startAnimation(anim);
        iv_question.startAnimation(anim);
    }

    /**
     * Puts the answer in one of iv_21..iv_24, chosen by flag, and fills the other three with wrong
     * numbers. onClick_1..onClick_4 compare against flag, so flag must keep this slot mapping.
     */
    private void checkTaskNum(){
        // Picks the slot for the answer.
        flag = random.nextInt(4);
        // Wrong numbers depend on the range. Below 26 they are rule+1, +3 and +6; above 34 they
        // are rule-1, -2 and -4. Otherwise they are rule+1, rule-1 and rule+2 for flags 0 and 1,
        // or rule-2 for flags 2 and 3. For example, rule 40 with flag 3 puts 40 in iv_24 and 39,
        // 38 and 36 elsewhere.
        if(flag == 0) {
            iv_21.setImageResource(array.images[rule]);
            iv_21.startAnimation(anim);
            if(rule < 26){
                iv_22.setImageResource(array.images[rule+1]);
                iv_23.setImageResource(array.images[rule+3]);
                iv_24.setImageResource(array.images[rule+6]);
            } else if (rule > 34){
                iv_22.setImageResource(array.images[rule-1]);
                iv_23.setImageResource(array.images[rule-2]);
                iv_24.setImageResource(array.images[rule-4]);
            } else{
                iv_22.setImageResource(array.images[rule+1]);
                iv_23.setImageResource(array.images[rule-1]);
                iv_24.setImageResource(array.images[rule+2]);
            }
        }
        if(flag == 1){
            iv_22.setImageResource(array.images[rule]);
            iv_22.startAnimation(anim);
            if(rule < 26){
                iv_21.setImageResource(array.images[rule+1]);
                iv_23.setImageResource(array.images[rule+3]);
                iv_24.setImageResource(array.images[rule+6]);
            } else if (rule > 34){
                iv_21.setImageResource(array.images[rule-1]);
                iv_23.setImageResource(array.images[rule-2]);
                iv_24.setImageResource(array.images[rule-4]);
            } else{
                iv_21.setImageResource(array.images[rule+1]);
                iv_23.setImageResource(array.images[rule-1]);
                iv_24.setImageResource(array.images[rule+2]);
            }
        }
        if(flag == 2){
            iv_23.setImageResource(array.images[rule]);
            iv_23.startAnimation(anim);
            if(rule < 26){
                iv_22.setImageResource(array.images[rule+1]);
                iv_21.setImageResource(array.images[rule+3]);
                iv_24.setImageResource(array.images[rule+6]);
            } else if (rule > 34){
                iv_22.setImageResource(array.images[rule-1]);
                iv_21.setImageResource(array.images[rule-2]);
                iv_24.setImageResource(array.images[rule-4]);
            } else{
                iv_22.setImageResource(array.images[rule+1]);
                iv_21.setImageResource(array.images[rule-1]);
                iv_24.setImageResource(array.images[rule-2]);
            }
        }
        if(flag == 3){
            iv_24.setImageResource(array.images[rule]);
            iv_24.startAnimation(anim);
            if(rule < 26){
                iv_22.setImageResource(array.images[rule+1]);
                iv_23.setImageResource(array.images[rule+3]);
                iv_21.setImageResource(array.images[rule+6]);
            } else if (rule > 34){
                iv_22.setImageResource(array.images[rule-1]);
                iv_23.setImageResource(array.images[rule-2]);
                iv_21.setImageResource(array.images[rule-4]);
            } else{
                iv_22.setImageResource(array.images[rule+1]);
                iv_23.setImageResource(array.images[rule-1]);
                iv_21.setImageResource(array.images[rule-2]);
            }
        }
        // All four choices animate together so the new set appears at once.
        iv_21.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_24.startAnimation(anim);
        // Re-enables the choices that blocked() turned off when the last task was solved.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }

    /**
     * Plays one of four praise sounds, avoiding aud1 and aud2. The choice and the play happen on a
     * new thread.
     */
    private void playAudio(){
        Runnable runnable = () -> {
            // The loop ends because at most two of the four values are excluded.
            aud = random.nextInt(4);
            while(aud == aud1 || aud == aud2){
                aud = random.nextInt(4);
            }
            switch (aud){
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
        // Started per call; SoundPool.play itself returns quickly, and the thread ends after it.
        new Thread(runnable).start();
    }

    /**
     * Plays the think sound on a new thread; callers check loaded first.
     */
    private void playThink(){
        Runnable runnable = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(runnable).start();
    }

    //проверка задания
    private void checkRule(){
        // The fifteen progress dots in order; count green dots are shown from the first one.
        int[] points = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6,R.id.point7,R.id.point8,R.id.point9,R.id.point10,R.id.point11,
                R.id.point12,R.id.point13,R.id.point14,R.id.point15};
        // Checked before count changes. Once three points are held, the next call turns off all
        // five level buttons, so the player cannot switch levels midway.
        if(count == 3){
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        // Right answer: praise sound, one more point, then every dot is reset and the first count
        // dots are painted green.
        if(answer){
            if(loaded){
                playAudio();
            }
            // Shifts the sound history after playAudio has been started: aud2 takes aud1 and aud1
            // takes aud.
            aud2 = aud1;
            aud1 = aud;
            // Capped at 15 so points[i] below never goes past the last dot.
            if(count < 15){
                count = count + 1;
            }
            //обычные точки
            for(int i = 0; i < 15; i++) {
                TextView textView = findViewById(points[i]);
                textView.setBackgroundResource(R.drawable.style_points);
            }
            //зелёные точки
            for(int i = 0; i < count; i++) {
                TextView textView = findViewById(points[i]);
                textView.setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            // Wrong-answer branch. It plays the think sound and, when count is above 0, adjusts
            // count and repaints the dots from it; a count of 1 drops to 0.
            if(loaded){
                playThink();
            }
            if(count > 0){
                if(count == 1){
                    count = 0;
                } else {
                    count = count - 0;
                }
                for(int i = 0; i < 14; i++){
                    TextView textView = findViewById(points[i]);
                    textView.setBackgroundResource(R.drawable.style_points);
                }
                for(int i = 0; i < count; i++) {
                    TextView textView = findViewById(points[i]);
                    textView.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }

    }

    //задержка
    private void fonThread(){
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // The sleep runs on a background thread so the UI keeps drawing during the
                    // pause.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Views may only be changed on the UI thread, so the new task is posted back to
                // it.
                MathLevel_2.this.runOnUiThread(new Runnable() {
                    public void run() {
                        checkTaskImage();
                        checkTaskNum();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    //проверка конца игры
    private void checkEnd(){
        if(count == 15){
            // Writes level 3 only when the stored level is 2 or lower, so higher progress is never
            // lowered.
            if(levelMath <= 2){ //сохранение
                SharedPreferences.Editor ed = save.edit();
                ed.putInt("levelMath", 3);
                ed.apply();
            }
            // The fanfare plays only if the sounds have loaded.
            if(loaded){
                Runnable runnable = new Runnable() {
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1f);
                    }
                };
                new Thread(runnable).start();
            }
            // Showing a fragment that is already added would fail, so any earlier instance is
            // dismissed first.
            if(dlg.isAdded()){
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            // On every other right answer the next task follows after the delay.
            fonThread();
        }
    }

    /**
     * Turns off all four choices so no second click counts while the solved task is shown.
     */
    public void blocked(){
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);
    }

    /**
     * Opens and frames the first levelMath level buttons, then marks level 2 as the current one.
     * With the default of 2, only levels 1 and 2 open.
     */
    public void checkLevel(){
        int[] levels = {R.id.ivMathLevel_1, R.id.ivMathLevel_2, R.id.ivMathLevel_3,
                R.id.ivMathLevel_4, R.id.ivMathLevel_5};
        // levels[i] is level i+1, so the loop covers every level up to levelMath.
        for(int i = 0; i < levelMath; i++){
            ImageView imageView = findViewById(levels[i]);
            imageView.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            imageView.setEnabled(true);
        }
        // Set after the loop so the current-level frame replaces the plain one given to level 2.
        levelTwo.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    //клик по 1
    public void onClick_1(View view) {
        // flag 0 means iv_21 holds the answer. The answer then fills the question mark and iv_5.
        if(flag == 0){
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv_5.setBackgroundResource(array.images[rule]);
            iv_question.setImageResource(array.images[rule]);
            answer = true;
            // Choices are blocked before scoring, so clicks during the 500 ms delay are ignored.
            blocked();
            checkRule();
            checkEnd();
            
        } else {
            // Wrong choice: it is framed red and spun, and the choices stay enabled so the player
            // can try again.
            answer = false;
            if(loaded){
                playThink();
            }
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);

        
        }
    }
    //клик по 2
    public void onClick_2(View view) {
        // Slot 1 is iv_22; handled like onClick_1.
        if (flag == 1) {
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv_5.setBackgroundResource(array.images[rule]);
            iv_question.setImageResource(array.images[rule]);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
            
        } else {
            answer = false;
            // Here the think sound is played straight on the UI thread rather than through
            // playThink.
            sp.play(sound, volume, volume, 1, 0, 1f);
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);

        
        }
    }
    //клик по 3
    public void onClick_3(View view) {
        
        // Slot 2 is iv_23; handled like onClick_1.
        if (flag == 2) {
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv_5.setBackgroundResource(array.images[rule]);
            iv_question.setImageResource(array.images[rule]);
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
    //клик по 4
    public void onClick_4(View view) {
        // Slot 3 is iv_24; handled like onClick_1.
        if (flag == 3) {
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv_5.setBackgroundResource(array.images[rule]);
            iv_question.setImageResource(array.images[rule]);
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

    //клик по Level1
    public void onClickMathLevel_1(View view) {
        // Level 1 opens whenever saved progress is at least 1.
        if (levelMath >= 1) {
            try {
                Intent intent = new Intent(MathLevel_2.this, MathLevel_1.class);
                // Released before startActivity. Any exception here is swallowed, and the screen
                // then stays where it is.
                sp.release();
                sp=null;
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }
    //клик по Level2
    public void onClickMathLevel_2(View view) {
    }
    //клик по Level3
    public void onClickMathLevel_3(View view) {
        // Level 3 opens only once this level has been passed, which saves progress 3.
        if (levelMath >= 3) {
            try {
                Intent intent = new Intent(MathLevel_2.this, MathLevel_3.class);
                sp.release();
                sp=null;
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }
    //клик по Level4
    public void onClickMathLevel_4(View view) {
        // Needs progress 4 or more.
        if (levelMath >= 4) {
            try {
                Intent intent = new Intent(MathLevel_2.this, MathLevel_4.class);
                sp.release();
                sp=null;
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }
    //клик по Level5
    public void onClickMathLevel_5(View view) {
        // Needs progress 5 or more.
        if (levelMath >= 5) {
            try {
                Intent intent = new Intent(MathLevel_2.this, MathLevel_5.class);
                sp.release();
                sp=null;
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }
    //клик по кнопкам диалога
    @Override
    public void onButtonSelected(int button) {
        // Button 1 restarts this level as a fresh activity, so count and the dots start from zero.
        if(button == 1) {
            try {
                Intent intent = new Intent(MathLevel_2.this, MathLevel_2.class);
                sp.release();
                sp=null;
                startActivity(intent);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            } catch (Exception e) {
            }
        }
        // Button 2 moves on to level 3, through the interstitial when one has loaded; its callback
        // then does the move.
        if(button == 2) {
            // When the ad is shown, navigation waits for its dismissal or failure callback.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(MathLevel_2.this);
            } else {
                try {
                    Intent intent = new Intent(MathLevel_2.this, MathLevel_3.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to MainActivity. Here startActivity comes before the pool is released, and any
        // exception is swallowed.
        try {
            Intent intent = new Intent(MathLevel_2.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp=null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e){

        }

    }
}
