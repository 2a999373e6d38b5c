/*
 * Runs a practice screen for the numbers 41 to 50. Ten tiles show the numbers; in free mode a tap
 * plays that number's sample. The question button switches to quiz mode. There, number() waits,
 * picks the next target from one of two fixed orders, plays it and re-enables the tiles. A correct
 * tap plays one of four feedback samples and moves on; a wrong tap plays the think sample. The
 * fields flag, rule, index and option carry this state between the click handlers and the delayed
 * UI callback, and one SoundPool plays every sample until a navigation handler releases it.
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
 * Screen for the 41 to 50 range; min and max fix the range, and tile N stands for min + N - 1.
 */
public class TaskLevel_5 extends AppCompatActivity {

    /**
     * Tiles iv1 to iv10 show 41 to 50 in order, so a tile's position in this list is the target
     * value minus min.
     */
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;
    public ImageView ivFlag;
    public Animation animRotate, animScale;
    public SoundPool sp;
    /**
     * Left and right volume passed to every SoundPool.play call.
     */
    public float volume = 0.8f;
    /**
     * Set true by the load listener on its first callback, whatever the status; until then taps
     * change visuals only and play nothing.
     */
    private boolean loaded = false;
    /**
     * SoundPool sample ids returned by load: snd_1 to snd_10 are the numbers 41 to 50, sound is
     * the think sample and sound0 to sound3 are the four feedback samples.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10, sound, sound0, sound1, sound2, sound3;
    /**
     * flag is 0 in free mode and 1 in quiz mode; rule is the number being played or asked; index
     * counts quiz questions from 0 to max - min; option picks one of the two question orders; cnt
     * is the offset of the current target from min.
     */
    public int cnt, index = 0, min = 41, max = 50, flag = 0, rule = 0, option = 0, prev, last, past;
    /**
     * aud is the latest feedback pick; aud1 and aud2 hold the two picks before it, so playAudio
     * can avoid repeating them.
     */
    public int aud, aud1, aud2;
    public Random random = new Random();
    /**
     * View ids in tile order, used by number() to reset every tile background in a loop.
     */
    public int[] numbers = new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags must be set before setContentView, or the title request has no effect.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // The completion callback is empty, so the ad request below is sent without waiting for
        // initialization.
        MobileAds.initialize(TaskLevel_5.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}});
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        // SoundPool.Builder and AudioAttributes need API 21; older devices fall back to the
        // constructor with three streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib);
            this.sp = builder.build();
        } else {
            this.sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // The samples load asynchronously; play calls made before a sample is ready produce no
        // sound, which is what the loaded flag guards against.
        snd_1 = sp.load(this.getApplicationContext(), R.raw.as041, 1);
        snd_2 = sp.load(this.getApplicationContext(), R.raw.as042, 1);
        snd_3 = sp.load(this.getApplicationContext(), R.raw.as043, 1);
        snd_4 = sp.load(this.getApplicationContext(), R.raw.as044, 1);
        snd_5 = sp.load(this.getApplicationContext(), R.raw.as045, 1);
        snd_6 = sp.load(this.getApplicationContext(), R.raw.as046, 1);
        snd_7 = sp.load(this.getApplicationContext(), R.raw.as047, 1);
        snd_8 = sp.load(this.getApplicationContext(), R.raw.as048, 1);
        snd_9 = sp.load(this.getApplicationContext(), R.raw.as049, 1);
        snd_10 = sp.load(this.getApplicationContext(), R.raw.as050, 1);
        sound = sp.load(this.getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(this.getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(this.getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(this.getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(this.getApplicationContext(), R.raw.wtg, 1);
        // The listener fires once for each sample, but loaded only ever goes from false to true.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {
                loaded = true;
            }
        });

        init();
        // Both history slots start at 0, so the first feedback pick is always 1, 2 or 3.
        aud1 = 0; aud2 = 0;
    }

    /**
     * Looks up each tile and sets its number image; it must run after setContentView and before
     * any click handler or blocked/unblocked touch the fields.
     */
    private void init() {
        iv1 = findViewById(R.id.iv1); iv1.setImageResource(R.drawable.num_41);
        iv2 = findViewById(R.id.iv2); iv2.setImageResource(R.drawable.num_42);
        iv3 = findViewById(R.id.iv3); iv3.setImageResource(R.drawable.num_43);
        iv4 = findViewById(R.id.iv4); iv4.setImageResource(R.drawable.num_44);
        iv5 = findViewById(R.id.iv5); iv5.setImageResource(R.drawable.num_45);
        iv6 = findViewById(R.id.iv6); iv6.setImageResource(R.drawable.num_46);
        iv7 = findViewById(R.id.iv7); iv7.setImageResource(R.drawable.num_47);
        iv8 = findViewById(R.id.iv8); iv8.setImageResource(R.drawable.num_48);
        iv9 = findViewById(R.id.iv9); iv9.setImageResource(R.drawable.num_49);
        iv10 = findViewById(R.id.iv10); iv10.setImageResource(R.drawable.num_50);
        ivFlag = findViewById(R.id.ivFlag);
    }

    /**
     * Plays a feedback sample chosen at random, but never one of the last two played. With four
     * samples and at most two excluded, the loop always has a value left to find. Example: history
     * 2 and 0, so only 1 or 3 can be played; playing 3 gives history 3 and 2.
     */
    private void playAudio() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                aud = random.nextInt(4);
                while((aud == aud1) || (aud == aud2)) {
                    aud = random.nextInt(4);
                }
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
                // Shift the history so the next call excludes this pick and the one before it.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Plays the think sample on a background thread; used as the response to a wrong tile in quiz
     * mode.
     */
    private void playThink() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Plays the sample for the current rule, mapping 41..50 onto snd_1..snd_10. It reads rule when
     * the thread runs, so it plays whatever target is current at that moment.
     */
    private void playNumber() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                switch (rule) {
                    case 41:
                        sp.play(snd_1, volume, volume, 1, 0, 1f);
                        break;
                    case 42:
                        sp.play(snd_2, volume, volume, 1, 0, 1f);
                        break;
                    case 43:
                        sp.play(snd_3, volume, volume, 1, 0, 1f);
                        break;
                    case 44:
                        sp.play(snd_4, volume, volume, 1, 0, 1f);
                        break;
                    case 45:
                        sp.play(snd_5, volume, volume, 1, 0, 1f);
                        break;
                    case 46:
                        sp.play(snd_6, volume, volume, 1, 0, 1f);
                        break;
                    case 47:
                        sp.play(snd_7, volume, volume, 1, 0, 1f);
                        break;
                    case 48:
                        sp.play(snd_8, volume, volume, 1, 0, 1f);
                        break;
                    case 49:
                        sp.play(snd_9, volume, volume, 1, 0, 1f);
                        break;
                    case 50:
                        sp.play(snd_10, volume, volume, 1, 0, 1f);
                        break;
                    // Any rule outside 41..50, such as the initial 0, plays nothing.
                    default:
                        break;
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Handler for tile 41. In free mode it makes 41 the current rule and plays it. In quiz mode it
     * checks the tap against rule. Tiles 42 to 50 follow the same pattern with their own value.
     */
    public void onClick_iv1(View v) {
        if (flag == 0) {
            if (loaded) {
                // rule is only updated when samples are ready, so a tap before loading leaves the
                // previous rule in place.
                rule = 41; playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        } else if (rule == 41){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
            // endQuestion must run before number(), because number() uses the advanced index to
            // pick the next target or to end the round.
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            // A wrong answer leaves the tiles enabled and the target unchanged, so the child can
            // keep trying.
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv1.startAnimation(animRotate);
        }
    }

    /**
     * Tile 42: plays or checks 42, the same three-way logic as tile 41.
     */
    public void onClick_iv2(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 42; playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        } else if (rule == 42){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv2.startAnimation(animRotate);
        }
    }

    /**
     * Tile 43: plays or checks 43.
     */
    public void onClick_iv3(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 43; playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        } else if (rule == 43){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv3.startAnimation(animRotate);
        }
    }

    /**
     * Tile 44: plays or checks 44.
     */
    public void onClick_iv4(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 44; playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        } else if (rule == 44){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv4.startAnimation(animRotate);
        }
    }

    /**
     * Tile 45: plays or checks 45.
     */
    public void onClick_iv5(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 45; playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        } else if (rule == 45){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv5.startAnimation(animRotate);
        }
    }


    /**
     * Tile 46: plays or checks 46.
     */
    public void onClick_iv6(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 46; playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        } else if (rule == 46){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv6.startAnimation(animRotate);
        }
    }

    /**
     * Tile 47: plays or checks 47.
     */
    public void onClick_iv7(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 47; playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        } else if (rule == 47){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv7.startAnimation(animRotate);
        }
    }

    /**
     * Tile 48: plays or checks 48.
     */
    public void onClick_iv8(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 48; playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        } else if (rule == 48){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv8.startAnimation(animRotate);
        }
    }

    /**
     * Tile 49: plays or checks 49.
     */
    public void onClick_iv9(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 49; playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        } else if (rule == 49){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv9.startAnimation(animRotate);
        }
    }

    /**
     * Tile 50: plays or checks 50.
     */
    public void onClick_iv10(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 50; playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        } else if (rule == 50){
            if (loaded) {
                playAudio();
            }
            blocked();
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
            endQuestion();
            number();
        } else {
            if (loaded) {
                playThink();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv10.startAnimation(animRotate);
        }
    }

    /**
     * Starts the next quiz question after a pause. A background thread sleeps, then switches to
     * the UI thread to reset the tile borders, pick the target for index, play it and re-enable
     * the tiles.
     */
    private void number() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The pause lets the feedback sample and the green highlight finish before the
                    // next target is spoken.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the green or red borders from the previous question on all ten
                        // tiles.
                        for (int i = 0; i < 10; i++) {
                            ImageView iv = findViewById(numbers[i]);
                            iv.setBackgroundResource(R.drawable.style_btn_num);
                        }
                        // Each table holds the offsets 0 to 9 exactly once, so one round asks
                        // every number once. Example: option 0, index 0 gives cnt 6, so rule 47,
                        // the iv7 tile.
                        if (option == 0) {
                            switch (index) {
                                case 0: cnt = 6; break;
                                case 1: cnt = 0; break;
                                case 2: cnt = 2; break;
                                case 3: cnt = 7; break;
                                case 4: cnt = 1; break;
                                case 5: cnt = 5; break;
                                case 6: cnt = 8; break;
                                case 7: cnt = 3; break;
                                case 8: cnt = 9; break;
                                case 9: cnt = 4; break;
                            }
                        } else {
                            switch (index) {
                                case 0: cnt = 2; break;
                                case 1: cnt = 8; break;
                                case 2: cnt = 5; break;
                                case 3: cnt = 3; break;
                                case 4: cnt = 1; break;
                                case 5: cnt = 4; break;
                                case 6: cnt = 9; break;
                                case 7: cnt = 6; break;
                                case 8: cnt = 0; break;
                                case 9: cnt = 7; break;
                            }
                        }
                        // When index is past the last question, no case matches; cnt keeps its
                        // previous value and the result is not played.
                        rule = min + cnt;
                        // After the tenth answer, index is max - min + 1 = 10. It resets to 0 so
                        // the next round starts from the beginning of a table, and nothing is
                        // played because endQuestion has already set flag back to 0.
                        if (index > (max - min)) {
                            index = 0;
                        } else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) {
                                playNumber();
                            }
                        }
                        // Runs on every path, including the end of a round, so the tiles are
                        // usable again in free mode.
                        unblocked();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Handler for the question button. In quiz mode it replays the current target. Otherwise it
     * starts a round: it picks one of the two orders, blocks the tiles and shows the speaker image
     * until the round ends.
     */
    public void onClickQuestion (View v) {
        if (flag == 1) {
            if (loaded) {
                playNumber();
            }
            ivFlag.startAnimation(animScale);
        }
        // A separate check rather than an else: flag is still 1 here after a replay, so this block
        // runs only when the tap started in free mode.
        if (flag != 1) {
            flag = 1;
            // Chosen once per round, so both tables stay fixed while index walks through them.
            option = random.nextInt(2);
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }

    /**
     * Records a correct answer. At the last index (max - min = 9) it returns to free mode and
     * restores the question image. The increment then takes index to 10, which number() uses to
     * end the round.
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
     * Disables all ten tiles so taps are ignored between an answer and the next question.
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
     * Re-enables all ten tiles; called from the UI-thread part of number() once the next target is
     * set.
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
     * Opens the previous level and closes this screen. The pool is released and set to null so a
     * pending number() callback skips playback.
     */
    public void onClickLeft (View v) {
        try {
            startActivity(new Intent(this, TaskLevel_4.class));
            // Releasing the pool frees every sample loaded in onCreate; no later play call can use
            // it.
            sp.release();
            sp = null;
            // Must follow startActivity to apply the fade to this transition; any exception in the
            // block is dropped and the screen stays open.
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception e) {}
    }

    /**
     * Opens the next level, with the same release, fade and finish steps as onClickLeft.
     */
    public void onClickRight (View v) {
        try {
            startActivity(new Intent(this, TaskLevel_6.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception e) {}
    }

    /**
     * Back returns to MainActivity instead of the default behaviour, releasing the pool the same
     * way before finishing.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception e) {}
    }

}
