/*
 * Runs a listening exercise for the numbers 71 to 80 on a screen of ten number buttons, with
 * spoken samples played through one shared SoundPool. With flag at 0, tapping a button only speaks
 * its number. Tapping the question button sets flag to 1 and starts a ten-round quiz, in which
 * number() picks the target into rule from one of two fixed orders and speaks it. A correct tap
 * plays a praise sound, locks the buttons, advances index through endQuestion and asks for the
 * next number after a pause, while a wrong tap plays a hint sound and marks the button red. After
 * the tenth correct answer flag goes back to 0, and the side and back buttons release the pool
 * before moving to another screen.
 */
package ru.selbetro.learnnumber;

import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class TaskLevel_8 extends AppCompatActivity {

    /**
     * animRotate marks a wrong quiz tap; animScale marks a free-play tap, a correct quiz tap or a
     * replay from the question button.
     */
    public Animation animRotate, animScale;
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, ivFlag;
    /**
     * Sample ids returned by sp.load: snd_1..snd_10 speak 71..80, sound is the hint for a wrong
     * tap, and sound0..sound3 are the four praise sounds; aud is the latest praise pick, and aud1
     * and aud2 are the two most recent picks, which the next pick avoids.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10, sound,
            sound0, sound1, sound2, sound3, aud, aud1, aud2;
    public int last, prev, cnt, past;
    public SoundPool sp;
    /**
     * Used as both the left and the right volume in every play call.
     */
    public float volume = 0.8f;
    /**
     * Set by the load listener as soon as any one sample finishes, whatever its status; every
     * playback call in the handlers is guarded by it.
     */
    private boolean loaded = false;
    /**
     * flag 0 is free play and 1 is the quiz; rule is the number last spoken or asked (71..80);
     * index counts quiz rounds from 0; option picks one of the two fixed orders in number(); max -
     * min = 9 is the index of the last round.
     */
    public int flag = 0, rule = 0, index = 0, option = 0,
            min = 71, max = 80;
    public Random random = new Random();

    /**
     * View ids in button order, so numbers[i] shows min + i; number() walks this array to clear
     * all ten highlights.
     */
    public int numbers[] = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5,
            R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //скрыть заголовок
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //полноэкранный режим
        setContentView(R.layout.task_layout);

        // The callback is empty, and the banner request below does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus){
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // From API 21 the pool is built with game/sonification attributes; older versions use the
        // legacy constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib);
            sp = builder.build();
        }

        else {
            // Legacy constructor: at most 3 streams at once on the music stream, with source
            // quality 0.
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Each load returns the id later passed to play, with load priority 1; the resources
        // as071..as080 load in order, so snd_k speaks 70 + k.
        snd_1 = sp.load(getApplicationContext(), R.raw.as071, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as072, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as073, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as074, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as075, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as076, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as077, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as078, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as079, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as080, 1);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        // The listener only flips the shared flag and does not record which sample or status
        // arrived.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // init binds the iv fields before any click handler, blocked() or unblocked() can touch
        // them.
        init();
        // With both history slots at 0, the first praise pick excludes 0, so the first praise is
        // sound1, sound2 or sound3.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Binds the ten buttons and sets their pictures so that ivK shows 70 + K, the same value the
     * handler for ivK writes into rule, plus the question button ivFlag.
     */
    private void init(){
        iv1 = findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_71);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_72);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_73);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_74);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_75);
        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_76);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_77);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_78);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_79);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_80);

        ivFlag = findViewById(R.id.ivFlag);
    }

    /**
     * Plays a praise sound on a new thread, avoiding either of the two praise sounds used most
     * recently.
     */
    private void playAudio() {
        Runnable runnable = new Runnable() {
            public void run() {

            aud = random.nextInt(4);
            // Rerolls until aud differs from both recent picks; four values with at most two
            // excluded always leave a choice. Example: aud1 = 2 and aud2 = 0 leave 1 or 3.
            while (aud == aud1 || aud == aud2){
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
            // Shifts the history so that the next call avoids this pick and the one before it.
            aud2 = aud1;
            aud1 = aud;
            }};
        new Thread(runnable).start();
    }

    /**
     * Plays the hint sound for a wrong quiz tap on a new thread.
     */
    private void playThink() {
        Runnable runnable = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);}};
        new Thread(runnable).start();
    }

    /**
     * Speaks the number in rule on a new thread, reading rule when the thread runs rather than
     * when it is started; a rule outside 71..80, such as its starting 0, plays nothing.
     */
    private void playNumber() {
        Runnable runnable = new Runnable() {
            public void run() {

        switch (rule){
            case 71: sp.play(snd_1, volume, volume, 1, 0, 1);
                break;
            case 72: sp.play(snd_2, volume, volume, 1, 0, 1);
                break;
            case 73: sp.play(snd_3, volume, volume, 1, 0, 1);
                break;
            case 74: sp.play(snd_4, volume, volume, 1, 0, 1);
                break;
            case 75: sp.play(snd_5, volume, volume, 1, 0, 1);
                break;
            case 76: sp.play(snd_6, volume, volume, 1, 0, 1);
                break;
            case 77: sp.play(snd_7, volume, volume, 1, 0, 1);
                break;
            case 78: sp.play(snd_8, volume, volume, 1, 0, 1);
                break;
            case 79: sp.play(snd_9, volume, volume, 1, 0, 1);
                break;
            case 80: sp.play(snd_10, volume, volume, 1, 0, 1);
                break;
        }


            }};
        new Thread(runnable).start();
    }

    //======================================================================================================================    ЦИФРЫ

    public void onClick_iv1(View view) {
        // Free play (flag 0) speaks 71 and highlights the button; in the quiz, a tap is judged
        // against rule. The other nine handlers repeat this flow with their own number.
        if (flag == 0){
            if (loaded) {
                // rule is written only once a sample has loaded, so an early tap highlights the
                // button without changing the target.
                rule = 71;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        }else {
            if (rule == 71) {
                if (loaded) {
                    playAudio();
                }
                // Buttons are locked before the next round is scheduled, so no second tap counts
                // during the pause; number() re-enables them.
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);

                // endQuestion must run before number(), so that index already points at the next
                // entry and, after the last round, number() sees the quiz as finished.
                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                // The red stroke stays until number() clears all backgrounds, and the buttons stay
                // enabled so another answer can be tried.
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the second button and the number 72.
     */
    public void onClick_iv2(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 72;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        }else {
            if (rule == 72) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv2.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv2.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the third button and the number 73.
     */
    public void onClick_iv3(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 73;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        }else {
            if (rule == 73) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv3.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv3.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the fourth button and the number 74.
     */
    public void onClick_iv4(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 74;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        }else {
            if (rule == 74) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv4.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv4.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the fifth button and the number 75.
     */
    public void onClick_iv5(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 75;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        }else {
            if (rule == 75) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv5.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv5.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the sixth button and the number 76.
     */
    public void onClick_iv6(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 76;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        }else {
            if (rule == 76) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv6.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv6.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the seventh button and the number 77.
     */
    public void onClick_iv7(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 77;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        }else {
            if (rule == 77) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv7.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv7.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the eighth button and the number 78.
     */
    public void onClick_iv8(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 78;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        }else {
            if (rule == 78) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv8.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv8.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the ninth button and the number 79.
     */
    public void onClick_iv9(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 79;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        }else {
            if (rule == 79) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv9.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv9.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, for the tenth button and the number 80.
     */
    public void onClick_iv10(View view) {
        if (flag == 0){
            if (loaded) {
                rule = 80;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        }else {
            if (rule == 80) {
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv10.startAnimation(animScale);

                endQuestion();
                number();
            }else {
                if (loaded) {
                    playThink();
                }
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv10.startAnimation(animRotate);
            }
        }
    }

    /**
     * Starts the next quiz round: a worker thread waits, then on the UI thread clears the
     * highlights, derives rule from index and option, speaks it and re-enables the buttons.
     */
    private void number() {
        Runnable runnable= new Runnable() {
            @Override
            public void run() {
                try {
                    // The 1.2 s pause leaves time for the praise sound and the scale animation
                    // before the highlights are cleared; an interrupt only prints the trace and
                    // then continues.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View changes must run on the UI thread, so the rest of the round is posted
                // there.
                runOnUiThread(new Runnable() {
                    public void run() {

                for (int i = 0; i < 10; i++) {
                    ImageView iv = findViewById(numbers[i]);
                    iv.setBackgroundResource(R.drawable.style_btn_num);
                }

                // Each table is a permutation of 0..9, so every number is asked exactly once per
                // quiz. Example: option 0 and index 0 give cnt 3, so rule is 74 and iv4 is the
                // correct button.
                if (option == 0) {
                    switch (index) {
                        case 0:
                            cnt = 3;
                            break;
                        case 1:
                            cnt = 7;
                            break;
                        case 2:
                            cnt = 9;
                            break;
                        case 3:
                            cnt = 4;
                            break;
                        case 4:
                            cnt = 8;
                            break;
                        case 5:
                            cnt = 2;
                            break;
                        case 6:
                            cnt = 5;
                            break;
                        case 7:
                            cnt = 0;
                            break;
                        case 8:
                            cnt = 6;
                            break;
                        case 9:
                            cnt = 1;
                            break;
                    }
                } else {
                    // Second order, chosen when option is 1. Example: index 0 gives cnt 9, so rule
                    // is 80.
                    switch (index) {
                        case 0:
                            cnt = 9;
                            break;
                        case 1:
                            cnt = 5;
                            break;
                        case 2:
                            cnt = 2;
                            break;
                        case 3:
                            cnt = 0;
                            break;
                        case 4:
                            cnt = 8;
                            break;
                        case 5:
                            cnt = 1;
                            break;
                        case 6:
                            cnt = 6;
                            break;
                        case 7:
                            cnt = 3;
                            break;
                        case 8:
                            cnt = 7;
                            break;
                        case 9:
                            cnt = 4;
                            break;
                    }
                }
                // Turns the offset into the spoken number: cnt 3 plus min 71 gives 74.
                rule = cnt + min;
                // After the tenth correct answer, endQuestion has moved index to 10: no case
                // matches, cnt keeps its old value, nothing is spoken, and index returns to 0 so
                // the next quiz starts at the first entry.
                if (index > max - min) {
                    index = 0;
                }else{
                // sp is null once the screen has been left during the pause.
                if (loaded && sp != null) {
                    playNumber();
                }}
                // Runs in both branches, so buttons are re-enabled for free play once the quiz
                // ends.
                unblocked();
            }});
        }};
        new Thread(runnable).start();
    }

    /**
     * While a quiz runs, the question button repeats the current target; otherwise it starts a new
     * quiz.
     */
    public void onClickQuestion(View view) {
        // Replays rule without changing it, for a child who missed the spoken number.
        if (flag == 1){
            if (loaded) {
                playNumber();
            }
            ivFlag.startAnimation(animScale);
        }
        // Tested after the replay branch, so the tap that starts a quiz does not also replay a
        // stale rule.
        if (flag != 1){
            flag = 1;
            // Picks one of the two fixed orders, 0 or 1, for this whole quiz.
            option = random.nextInt(2);
            blocked();
            number();
            // The speaker icon shows that the question button now replays the target.
            ivFlag.setBackgroundResource(R.drawable.style_btn_num); //смена фона
            ivFlag.setImageResource(R.drawable.speaker);} //смена рисунка на динамик
    }

    /**
     * Called after each correct quiz answer: when index is 9, the round just won was the tenth, so
     * flag and the question icon return to free-play state; index always advances, reaching 10
     * after the last round.
     */
    public void endQuestion(){
        if (index == (max - min)) {
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke); //смена фона
            ivFlag.setImageResource(R.drawable.question); //смена рисунка на знак вопроса
        }
        index ++;
    }

    /**
     * Disables all ten number buttons while a round is being set up.
     */
    private void blocked(){
        iv1.setEnabled(false);
        iv2.setEnabled(false);
        iv3.setEnabled(false);
        iv4.setEnabled(false);
        iv5.setEnabled(false);
        iv6.setEnabled(false);
        iv7.setEnabled(false);
        iv8.setEnabled(false);
        iv9.setEnabled(false);
        iv10.setEnabled(false);
    }

    /**
     * Re-enables all ten number buttons; called by number() at the end of every round.
     */
    private void unblocked(){
        iv1.setEnabled(true);
        iv2.setEnabled(true);
        iv3.setEnabled(true);
        iv4.setEnabled(true);
        iv5.setEnabled(true);
        iv6.setEnabled(true);
        iv7.setEnabled(true);
        iv8.setEnabled(true);
        iv9.setEnabled(true);
        iv10.setEnabled(true);
    }

    /**
     * Opens the level-7 screen. The pool is released and nulled so that a round still waiting in
     * number() skips playback; any exception skips the remaining steps and leaves this screen
     * open.
     */
    public void onClickLeft(View view) {
    try {
        Intent intent = new Intent(this, TaskLevel_7.class);
        startActivity(intent);
        sp.release();
        sp = null;
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    } catch (Exception e) {
    }}

    /**
     * Opens the level-9 screen, with the same pool release, transition and error handling as
     * onClickLeft.
     */
    public void onClickRight(View view) {
    try {
        Intent intent = new Intent(this, TaskLevel_9.class);
        startActivity(intent);
        sp.release();
        sp = null;
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    } catch (Exception e) {
    }}

    /**
     * Back returns to MainActivity instead of just closing, releasing the pool the same way as the
     * side buttons.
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
    }}

}
