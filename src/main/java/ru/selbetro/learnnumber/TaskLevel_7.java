/*
 * Runs one exercise screen for the numbers 61 to 70, where ten image buttons show the numbers and
 * a SoundPool plays a recorded voice for each. In free mode (flag 0), tapping a button only speaks
 * its number. Tapping the question button starts a quiz round: number() waits 1.2 s, picks a
 * target from one of two fixed orders and speaks it, and the child must tap the matching button. A
 * right tap plays a random praise sound, locks the buttons, advances index through endQuestion()
 * and schedules the next question, while a wrong tap plays a hint sound and rotates the button.
 * After the tenth right answer the screen returns to free mode; the side buttons and Back release
 * the SoundPool and open another screen.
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

/**
 * Keeps all quiz state in plain fields shared by the click handlers, the short-lived sound threads
 * and the delayed UI update in number().
 */
public class TaskLevel_7 extends AppCompatActivity {
    /**
     * Buttons for 61 (iv1) through 70 (iv10), bound in init(); blocked() and unblocked() switch
     * all ten together.
     */
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;
    public ImageView ivFlag;
    public Animation animRotate;
    public Animation animScale;

    /**
     * Sample id of the wrong-answer sound, played by playThink().
     */
    public int sound;
    /**
     * Sample ids returned by SoundPool.load for the ten number recordings; snd_k is played when
     * rule equals 60 + k.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;
    /**
     * cnt is the target's offset from min, 0 to 9; aud is the latest praise choice and aud1, aud2
     * are the two before it, which playAudio() avoids repeating.
     */
    public int cnt, aud, aud1, aud2;
    /**
     * sound0 to sound3 are the praise samples that playAudio() selects with aud values 0 to 3.
     */
    public int past, prev, last, sound0, sound1, sound2, sound3;
    /**
     * Left and right volume passed to every play call, on SoundPool's 0.0 to 1.0 scale.
     */
    public float volume = 0.8f;

    /**
     * Created in onCreate, then released and set to null when the screen is left, which is why the
     * delayed code in number() checks it for null.
     */
    public SoundPool sp;
    /**
     * Becomes true on the first load-complete callback; until then every sound call is skipped,
     * while the outlines and animations still show.
     */
    private boolean loaded = false;
    /**
     * 0 means free mode, where a tap only names the number; 1 means a quiz round is running and
     * taps are answers.
     */
    public int flag = 0;
    /**
     * Target number, 61 to 70; in free mode it is set to the tapped number just before
     * playNumber(), which reads it later on another thread.
     */
    public int rule = 0;
    /**
     * Zero-based question number within a round; endQuestion() increments it and number() resets
     * it to 0 once it exceeds max - min.
     */
    public int index = 0;
    /**
     * Set to 0 or 1 at random when a round starts, choosing one of the two fixed question orders
     * in number().
     */
    public int option = 0;
    /**
     * Range of this level: max - min = 9 is the index of the last question, and min + cnt gives
     * the target number.
     */
    public int min = 61, max = 70;
    public Random random = new Random();

    /**
     * View ids in the same order as iv1 to iv10, so number() can reset every button background in
     * a loop.
     */
    public int[] numbers = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
            R.id.iv8, R.id.iv9, R.id.iv10};

    /**
     * Builds the screen in a fixed order: window flags, layout, banner ad, animations, SoundPool
     * and its samples, then the button views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and
        // fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // Starts the ads SDK with an empty completion callback and requests a banner for the
        // adView in the layout.
        MobileAds.initialize(this, initializationStatus -> {
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //загрузка анимации
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        //загрузка анимации
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // установка максимального потока
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the pool uses game usage with sonification content; older
            // devices fall back to the constructor allowing three simultaneous streams on the
            // music stream.
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(attrs)
                    .build();
        } else
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // загрузка звуков
        // звуки чисел
        snd_1 = sp.load(this.getApplicationContext(), R.raw.as061, 1);
        // Each load returns a sample id at once and decodes in the background, which is why every
        // play is gated on loaded.
        snd_2 = sp.load(this.getApplicationContext(), R.raw.as062, 1);
        snd_3 = sp.load(this.getApplicationContext(), R.raw.as063, 1);
        snd_4 = sp.load(this.getApplicationContext(), R.raw.as064, 1);
        snd_5 = sp.load(this.getApplicationContext(), R.raw.as065, 1);
        snd_6 = sp.load(this.getApplicationContext(), R.raw.as066, 1);
        snd_7 = sp.load(this.getApplicationContext(), R.raw.as067, 1);
        snd_8 = sp.load(this.getApplicationContext(), R.raw.as068, 1);
        snd_9 = sp.load(this.getApplicationContext(), R.raw.as069, 1);
        snd_10 = sp.load(this.getApplicationContext(), R.raw.as070, 1);
        // звук ошибки
        sound = sp.load(getApplicationContext(), R.raw.think, 1);

        // звуки правильного ответа
        sound0 = sp.load(this.getApplicationContext(), R.raw.brick, 1);
        // The four praise recordings, indexed 0 to 3 by the switch in playAudio().
        sound1 = sp.load(this.getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(this.getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(this.getApplicationContext(), R.raw.wtg, 1);

        // проверка завершения загрузки звучка
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set by the first callback whatever its sampleId or status, so other samples may
                // still be decoding when sounds start to play.
                loaded = true;
            }
        });

        // init() must run before any click handler, as they all use the iv fields; with aud1 and
        // aud2 both 0, the first praise sound is drawn from choices 1 to 3.
        init();
        aud1 = 0;
        aud2 = 0;
    }

    // задание изображений для цифр
    private void init() {
        // найдем View по Id
        iv1 = findViewById(R.id.iv1);
        // Each button gets its number image; iv1 to iv10 show 61 to 70 in order, matching the rule
        // values the click handlers compare against.
        iv1.setImageResource(R.drawable.num_61);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_62);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_63);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_64);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_65);
        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_66);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_67);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_68);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_69);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_70);
        // The question button, whose image switches between the question mark and the speaker as
        // rounds start and end.
        ivFlag = findViewById(R.id.ivFlag);
    }

    // проигрывание сообщения после нажатия на верную цифру (без повтора двух последних)
    private void playAudio() {
        // Runs on a new thread so the click handler returns at once; aud, aud1 and aud2 are read
        // and written from that thread.
        Runnable task = new Runnable() {
            public void run() {
                aud = random.nextInt(4);
                // Redraws until the choice differs from the last two played; of four choices at
                // least two always remain. Example: aud1 = 2 and aud2 = 0 leave only 1 or 3.
                while ((aud == aud1) || (aud == aud2)) {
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
                // Shifts the history so the next call avoids both this choice and the one before
                // it.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(task).start();
    }

    // проигрывание звука нажатия на неверную цифру
    private void playThink() {
        // Plays the wrong-answer sound on its own thread so the click handler does not wait.
        Runnable task = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(task).start();
    }

    // проигрывание текущей цифры
    private void playNumber() {
        Runnable task = new Runnable() {
            public void run() {
                // Maps rule 61 to 70 onto snd_1 to snd_10; any other value, such as the initial 0,
                // plays nothing. rule is read when the thread runs, not when playNumber() is
                // called.
                switch (rule) {
                    case 61:
                        sp.play(snd_1, volume, volume, 1, 0, 1f);
                        break;
                    case 62:
                        sp.play(snd_2, volume, volume, 1, 0, 1f);
                        break;
                    case 63:
                        sp.play(snd_3, volume, volume, 1, 0, 1f);
                        break;
                    case 64:
                        sp.play(snd_4, volume, volume, 1, 0, 1f);
                        break;
                    case 65:
                        sp.play(snd_5, volume, volume, 1, 0, 1f);
                        break;
                    case 66:
                        sp.play(snd_6, volume, volume, 1, 0, 1f);
                        break;
                    case 67:
                        sp.play(snd_7, volume, volume, 1, 0, 1f);
                        break;
                    case 68:
                        sp.play(snd_8, volume, volume, 1, 0, 1f);
                        break;
                    case 69:
                        sp.play(snd_9, volume, volume, 1, 0, 1f);
                        break;
                    case 70:
                        sp.play(snd_10, volume, volume, 1, 0, 1f);
                        break;
                }
            }
        };
        new Thread(task).start();
    }

    // при нажатии на кнопку (изменении изображения и проигрывание звука)
    public void onClick_iv1(View view) {
        // In free mode the tapped number becomes rule and is spoken, but rule changes only when
        // sounds are loaded; the green outline and scale animation show either way.
        if (flag == 0) {
            if (loaded) {
                rule = 61;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        } else {
            // During a round, a match with the target counts as a right answer; any other button
            // plays the hint sound, turns red and rotates, and the buttons stay enabled for
            // another try.
            if (rule == 61) {
                if (loaded) playAudio();
                // Buttons are locked before number() is scheduled and stay locked until its UI
                // update calls unblocked(), so no second answer counts during the pause.
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);
                // endQuestion() runs before number() so index already points to the next question,
                // or flag is back to 0 after the last one, when the target is chosen.
                endQuestion();
                number();
            } else {
                if (loaded) playThink();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same logic as onClick_iv1, with 62 as this button's number.
     */
    public void onClick_iv2(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 62;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        } else {
            if (rule == 62) {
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
    }

    /**
     * Same logic as onClick_iv1, with 63 as this button's number.
     */
    public void onClick_iv3(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 63;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        } else {
            if (rule == 63) {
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
    }

    /**
     * Same logic as onClick_iv1, with 64 as this button's number.
     */
    public void onClick_iv4(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 64;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        } else {
            if (rule == 64) {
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
    }

    /**
     * Same logic as onClick_iv1, with 65 as this button's number.
     */
    public void onClick_iv5(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 65;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        } else {
            if (rule == 65) {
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
    }

    /**
     * Same logic as onClick_iv1, with 66 as this button's number.
     */
    public void onClick_iv6(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 66;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        } else {
            if (rule == 66) {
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
    }

    /**
     * Same logic as onClick_iv1, with 67 as this button's number.
     */
    public void onClick_iv7(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 67;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        } else {
            if (rule == 67) {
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
    }

    /**
     * Same logic as onClick_iv1, with 68 as this button's number.
     */
    public void onClick_iv8(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 68;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        } else {
            if (rule == 68) {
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
    }

    /**
     * Same logic as onClick_iv1, with 69 as this button's number.
     */
    public void onClick_iv9(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 69;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        } else {
            if (rule == 69) {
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
    }

    /**
     * Same logic as onClick_iv1, with 70 as this button's number.
     */
    public void onClick_iv10(View view) {
        if (flag == 0) {
            if (loaded) {
                rule = 70;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        } else {
            if (rule == 70) {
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
    }

    // формирование подобия вопроса
    private void number() {
        // Waits 1.2 s on a background thread so the feedback for the last answer can show, then
        // does all view work on the UI thread through runOnUiThread.
        Runnable task = new Runnable() {
            public void run() {
                // пауза
                try {
                    // If the sleep is interrupted, the stack trace is printed and the next
                    // question appears early.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // образмен с UI потоком
                runOnUiThread(new Runnable() {
                    public void run() {
                        // сброс состояния кнопок
                        for (int i = 0; i < 10; i++) {
                            ImageView iv = findViewById(numbers[i]);
                            iv.setBackgroundResource(R.drawable.style_btn_num);
                        }
                        // выбор загаданной цифры в зависимости от варианта и номера вопроса
                        if (option == 0) {
                            switch (index) {
                                case 0:
                                    cnt = 2;
                                    break;
                                case 1:
                                    cnt = 6;
                                    break;
                                case 2:
                                    cnt = 0;
                                    break;
                                case 3:
                                    cnt = 3;
                                    break;
                                case 4:
                                    cnt = 8;
                                    break;
                                case 5:
                                    cnt = 1;
                                    break;
                                case 6:
                                    cnt = 4;
                                    break;
                                case 7:
                                    cnt = 7;
                                    break;
                                case 8:
                                    cnt = 5;
                                    break;
                                case 9:
                                    cnt = 9;
                                    break;
                            }
                        } else {
                            switch (index) {
                                case 0:
                                    cnt = 8;
                                    break;
                                case 1:
                                    cnt = 4;
                                    break;
                                case 2:
                                    cnt = 1;
                                    break;
                                case 3:
                                    cnt = 9;
                                    break;
                                case 4:
                                    cnt = 7;
                                    break;
                                case 5:
                                    cnt = 0;
                                    break;
                                case 6:
                                    cnt = 5;
                                    break;
                                case 7:
                                    cnt = 2;
                                    break;
                                case 8:
                                    cnt = 6;
                                    break;
                                case 9:
                                    cnt = 3;
                                    break;
                            }
                        }
                        // Example: option 0 with index 1 gives cnt 6 and rule 67. When index is
                        // 10, no case matches and cnt keeps its previous value.
                        rule = min + cnt;
                        // index exceeds 9 only after endQuestion() has closed the last question;
                        // the counter is then reset for the next round and nothing is spoken,
                        // leaving the screen in free mode.
                        if (index > (max - min)) {
                            index = 0;
                        } else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) playNumber();
                        }
                        // Runs in both branches, re-enabling the buttons locked by the click
                        // handler or by onClickQuestion().
                        unblocked();
                    }
                });
            }
        };
        new Thread(task).start();
    }

    // изменение изображения при нажатии с целью активации
    public void onClickQuestion(View view) {
        // During a round, a tap repeats the current target and pulses the button.
        if (flag == 1) {
            if (loaded) playNumber();
            ivFlag.startAnimation(animScale);
        }
        // Otherwise a round starts: flag is set so taps count as answers, an order is chosen at
        // random, buttons stay locked until number() speaks the first target, and the button turns
        // into a speaker for replays.
        if (flag != 1) {
            flag = 1;
            option = random.nextInt(2);
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }

    // конец вопроса (начало следующего)
    public void endQuestion() {
        // Called after each right answer and before number(); when the answered question was the
        // last (index 9), it returns to free mode and restores the question icon. index then
        // becomes 10, which number() treats as the end of the round.
        if (index == (max - min)) {
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        index++;
    }

    // блокировка кнопок
    private void blocked() {
        // Disables all ten number buttons so taps are ignored while the next question is pending.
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

    // разблокировка кнопок
    private void unblocked() {
        // Called only from number()'s UI-thread update, once the next target has been chosen.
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

    // переход к предыдущему заданию
    public void onClickLeft(View view) {
        // Opens the previous level, then releases the SoundPool and sets sp to null so a pending
        // number() update skips playback; an exception stops the remaining steps and is ignored.
        try {
            startActivity(new Intent(this, TaskLevel_6.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            this.finish();
        } catch (Exception e) {
        }

    }

    // переход к следующему заданию
    public void onClickRight(View view) {
        try {
            // Same sequence as onClickLeft, opening the next level instead.
            startActivity(new Intent(this, TaskLevel_8.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            this.finish();
        } catch (Exception e) {
        }
    }

    // при нажатии на кнопку назад - переход в главное меню и освобождение звукового потока
    @Override
    public void onBackPressed() {
        // Replaces the default Back handling entirely; super is not called, so the finish() here
        // is what closes this screen.
        try {
            startActivity(new Intent(this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            this.finish();
        } catch (Exception e) {
        }
    }
}
