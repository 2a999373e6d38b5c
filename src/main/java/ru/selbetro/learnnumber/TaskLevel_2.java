/*
 * Runs a listening drill for the numbers 11 to 20, in which ten image buttons show the numbers and
 * a SoundPool speaks them and plays feedback. While flag is 0, a tap only speaks and highlights
 * that number. Tapping ivFlag sets flag to 1 and starts a round: number() pauses, picks the next
 * target from one of two fixed orders, stores it in rule and speaks it, and each click handler
 * compares its own number with rule. A correct tap blocks the buttons, plays praise, advances
 * index through endQuestion and schedules the next target, while a wrong tap plays a hint sound
 * and marks the button red. onClickLeft, onClickRight and the back key open another screen,
 * release the pool and finish this one.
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

import java.util.Random;

public class TaskLevel_2 extends AppCompatActivity {
    /**
     * Left and right channel volume passed to every SoundPool.play call in this class.
     */
    public float volume = 0.8f;
    /**
     * Every playback path checks this, directly or in its caller, so nothing is played before the
     * pool has reported a loaded sample.
     */
    private boolean loaded=false;
    public ImageView iv1, iv2, iv3, iv4, iv5;
    public ImageView iv6, iv7, iv8, iv9, iv10;
    public ImageView ivFlag;
    public Animation animRotate, animScale;
    public SoundPool sp;
    public int prev, last, past;
    /**
     * aud is the praise sound picked by playAudio, and aud1 and aud2 hold the last two picks, so a
     * new pick never repeats either of them.
     */
    public int aud, aud1, aud2;
    /**
     * Sample IDs returned by sp.load; playNumber plays snd_1 for rule 11 and so on up to snd_10
     * for rule 20.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5;
    public int snd_6, snd_7, snd_8, snd_9, snd_10;
    /**
     * sound is played by playThink after a wrong tap, and sound0 to sound3 are the four candidates
     * playAudio chooses from after a correct one.
     */
    public int sound, sound0, sound1, sound2, sound3;
    /**
     * flag 0 is free mode and flag 1 means a round is running; rule holds the number that the
     * current tap or question refers to, 11 to 20.
     */
    public int flag = 0, rule = 0;
    /**
     * index is the position of the current question in the round, and option (0 or 1) selects
     * which of the two fixed orders number() uses.
     */
    public int index = 0, option = 0;
    /**
     * With 11 and 20, max-min is 9, so a round holds ten questions at indices 0 to 9.
     */
    public int min = 11, max = 20;  // Диапазон
    public Random random = new Random();
    /**
     * View IDs in button order, so number() can reset all ten backgrounds by loop index.
     */
    public int[] numbers = new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10};
    /**
     * Offset of the current target from min, chosen in number() from the active order table.
     */
    public int cnt;
    /**
     * Builds the screen, loads the banner ad, prepares the animations and the SoundPool with all
     * fifteen samples, then binds the views; a round starts only from onClickQuestion.
     */
    @SuppressWarnings("deprecation") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FULLSCREEN MODE
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // Убираем заголовок
        // The title request just above must come before setContentView, as Android requires, and
        // these flags make the window full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {});
        // The banner view lives in task_layout, so this lookup has to follow setContentView.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Both animations are shared by all buttons: animScale marks a spoken or correct number
        // and ivFlag taps, and animRotate marks a wrong answer.
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        // Работаем со звуком
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and later build the pool with game-usage attributes; older versions use the
            // deprecated constructor with up to three streams on the music stream, whose warning
            // is suppressed on onCreate.
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib)
                    .build();
        }
        else sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // Loading is asynchronous: each call returns a sample ID at once, and play calls are gated
        // by loaded.
        snd_1 = sp.load(getApplicationContext(), R.raw.as011, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as012, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as013, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as014, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as015, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as016, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as017, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as018, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as019, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as020, 1);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        // The listener sets loaded on its first callback, whatever the status, so true means at
        // least one sample has finished loading, not all fifteen.
        sp.setOnLoadCompleteListener((soundPool, sampleId, status) -> loaded = true);
        // init must run after setContentView because it looks up views from task_layout.
        init();
        // Both history slots start at 0, so the first praise pick excludes only sound0.
        aud1 = 0; aud2 = 0;
    }

    /**
     * Binds the ten number buttons and ivFlag and gives each button its picture, 11 to 20 in
     * order; the click handlers, blocked and unblocked all use these fields.
     */
    private void init() {
        iv1=findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_11);
        iv2=findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_12);
        iv3=findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_13);
        iv4=findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_14);
        iv5=findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_15);
        iv6=findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_16);
        iv7=findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_17);
        iv8=findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_18);
        iv9=findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_19);
        iv10=findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_20);
        ivFlag=findViewById(R.id.ivFlag);
    }

    /**
     * Plays one praise sound on a background thread. It draws 0 to 3 and redraws until the value
     * differs from both aud1 and aud2; at least two values always qualify, so the loop ends.
     * Example: with aud1=2 and aud2=0, a draw of 2 is rejected, then a draw of 3 plays sound3 and
     * shifts the history to aud1=3 and aud2=2.
     */
    private void playAudio() {
        Runnable r = () -> {
            aud=random.nextInt(4);
            while (true) {
                if (aud != aud1 && aud != aud2) {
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
                    // Shift the history only after a valid pick, so aud1 is the latest sound and
                    // aud2 the one before it.
                    aud2 = aud1;
                    aud1 = aud;
                    break;
                }
                aud = random.nextInt(4);
            }
        };
        new Thread(r).start();
    }

    /**
     * Plays the hint sound for a wrong answer on its own thread.
     */
    private void playThink() {
        Runnable r = () -> {
            sp.play(sound, volume, volume, 1, 0, 1f);
        };
        new Thread(r).start();
    }

    /**
     * Plays the sample for whatever rule holds when the thread runs, so callers set rule first;
     * values outside 11 to 20 play nothing.
     */
    private void playNumber() {
        Runnable r = () -> {
            switch (rule) {
                case 11: sp.play(snd_1, volume, volume, 1, 0, 1f);  break;
                case 12: sp.play(snd_2, volume, volume, 1, 0, 1f);  break;
                case 13: sp.play(snd_3, volume, volume, 1, 0, 1f);  break;
                case 14: sp.play(snd_4, volume, volume, 1, 0, 1f);  break;
                case 15: sp.play(snd_5, volume, volume, 1, 0, 1f);  break;
                case 16: sp.play(snd_6, volume, volume, 1, 0, 1f);  break;
                case 17: sp.play(snd_7, volume, volume, 1, 0, 1f);  break;
                case 18: sp.play(snd_8, volume, volume, 1, 0, 1f);  break;
                case 19: sp.play(snd_9, volume, volume, 1, 0, 1f);  break;
                case 20: sp.play(snd_10, volume, volume, 1, 0, 1f); break;
            }
        };
        new Thread(r).start();
    }

    /**
     * The ten handlers below share this shape and differ only in their number. In free mode a
     * handler sets rule to its own number and speaks it, though rule changes only once sounds are
     * loaded, then highlights the button green. During a round it compares the target in rule with
     * its own number.
     */
    public void onClick_iv1(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 11;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        }
        else {
            // On a correct tap, blocked() stops further taps before endQuestion advances index,
            // and number() re-enables the buttons after its pause.
            if (rule == 11) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                // On a wrong tap, index stays unchanged so the same target can be tried again, and
                // the red background remains until number() next resets all buttons.
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv2(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 12;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        }
        else {
            if (rule == 12) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv2.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv2.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv3(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 13;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        }
        else {
            if (rule == 13) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv3.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv3.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv4(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 14;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        }
        else {
            if (rule == 14) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv4.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv4.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv5(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 15;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        }
        else {
            if (rule == 15) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv5.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv5.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv6(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 16;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        }
        else {
            if (rule == 16) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv6.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv6.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv7(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 17;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        }
        else {
            if (rule == 17) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv7.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv7.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv8(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 18;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        }
        else {
            if (rule == 18) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv8.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv8.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv9(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 19;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        }
        else {
            if (rule == 19) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv9.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv9.startAnimation(animRotate);
            }
        }
    }
    public void onClick_iv10(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 20;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        }
        else {
            // rule equals 20 only when the chosen offset cnt is 9.
            if (rule == 20) {
                // Правильно
                if (loaded) playAudio();
                blocked();
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv10.startAnimation(animScale);
                endQuestion();
                number();
            } else {  // Не правильно
                if (loaded) playThink();
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv10.startAnimation(animRotate);
            }
        }
    }
    /**
     * Schedules the next question: it sleeps 1200 ms off the UI thread so the feedback can finish,
     * then on the UI thread clears every background, sets rule to the next target, speaks it and
     * re-enables the buttons.
     */
    private void number() {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1200);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TaskLevel_2.this.runOnUiThread(new Runnable(){
                    public void run() {
                        // Clears any red left by wrong taps and any green left by free-mode taps
                        // or the correct answer.
                        for (int i = 0; i < 10; i++) {
                            ImageView iv = findViewById(numbers[i]);
                            iv.setBackgroundResource(R.drawable.style_btn_num);
                        }
                        // There are two fixed orders of the offsets 0 to 9, each using every
                        // offset exactly once, so a round asks each number once. Example: option 0
                        // with index 1 gives cnt 6 and rule 17, and option 1 with index 3 gives
                        // cnt 9 and rule 20.
                        if (option == 0) {
                            switch (index) {
                                case 0: cnt = 2; break;
                                case 1: cnt = 6; break;
                                case 2: cnt = 0; break;
                                case 3: cnt = 3; break;
                                case 4: cnt = 8; break;
                                case 5: cnt = 1; break;
                                case 6: cnt = 4; break;
                                case 7: cnt = 7; break;
                                case 8: cnt = 5; break;
                                case 9: cnt = 9; break;
                            }
                        }
                        else {
                            switch (index) {
                                case 0: cnt = 8; break;
                                case 1: cnt = 4; break;
                                case 2: cnt = 1; break;
                                case 3: cnt = 9; break;
                                case 4: cnt = 7; break;
                                case 5: cnt = 0; break;
                                case 6: cnt = 5; break;
                                case 7: cnt = 2; break;
                                case 8: cnt = 6; break;
                                case 9: cnt = 3; break;
                            }
                        }
                        // At index 10 no case matches and cnt keeps its last value, but flag is
                        // already 0 then, so rule is not compared against taps.
                        rule = min + cnt;
                        // index passes max-min only after endQuestion has counted the tenth
                        // answer; it is rewound to 0 for the next round and nothing is spoken.
                        if (index > (max-min)) {
                            index = 0;
                        }
                        else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) playNumber();
                        }
                        // This runs on both branches, so the buttons become usable again in free
                        // mode once a round ends.
                        unblocked();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    /**
     * During a round, a tap on ivFlag replays the current target. Otherwise it starts a round: it
     * picks one of the two orders at random, blocks the buttons, lets number() speak the first
     * target after its pause, and turns ivFlag into a speaker button. index is already 0 here,
     * from its initial value or from number() after the previous round.
     */
    public void onClickQuestion(View v) {
        if (flag == 1) {
            if (loaded) playNumber();
            ivFlag.startAnimation(animScale);
        }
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
     * Called after each correct answer. The check uses index before the increment, so it is true
     * on the tenth question (index 9); flag returns to 0, ivFlag shows the question picture again,
     * and index becomes 10 for number() to rewind.
     */
    public void endQuestion() {
        if (index == (max-min)) {  // Конец цикла
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        index++;
    }

    /**
     * Disables all ten buttons so taps during the pause in number() are ignored; only number()
     * calls unblocked to undo this.
     */
    private void blocked() {
        iv1.setEnabled(false); iv2.setEnabled(false); iv3.setEnabled(false); iv4.setEnabled(false); iv5.setEnabled(false);
        iv6.setEnabled(false); iv7.setEnabled(false); iv8.setEnabled(false); iv9.setEnabled(false); iv10.setEnabled(false);
    }

    private void unblocked() {
        iv1.setEnabled(true); iv2.setEnabled(true); iv3.setEnabled(true); iv4.setEnabled(true); iv5.setEnabled(true);
        iv6.setEnabled(true); iv7.setEnabled(true); iv8.setEnabled(true); iv9.setEnabled(true); iv10.setEnabled(true);
    }

    /**
     * Opens TaskLevel_1, releases the pool and nulls sp so a pending number() pass skips playback,
     * then finishes with a fade transition; an exception is caught and ignored, skipping the
     * remaining steps.
     */
    public void onClickLeft(View view) {
        try {
            startActivity(new Intent(TaskLevel_2.this, TaskLevel_1.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception e) {
        }
    }

    /**
     * Same sequence as onClickLeft, going to TaskLevel_3.
     */
    public void onClickRight(View view) {
        try {
            startActivity(new Intent(TaskLevel_2.this, TaskLevel_3.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception e) {
        }
    }

    /**
     * The back key goes to MainActivity with the same release-and-finish steps, replacing the
     * default back behaviour since super.onBackPressed is not called.
     */
    @Override public void onBackPressed() {
        try {
            startActivity(new Intent(TaskLevel_2.this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception e) {
        }

    }
}
