/*
 * Runs a number-recognition screen for 21 to 30: ten image views show the numbers, and a SoundPool
 * plays a spoken sample for each number plus praise and retry sounds. In free mode (flag 0)
 * tapping a number just speaks it. Tapping the question view starts quiz mode (flag 1): number()
 * picks the target into rule from one of two fixed orders chosen by option and speaks it, and each
 * tap is checked against rule. A correct tap blocks the views, advances index through endQuestion
 * and calls number() again, which waits 1.2 seconds on a worker thread and then resets the views
 * and asks the next number on the UI thread. After ten correct answers endQuestion returns to free
 * mode, and the navigation handlers release the SoundPool and null sp before finishing the screen.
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

public class TaskLevel_3 extends AppCompatActivity {

    /**
     * The scale animation marks a played or correct tap; the rotate animation marks a wrong answer
     * in quiz mode.
     */
    public Animation animRotate, animScale;

    /**
     * Created in onCreate, then released and set to null by the three navigation handlers;
     * number() checks for null because its delayed callback can run after that.
     */
    public SoundPool sp;
    /**
     * Used as both left and right volume in every play call, on SoundPool's 0 to 1 scale.
     */
    public float volume=0.8f;
    /**
     * Set by the load listener; each play path tests it first, so taps made before it is set still
     * recolour and animate but stay silent.
     */
    private boolean loaded = false;
    /**
     * Sample IDs returned by SoundPool.load: snd_1 to snd_10 hold the spoken numbers 21 to 30 in
     * order, sound is the retry sound, and sound0 to sound3 are the four praise sounds chosen by
     * playAudio.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10, sound, sound0, sound1, sound2, sound3;

    public ImageView ivFlag;
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;

    /**
     * 0 is free mode, where a tap speaks the tapped number; 1 is quiz mode, where a tap is judged
     * against rule. onClickQuestion sets it to 1 and endQuestion sets it back to 0 after the last
     * question.
     */
    public int flag=0;
    /**
     * The number in play, 21 to 30: in quiz mode the expected answer set by number(), in free mode
     * the last tapped number; playNumber reads it to pick the sample.
     */
    public int rule=0;
    /**
     * Position in the question order, 0 to 9 while a round runs; endQuestion raises it to 10 after
     * the last answer and number() then resets it to 0.
     */
    public int index=0;
    public int prev, last, past;
    /**
     * Selects which of the two fixed question orders number() uses; drawn anew as 0 or 1 at the
     * start of each round.
     */
    public int option=0;

    /**
     * min and max bound the numbers on this screen, so max-min, which is 9, is the last question
     * index; cnt is the offset from min of the current target.
     */
    public int min=21, max=30,cnt;
    /**
     * aud is the latest praise index, aud1 and aud2 the two before it; onCreate zeroes them, so
     * the first praise of the screen is never index 0.
     */
    public int aud, aud1, aud2;

    public Random random = new Random();
    /**
     * View IDs in the same order as iv1 to iv10, letting number() reset all ten backgrounds in one
     * loop.
     */
    public int[] numbers = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10 };

    /**
     * Builds the full-screen layout, starts a banner ad load, loads animations and sounds, binds
     * the views, and clears the praise history.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // The completion callback is empty, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // SoundPool.Builder and AudioAttributes need API 21; older devices use the constructor
        // with up to three simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sp = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        } else {
                sp = new SoundPool (3, AudioManager.STREAM_MUSIC, 0);
        }
        // Each load returns a sample ID kept in a field for later play calls; every sample gets
        // priority 1.
        snd_1 = sp.load(getApplicationContext(), R.raw.as021, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as022, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as023, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as024, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as025, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as026, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as027, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as028, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as029, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as030, 1);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        // Sets loaded from the load-complete callback; every sound path waits on this flag.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // init has to come after setContentView, since findViewById looks views up in the inflated
        // layout.
        init();
        aud1=0;
        aud2=0;
    }
    /**
     * Binds the ten number views and the question view and gives the number views the images 21 to
     * 30, matching the view order in numbers and the samples snd_1 to snd_10.
     */
    private void init() {
        iv1 = findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_21);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_22);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_23);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_24);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_25);
        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_26);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_27);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_28);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_29);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_30);
        ivFlag = findViewById(R.id.ivFlag);
    }

    //Рандом аудио
    private void playAudio() {
        // Picks a praise sound at random, redrawing while the pick equals either of the last two,
        // so no praise repeats within three consecutive correct answers. With four choices and at
        // most two excluded, at least two values always remain. Example: aud1=2 and aud2=0 allow
        // only 1 or 3; after a pick of 3 the history becomes aud1=3, aud2=2.
        Runnable audioTask = new Runnable() {
            public void run() {
                aud = random.nextInt(4);
                while (aud == aud1 || aud == aud2){
                    aud = random.nextInt(4);
                }
                switch (aud) {
                    case 0:
                        sp.play(sound0, volume, volume, 1, 0, 1f);  //brick
                        break;
                    case 1:
                        sp.play(sound1, volume, volume, 1, 0, 1f);  //good
                        break;
                    case 2:
                        sp.play(sound2, volume, volume, 1, 0, 1f);  //good1
                        break;
                    case 3:
                        sp.play(sound3, volume, volume, 1, 0, 1f);  //wtg
                        break;
                }
                // Shifts the history so the previous latest pick becomes the older one.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        // Each call starts its own thread for the play call, so the click handler returns at once.
        new Thread(audioTask).start();
    }
    //Думай еще
    private void playThink() {
            // Plays the retry sound once on a new thread; used after a wrong tap in quiz mode.
            Runnable thinkTask = new Runnable() {
                public void run() {
                    // Arguments are left and right volume, priority 1, loop 0 for a single play,
                    // and rate 1 for normal speed.
                    sp.play(sound, volume, volume, 1, 0, 1f);
                }
            };
            new Thread(thinkTask).start();
    }
    //Воспроизведение аудио по цифре
    private void playNumber() {
        // Speaks the number held in rule on a new thread: 21 maps to snd_1 up to 30 to snd_10, and
        // a value outside 21 to 30 plays nothing. rule is read when the thread runs, not when
        // playNumber is called.
        Runnable numberTask = new Runnable() {
            public void run() {
                switch (rule) {
                    case 21:
                        sp.play(snd_1, volume, volume, 1, 0, 1f);
                    break;
                    case 22:
                        sp.play(snd_2, volume, volume, 1, 0, 1f);
                        break;
                    case 23:
                        sp.play(snd_3, volume, volume, 1, 0, 1f);
                        break;
                    case 24:
                        sp.play(snd_4, volume, volume, 1, 0, 1f);
                        break;
                    case 25:
                        sp.play(snd_5, volume, volume, 1, 0, 1f);
                        break;
                    case 26:
                        sp.play(snd_6, volume, volume, 1, 0, 1f);
                        break;
                    case 27:
                        sp.play(snd_7, volume, volume, 1, 0, 1f);
                        break;
                    case 28:
                        sp.play(snd_8, volume, volume, 1, 0, 1f);
                        break;
                    case 29:
                        sp.play(snd_9, volume, volume, 1, 0, 1f);
                        break;
                    case 30:
                        sp.play(snd_10, volume, volume, 1, 0, 1f);
                        break;
                }
            }
        };new Thread(numberTask).start();

    }
    //Клик по цифре 21
    public void onClick_iv1(View v) {
        // Free mode: speak 21 and highlight it. rule is only set while sounds are loaded, so
        // before that a tap changes nothing but the view.
        if (flag==0) {
            if (loaded) {
                rule = 21;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        }
        else {
            // Quiz mode. A match praises, blocks all views, advances the round with endQuestion
            // and schedules the next question; endQuestion runs first so number() sees the
            // advanced index. A miss plays the retry sound and marks this view red.
            if (rule==21){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                // The red stroke stays until number() resets all backgrounds after the next
                // correct answer, so earlier misses stay visible.
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }//22
    /**
     * onClick_iv2 to onClick_iv10 repeat the onClick_iv1 pattern for 22 to 30, differing only in
     * their view and value.
     */
    public void onClick_iv2(View v) {
        if (flag==0) {
            if (loaded) {
                rule = 22;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        }
        else {
            if (rule==22){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv2.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv2.startAnimation(animRotate);
            }
        }
    }//23
    public void onClick_iv3(View v) {
        if (flag==0) {
            if (loaded) {
                rule = 23;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        }
        else {
            if (rule==23){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv3.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv3.startAnimation(animRotate);
            }
        }
    }//24
    public void onClick_iv4(View v) {
        if (flag==0) {
            if (loaded) {
                rule = 24;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        }
        else {
            if (rule==24){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv4.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv4.startAnimation(animRotate);
            }
        }
    }//25
    public void onClick_iv5(View v) {
        if (flag==0) {
            if (loaded) {
                rule = 25;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        }
        else {
            if (rule==25){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv5.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv5.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv6(View v) {

        if (flag==0) {
            if (loaded) {
                rule = 26;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        }
        else {
            if (rule==26){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv6.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {

                if (loaded) {
                    playThink();
                }

                iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv6.startAnimation(animRotate);
            }
        }
    }//27
    public void onClick_iv7(View v) {

        if (flag==0) {
            if (loaded) {
                rule = 27;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        }
        else {
            if (rule==27){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv7.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {

                if (loaded) {
                    playThink();
                }

                iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv7.startAnimation(animRotate);
            }
        }
    }//28
    public void onClick_iv8(View v) {

        if (flag==0) {
            if (loaded) {
                rule = 28;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        }
        else {
            if (rule==28){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv8.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv8.startAnimation(animRotate);
            }
        }
    }//29
    public void onClick_iv9(View v) {

        if (flag==0) {
            if (loaded) {
                rule = 29;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        }
        else {
            if (rule==29){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv9.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv9.startAnimation(animRotate);
            }
        }
    }//30
    public void onClick_iv10(View v) {

        if (flag==0) {
            if (loaded) {
                rule = 30;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        }
        else {
            if (rule==30){
                if (loaded) {
                    playAudio();
                }
                blocked();
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv10.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) {
                    playThink();
                }
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv10.startAnimation(animRotate);
            }
        }
    }
    /**
     * Schedules the next question: a worker thread sleeps 1200 ms so the praise and highlight can
     * be seen, then passes the view work to the UI thread.
     */
    private void number() {
        Runnable numberTask = new Runnable() {
            public void run() {

                try {
                    // If the sleep is interrupted the trace is printed and the next question
                    // follows without the full pause.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View changes must run on the UI thread, so they are posted with runOnUiThread
                // after the sleep.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Clears the green and red strokes from all ten number views.
                        for (int i = 0; i < 10; i++) {
                            findViewById(numbers[i]).setBackgroundResource(R.drawable.style_btn_num);
                        }
                        // Each table maps index 0 to 9 onto each offset 0 to 9 exactly once, so a
                        // round asks every number once in a fixed order. Example with option 0:
                        // index 0 gives cnt 4, so rule 25; index 1 gives cnt 8, so rule 29.
                        if (option==0) {
                            switch (index) {
                                case 0:
                                    cnt = 4;
                                    break;
                                case 1:
                                    cnt = 8;
                                    break;
                                case 2:
                                    cnt = 0;
                                    break;
                                case 3:
                                    cnt = 5;
                                    break;
                                case 4:
                                    cnt = 9;
                                    break;
                                case 5:
                                    cnt = 3;
                                    break;
                                case 6:
                                    cnt = 6;
                                    break;
                                case 7:
                                    cnt = 1;
                                    break;
                                case 8:
                                    cnt = 7;
                                    break;
                                case 9:
                                    cnt = 2;
                                    break;
                            }
                        }
                        else {
                            // Second order; for example index 0 asks 21 and index 4 asks 30.
                            switch (index) {
                                case 0:
                                    cnt = 0;
                                    break;
                                case 1:
                                    cnt = 6;
                                    break;
                                case 2:
                                    cnt = 3;
                                    break;
                                case 3:
                                    cnt = 1;
                                    break;
                                case 4:
                                    cnt = 9;
                                    break;
                                case 5:
                                    cnt = 2;
                                    break;
                                case 6:
                                    cnt = 7;
                                    break;
                                case 7:
                                    cnt = 4;
                                    break;
                                case 8:
                                    cnt = 8;
                                    break;
                                case 9:
                                    cnt = 5;
                                    break;
                            }
                        }
                        // When index is 10 no case above matches, so cnt keeps the last offset and
                        // rule is recomputed from it.
                        rule = min + cnt;
                        // Past the last question index restarts at 0 and nothing is spoken,
                        // leaving the screen in the free mode that endQuestion already set.
                        if (index > max-min)
                            index = 0;
                        else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) {
                                playNumber();
                            }
                        }
                        // Re-enables taps in both branches, ending the block set by the correct
                        // answer or by onClickQuestion.
                        unblocked();
                    }
                });
            }
        };
        // Runs off the UI thread so the sleep does not freeze the screen.
        new Thread(numberTask).start();
    }
    //Клик по вопросу
    public void onClickQuestion(View v) {
        // During a round a tap on the question view repeats the current number.
        if (flag==1) {
            if (loaded) {
                playNumber();
            }
            ivFlag.startAnimation(animScale);
        }
        // Starts a round. The flag 1 check above runs first, so this same tap does not also
        // replay. index is 0 here, either from the start or reset by number() after the previous
        // round, and blocking keeps number taps out until the first question is set.
        if (flag!=1){
            flag=1;
            option=random.nextInt(2);
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }

    }

    /**
     * Called once per correct answer, before index is raised. On the answer at index 9, which is
     * max-min, it ends the round by returning to free mode and restoring the question icon; index
     * then becomes 10, which number() detects.
     */
    public void endQuestion() {
        if (index==max-min){
            flag=0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        index++;
    }

    /**
     * Disables every number view so taps during the 1.2 second pause are not handled.
     */
    private void blocked() {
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
     * Counterpart of blocked; called only from the UI-thread step of number().
     */
    private void unblocked() {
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
     * Opens the previous level. The pool is released and sp nulled before finish, so a pending
     * number() callback finds null and skips playback. An exception at any step is caught and
     * ignored, and the remaining steps are then not run.
     */
    public void onClickLeft(View v) {
        try {
            Intent intent = new Intent(this, TaskLevel_2.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Same sequence, opening the next level.
     */
    public void onClickRight(View v) {
        try {
            Intent intent = new Intent(this, TaskLevel_4.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {
        }
    }
    // переключение в меню
    @Override
    public void onBackPressed() {   //стандартное переключение при нажатии Назад на телефоне
        // Goes to the main menu in place of the default back action, with the same release and
        // finish sequence.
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
