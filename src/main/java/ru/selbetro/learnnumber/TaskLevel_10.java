/*
 * Runs a number-learning screen for the values 91 to 100, each shown as one of ten image buttons
 * with its own recorded sound. In free mode (flag 0) tapping a button speaks its number. Tapping
 * the question button switches to quiz mode (flag 1), where number() speaks a target taken from
 * one of two fixed orders and each button handler compares its own value with rule. A correct tap
 * plays praise, locks the buttons, advances index through endQuestion() and schedules the next
 * target; a wrong tap plays a hint sound and marks the button red. Sounds and the delayed step run
 * on short-lived background threads, view changes go back through runOnUiThread, and leaving the
 * screen releases the SoundPool and sets sp to null, which the delayed step checks.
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

/**
 * State lives in fields shared by the UI thread and the sound and delay threads: flag selects free
 * or quiz mode, rule holds the number currently asked or last tapped, and index counts answered
 * questions in the current round.
 */
public class TaskLevel_10 extends AppCompatActivity {

    /**
     * Button views for 91 through 100 in order; they stay null until init() runs in onCreate.
     */
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;
    /**
     * animScale marks an accepted tap and animRotate a wrong quiz answer.
     */
    public Animation animRotate, animScale;
    // Звуки
    public SoundPool sp;
    /**
     * Left and right volume passed to every sp.play call.
     */
    public float volume = 0.8f;
    /**
     * Sample IDs returned by sp.load: snd_1 to snd_10 speak 91 to 100, sound0 to sound3 are the
     * four clips playAudio chooses from after a correct answer, and sound is played by playThink
     * after a wrong one; aud, aud1 and aud2 hold the current and the two previous praise picks.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10,
            sound0, sound1, sound2, sound3, sound, aud, aud1, aud2;
    /**
     * Set by the load-complete callback; every handler skips sound while it is false but still
     * updates the views.
     */
    private boolean loaded = false;
    // Управление кнопками
    public int flag = 0, rule = 0, index = 0;
    /**
     * Chooses which of the two fixed question orders number() uses; onClickQuestion sets it to 0
     * or 1 at random at the start of each round.
     */
    public int option = 0;
    /**
     * max - min is 9, so index runs 0 to 9 over a round of ten questions, and rule = min + cnt in
     * number() lands in 91 to 100.
     */
    public int prev, cnt, last, past, min = 91, max = 100; // min & max - диапазон воспроизводимых чисел
    /**
     * Used by playAudio on its worker thread and by onClickQuestion on the UI thread.
     */
    public Random random = new Random();
    /**
     * Question button; its background and image show whether a quiz round is running.
     */
    public ImageView ivFlag;

    /**
     * Sets up the full-screen layout and banner ad, loads both animations and all fifteen sound
     * samples, then binds the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which comes after it here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // The completion callback is empty, so the ad request below is sent without waiting for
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

        // SoundPool
        // Android 5 Lollipop or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the pool is built with game usage and sonification content
            // attributes.
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib)
                    .build();
            // Before Android 5 earlier
        } else {
            // Older constructor: up to three simultaneous streams on the music stream, with
            // quality argument 0.
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Each load returns its ID at once while decoding continues in the background, so these
        // fields are set before the samples are ready to play.
        snd_1 = sp.load(getApplicationContext(), R.raw.as091, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as092, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as093, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as094, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as095, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as096, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as097, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as098, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as099, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as100, 1);
        sound=sp.load(getApplicationContext(), R.raw.think, 1);
        sound0=sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1=sp.load(getApplicationContext(), R.raw.good, 1);
        sound2=sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3=sp.load(getApplicationContext(), R.raw.wtg, 1);
        // Fires once per loaded sample; the first call sets loaded and later calls leave it true.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // init() must run before any handler, since the handlers and blocked() use the iv fields
        // directly.
        init();
        // With both at zero, the first praise pick can only be 1, 2 or 3.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Same order as iv1 to iv10, so numbers[i] is the view showing 91 + i; number() walks it to
     * reset every background.
     */
    public int[] numbers = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5,
        R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10,};

    /**
     * Binds the ten number buttons and the question button; the images are set in code, so button
     * k shows 90 + k.
     */
    private void init() {
        iv1 = findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_91);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_92);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_93);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_94);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_95);
        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_96);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_97);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_98);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_99);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_100);
        ivFlag = findViewById(R.id.ivFlag);
    }
    
    /**
     * Plays a praise clip on a new thread, avoiding the two clips chosen last.
     */
    private void playAudio() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Draws 0 to 3 until the result differs from both aud1 and aud2; at most two
                // values are excluded, so at least two remain and the loop ends. Example: aud1 = 2
                // and aud2 = 1 leave 0 or 3.
                aud = random.nextInt(4);
                while(aud == aud1 || aud == aud2) {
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
                // Shifts the history so the next call excludes this pick and the one before it.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Plays the wrong-answer hint on its own thread.
     */
    private void playThink() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound,  volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Speaks the number held in rule when the thread runs, not when it was started. Values outside
     * 91 to 100, such as the initial 0, match no case and play nothing.
     */
    private void playNumber() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                switch (rule) {
                    case 91:
                        sp.play(snd_1,  volume, volume, 1, 0, 1);
                    break;
                    case 92:
                        sp.play(snd_2,  volume, volume, 1, 0, 1);
                    break;
                    case 93:
                        sp.play(snd_3,  volume, volume, 1, 0, 1);
                    break;
                    case 94:
                        sp.play(snd_4,  volume, volume, 1, 0, 1);
                    break;
                    case 95:
                        sp.play(snd_5,  volume, volume, 1, 0, 1);
                    break;
                    case 96:
                        sp.play(snd_6,  volume, volume, 1, 0, 1);
                    break;
                    case 97:
                        sp.play(snd_7,  volume, volume, 1, 0, 1);
                    break;
                    case 98:
                        sp.play(snd_8,  volume, volume, 1, 0, 1);
                    break;
                    case 99:
                        sp.play(snd_9,  volume, volume, 1, 0, 1);
                    break;
                    case 100:
                         sp.play(snd_10, volume, volume, 1, 0, 1);
                    break;
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Handler for the 91 button; the nine below follow the same pattern with their own value. In
     * free mode it speaks 91. In quiz mode a match with rule is a correct answer: praise, lock all
     * buttons, mark green, advance with endQuestion() and schedule the next question through
     * number(). Any other value plays the hint and marks the button red without advancing.
     */
    public void onClick_iv1(View v) {
        if (flag == 0) {
            if (loaded) {
                // rule is set only inside the loaded check, so before loading the tap still
                // animates but leaves rule unchanged.
                rule = 91;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        } else if (rule == 91) {
            if (loaded) playAudio();
            // Locking keeps further taps from scoring again during the 1200 ms pause in number();
            // unblocked() there releases them.
            blocked();
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
            // endQuestion() runs before number(), so number() already sees the advanced index.
            endQuestion();
            number();
        } else {
            // A red button stays red until number() resets all backgrounds after the next correct
            // answer.
            if (loaded) playThink();
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv1.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 92.
     */
    public void onClick_iv2(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 92;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        } else if (rule == 92) {
            if (loaded) playAudio();
            blocked();
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv2.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 93.
     */
    public void onClick_iv3(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 93;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        } else if (rule == 93)
        {
            if (loaded) playAudio();
            blocked();
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv3.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 94.
     */
    public void onClick_iv4(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 94;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        } else if (rule == 94) {
            if (loaded) playAudio();
            blocked();
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv4.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 95.
     */
    public void onClick_iv5(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 95;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        } else if (rule == 95){
            if (loaded) playAudio();
            blocked();
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv5.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 96.
     */
    public void onClick_iv6(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 96;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        } else if (rule == 96) {
            if (loaded) playAudio();
            blocked();
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv6.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 97.
     */
    public void onClick_iv7(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 97;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        } else if (rule == 97) {
            if (loaded) playAudio();
            blocked();
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv7.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 98.
     */
    public void onClick_iv8(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 98;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        } else if (rule == 98) {
            if (loaded) playAudio();
            blocked();
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv8.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 99.
     */
    public void onClick_iv9(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 99;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        } else if (rule == 99) {
            if (loaded) playAudio();
            blocked();
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv9.startAnimation(animRotate);
        }
    }
    /**
     * Same as onClick_iv1 for the value 100.
     */
    public void onClick_iv10(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 100;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        } else if (rule == 100) {
            if (loaded) playAudio();
            blocked();
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) playThink();
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv10.startAnimation(animRotate);
        }
    }

    /**
     * Advances the quiz: waits on a background thread, then on the UI thread clears every button
     * background, picks the next target from index and option, speaks it and unlocks the buttons.
     */
    private void number() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // The pause lets the praise clip and green highlight show before the next
                    // number; an interrupt only prints the trace and continues at once.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // View changes have to happen on the UI thread, so the rest runs through
                // runOnUiThread after the sleep.
                runOnUiThread(new Runnable() {
                    public void run() {
                        for(int i=0; i < 10; i++) {
                            ImageView iv = findViewById(numbers[i]);
                            iv.setBackgroundResource(R.drawable.style_btn_num);
                            }
                        // Each table maps index 0 to 9 to a distinct offset 0 to 9, so one round
                        // asks every number exactly once. Example: option 0 with index 0 gives cnt
                        // 3 and rule 94; option 1 with index 0 gives cnt 9 and rule 100.
                        if (option == 0) {
                            switch (index) {
                                case 0:
                                    cnt = 3;
                                    break;
                                case 1:
                                    cnt = 7;
                                    break;
                                case 2:
                                    cnt = 1;
                                    break;
                                case 3:
                                    cnt = 4;
                                    break;
                                case 4:
                                    cnt = 9;
                                    break;
                                case 5:
                                    cnt = 2;
                                    break;
                                case 6:
                                    cnt = 5;
                                    break;
                                case 7:
                                    cnt = 8;
                                    break;
                                case 8:
                                    cnt = 6;
                                    break;
                                case 9:
                                    cnt = 0;
                                    break;
                            }
                        } else {
                            // Second order, used when option is 1.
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
                        rule = min + cnt;
                        // After the tenth correct answer endQuestion() has raised index to 10,
                        // which matches no case above; this branch resets index to 0 for the next
                        // round and speaks nothing.
                        if (index > (max - min)) {
                            index = 0;
                        } else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) playNumber();
                        }
                        // Reached on both branches, so the buttons are unlocked even after a round
                        // ends.
                        unblocked();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * While a round runs (flag 1) a tap repeats the current number; otherwise it starts a round
     * with a random order, locks the buttons, schedules the first target through number() and
     * shows the speaker icon.
     */
    public void onClickQuestion(View v) {
        if (flag == 1) {
            if (loaded) playNumber();
            ivFlag.startAnimation(animScale);
        }
        // The first block leaves flag unchanged, so at most one of the two branches runs per tap.
        if (flag != 1) {
            flag = 1;
            option = random.nextInt(2);
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }

    /**
     * Called on each correct answer before number(). When the answered question was the last one
     * (index 9, equal to max - min), it returns to free mode and restores the question icon; index
     * still rises to 10, which number() then resets to 0.
     */
    public void endQuestion() {
        if (index == (max - min)) {
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        index++;
    }

    /**
     *  Блокировка кнопок <p>
     *      Используется на время работы потока number() для защиты от множественного нажатия
     */
    private void blocked() {
        // Disabled views stop clicks reaching the handlers; the question button is not locked.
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
     * Called only from number() on the UI thread, after the next target is set.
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
     * Opens level 9, releases the SoundPool and closes this screen. Nulling sp makes a pending
     * number() step skip playback. An exception from any step is caught and ignored, in which case
     * the later steps such as finish() do not run.
     */
    public void onClickLeft(View v){
        try {
            startActivity(new Intent(TaskLevel_10.this, TaskLevel_9.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch(Exception e) {
        }
    }

    /**
     * Same teardown as onClickLeft, but opens MainActivity.
     */
    public void onClickRight(View v){
        try {
            startActivity(new Intent(TaskLevel_10.this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch(Exception e) {
        }
    }

    /**
     * Replaces the default back action with the same steps as onClickRight, so the SoundPool is
     * released on this path too.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(TaskLevel_10.this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch(Exception e) {
        }
    }

}
