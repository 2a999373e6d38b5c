/*
 * Runs a number-learning screen for the numbers 31 to 40, shown as ten image buttons that each
 * have a spoken clip loaded into a shared SoundPool. In free mode (flag 0), tapping a button plays
 * its number. Tapping the question button switches to quiz mode (flag 1): number() picks the next
 * target into rule after a pause and plays it, and the tap handlers compare the tapped button
 * against rule. A correct tap plays a random praise sound, locks the buttons, advances index
 * through endQuestion and schedules the next question; a wrong tap plays a hint sound and marks
 * the button red. After ten correct answers, one per number in an order fixed by option,
 * endQuestion returns the screen to free mode, and leaving through the arrows or Back opens
 * another screen and releases the SoundPool.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class TaskLevel_4 extends AppCompatActivity {

    /**
     * ivFlag is the question button; it shows a question image in free mode and a speaker image
     * while a quiz round runs.
     */
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, ivFlag;
    /**
     * Left and right channel volume passed to every SoundPool.play call, on the 0.0 to 1.0 scale
     * SoundPool uses.
     */
    public float volume = 0.8f;
    public SoundPool sp;
    /**
     * Sample IDs returned by SoundPool.load, with snd_1 to snd_10 holding the clips for 31 to 40
     * in order; play takes these IDs, not the raw resource IDs.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;
    /**
     * sound is the hint played after a wrong answer, and sound0 to sound3 are the four praise
     * clips that playAudio picks from.
     */
    public int sound, sound0, sound1, sound2, sound3;
    /**
     * aud is the praise clip just picked, and aud1 and aud2 are the last and second-to-last ones,
     * which playAudio excludes from its next pick.
     */
    public int past, prev, aud, aud1, aud2, last;
    public Animation animRotate, animScale;
    /**
     * Set true by the load listener on the first completed load, whatever its status, so it does
     * not show that all fifteen samples are ready; every play call is guarded by it.
     */
    private boolean loaded = false;
    /**
     * 0 is free mode, where a tap just names the number; 1 is quiz mode, where a tap is checked
     * against rule.
     */
    public int flag = 0;
    /**
     * The number from 31 to 40 to play or check: set by the last free-mode tap, or by number() to
     * the current quiz target.
     */
    public int rule = 0;
    /**
     * index counts the questions of the current round from 0, option selects one of the two fixed
     * orders in number(), and cnt is the offset from min that the chosen order gives for index.
     */
    public int cnt, index = 0, option = 0;
    /**
     * Range of numbers on this screen; max - min, which is 9, is both the last question index of a
     * round and the highest offset cnt can take.
     */
    public int min = 31, max = 40;
    public Random random = new Random();

    /**
     * View IDs of the ten buttons in the same order as offsets 0 to 9, so number() can reset all
     * their backgrounds in one loop.
     */
    public int[] numbers = new int[]{
            R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5,
            R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // Starts the ads SDK with an empty completion callback, then requests a banner for the
        // layout's adView without waiting for that callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // анимация
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // AudioAttributes and SoundPool.Builder exist only from Lollipop on; older devices use the
        // constructor with up to 3 simultaneous streams on the music stream.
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

        // Each load returns a sample ID at once and decodes in the background; a clip can only be
        // played once its load has completed.
        snd_1 = sp.load(getApplicationContext(), R.raw.as031, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as032, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as033, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as034, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as035, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as036, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as037, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as038, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as039, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as040, 1);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        // The listener ignores sampleId and status and only sets loaded.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // загружаем картинки
        init();

        // Both history slots start at 0, so the first praise clip is always 1, 2 or 3.
        aud1 = 0;
        aud2 = 0;
    }


    /**
     * Binds the buttons in layout order and gives each the image of its number, from iv1 showing
     * 31 up to iv10 showing 40; the tap handlers, rule values and blocked/unblocked all rely on
     * this pairing.
     */
    private void init() {

        iv1 = findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_31);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_32);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_33);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_34);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_35);

        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_36);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_37);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_38);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_39);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_40);

        // вопрос
        ivFlag = findViewById(R.id.ivFlag);
    }


    // методы для аудио

    private void playAudio() {
        // Runs on a new worker thread and writes the chosen clip back into the shared aud fields.
        Runnable runnable = () -> {
            aud = random.nextInt(4);

            // не повторяем два последних звука
            while (true) {
                // Retries until aud differs from both of the last two clips; four clips with at
                // most two excluded leaves at least two choices, so the loop ends. Example: aud1 =
                // 2 and aud2 = 0 leave only 1 or 3.
                if (aud == aud1 || aud == aud2) {
                    aud = random.nextInt(4);
                } else {
                    break;
                }
            }


            switch (aud) {
                case 0:
                    // Arguments: left and right volume, priority 1, loop 0 for a single play, and
                    // rate 1 for normal speed.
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
            // Shifts the history so the next call excludes this clip and the one before it.
            aud2 = aud1;
            aud1 = aud;
        };
        new Thread(runnable).start();
    }

    /**
     * Plays the hint sound once on its own thread after a wrong quiz answer.
     */
    private void playThink() {
        Runnable runThink = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runThink).start();
    }

    /**
     * Plays the clip that matches rule; any value outside 31 to 40, such as the initial 0, matches
     * no case and plays nothing.
     */
    private void playNumber() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                switch (rule) {
                    case 31:
                        sp.play(snd_1, volume, volume, 1, 0, 1);
                        break;
                    case 32:
                        sp.play(snd_2, volume, volume, 1, 0, 1);
                        break;
                    case 33:
                        sp.play(snd_3, volume, volume, 1, 0, 1);
                        break;
                    case 34:
                        sp.play(snd_4, volume, volume, 1, 0, 1);
                        break;
                    case 35:
                        sp.play(snd_5, volume, volume, 1, 0, 1);
                        break;
                    case 36:
                        sp.play(snd_6, volume, volume, 1, 0, 1);
                        break;
                    case 37:
                        sp.play(snd_7, volume, volume, 1, 0, 1);
                        break;
                    case 38:
                        sp.play(snd_8, volume, volume, 1, 0, 1);
                        break;
                    case 39:
                        sp.play(snd_9, volume, volume, 1, 0, 1);
                        break;
                    case 40:
                        sp.play(snd_10, volume, volume, 1, 0, 1);
                        break;
                }
            }
        };
        new Thread(runnable).start();
    }

    // методы по нажатию на числа
    public void onClick_iv1(View v) {
        // Free mode: rule is set to this button's number and spoken only when loaded, so a tap
        // before any sample has loaded just highlights and animates the button.
        if (flag == 0) {
            if (loaded) {
                rule = 31;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        } else {
            // Quiz mode: rule holds the target chosen by number(), so only the button whose number
            // equals it counts as correct.
            if (rule == 31) {
                if (loaded) {
                    playAudio();
                }
                // Locks all buttons before the pause, so further taps cannot answer again or
                // change rule until number() unlocks them.
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);
                // endQuestion must run before number(), because it advances index and, on the last
                // question, sets flag back to 0; number() then sees index 10 and ends the round.
                // Example: a correct answer at index 9 leaves index at 10.
                endQuestion();
                number();
            } else {
                if (loaded) {
                    // Wrong answer: index and rule stay as they are, so the same question stays
                    // open, and the red background remains until number() clears all backgrounds
                    // after the next correct answer.
                    playThink();
                }
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1, with 32 as this button's number.
     */
    public void onClick_iv2(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 32;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        } else {
            if (rule == 32) {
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
    }

    /**
     * Same flow as onClick_iv1, with 33 as this button's number; the handlers up to onClick_iv10
     * differ only in their view and number.
     */
    public void onClick_iv3(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 33;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        } else {
            if (rule == 33) {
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
    }

    public void onClick_iv4(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 34;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        } else {
            if (rule == 34) {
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
    }

    public void onClick_iv5(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 35;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        } else {
            if (rule == 35) {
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
    }

    public void onClick_iv6(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 36;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        } else {
            if (rule == 36) {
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
    }

    /**
     * Same flow for iv7 and 37.
     */
    public void onClick_iv7(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 37;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        } else {
            if (rule == 37) {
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
    }

    public void onClick_iv8(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 38;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        } else {
            if (rule == 38) {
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
    }

    public void onClick_iv9(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 39;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        } else {
            if (rule == 39) {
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
    }

    /**
     * Same flow for iv10 and 40, the top of the range.
     */
    public void onClick_iv10(View v) {
        if (flag == 0) {
            if (loaded) {
                rule = 40;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        } else {
            if (rule == 40) {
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
    }

    /**
     * Waits 1200 ms off the UI thread so the praise sound and animation can finish. It then, on
     * the UI thread, clears all highlights, derives the next target from index and option, speaks
     * it and unlocks the buttons.
     */
    private void number() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // An interrupt only shortens the pause; the UI step below still runs.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // uithread
                TaskLevel_4.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // очистка выделения от предыдущего шага
                        for (int i = 0; i < 10; i++) {
                            // Removes the green or red marks that earlier taps left on every
                            // button.
                            findViewById(numbers[i]).setBackgroundResource(R.drawable.style_btn_num);
                        }

                        // порядок чисел: один из двух вариантов по option
                        if (option == 0) {
                            // Each table maps index 0 to 9 onto offsets 0 to 9, each offset
                            // exactly once, so a round asks every number once. Example with option
                            // 0: index 0 gives cnt 3, so rule is 31 + 3 = 34 and iv4 is the
                            // correct button.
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
                            // Second order; for example, index 0 gives cnt 9, so the first target
                            // is 40 and iv10 is correct.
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

                        // At index 10, reached only after the last answer, neither table matches
                        // and cnt keeps its previous value; that rule is never spoken, because the
                        // branch below resets index for the next round instead.
                        rule = min + cnt;
                        // index exceeds 9 only once endQuestion has closed the round; in that case
                        // it is reset and nothing is spoken, and otherwise the new target is
                        // played.
                        if (index > (max - min)) {
                            index = 0;
                        } else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) {
                                playNumber();
                            }
                        }

                        // Unlocks after every pause, including the one that ends a round, so
                        // free-mode taps work again.
                        unblocked();

                    }
                });
            }
        };
        new Thread(runnable).start();
    }


    /**
     * During a round, a tap on the question button replays the current target; in free mode, a tap
     * starts a new round.
     */
    public void onClickQuestion(View v) {
        if (flag == 1) {
            if (loaded) {
                playNumber();
            }
            ivFlag.startAnimation(animScale);
        }
        // Tested after the first branch has run, so a tap in quiz mode never restarts the round.
        if (flag != 1) {
            flag = 1;
            // Chooses one of the two fixed question orders for this round.
            option = random.nextInt(2);
            // The buttons stay locked until number() has chosen and spoken the first target.
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }

    /**
     * Called on each correct answer before number(). When the answer was for the last index, 9, it
     * leaves quiz mode and restores the question image; index is incremented in every case, so it
     * reaches 10 after the tenth answer.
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
     * Disables all ten number buttons so their taps are ignored; ivFlag stays enabled.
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
     * Re-enables the ten number buttons; it is called only from the UI step in number().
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
     * Opens the previous level screen, then releases the SoundPool and clears sp so that a pending
     * number() step skips playback; any exception in this sequence is swallowed.
     */
    public void onClickLeft(View v) {
        try {
            startActivity(new Intent(TaskLevel_4.this, TaskLevel_3.class));
            sp.release();
            sp = null;
            // The fade animations are set right after startActivity so that they apply to this
            // screen change.
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same sequence as onClickLeft, leading to the next level screen instead.
     */
    public void onClickRight(View v) {
        try {
            startActivity(new Intent(TaskLevel_4.this, TaskLevel_5.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Back opens the main screen instead of the default behaviour and releases the SoundPool the
     * same way the arrow buttons do; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(TaskLevel_4.this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {
        }
    }
}
