/*
 * Runs a listen-and-tap number exercise for 81 to 90 on ten image tiles, with spoken samples
 * played from a SoundPool. In free mode (flag 0) a tap speaks that tile's number. Tapping the
 * question button switches to quiz mode (flag 1): number() waits 1200 ms, takes the next target
 * from one of two fixed orders, stores it in rule and speaks it. A tap on the matching tile plays
 * praise, advances index through endQuestion and schedules the next question. After the tenth
 * correct answer the screen returns to free mode, and the left, right and back buttons release the
 * sound pool before opening another screen.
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

public class TaskLevel_9 extends AppCompatActivity {
    /**
     * Shared sound pool; it is set to null after release when leaving the screen, which number()
     * checks before speaking.
     */
    public SoundPool sp;
    /**
     * Left and right volume passed to every play call, on SoundPool's 0.0 to 1.0 scale.
     */
    public float volume = 0.8f;
    /**
     * Becomes true on the first load-complete callback for any of the fifteen samples, whatever
     * its status; every sound call is skipped until then.
     */
    private boolean loaded = false;

    /**
     * Mode switch: 0 means free exploration, 1 means a quiz round is running.
     */
    public int flag = 0;
    /**
     * Number to speak in playNumber and, in quiz mode, the correct answer; values 81 to 90 map to
     * a sample, and any other value, such as the initial 0, plays nothing.
     */
    public int rule = 0;
    /**
     * Position in the current quiz round, 0 to 9 for the ten questions; endQuestion raises it to
     * 10 after the last one, and number() then resets it to 0.
     */
    public int index = 0;
    /**
     * Chooses which of the two fixed question orders number() uses; it is picked at random, 0 or
     * 1, when a round starts.
     */
    public int option = 0;
    /**
     * min and max bound this level's numbers; max - min, which is 9, is the index of the last
     * question.
     */
    public int min = 81;
    public int max = 90;
    /**
     * Offset from min of the current target, taken from the order tables in number(), so that rule
     * = min + cnt.
     */
    public int cnt;

    public Random random = new Random();
    /**
     * Tile view ids in tile order, used by number() to reset all backgrounds in one loop.
     */
    public int[] numbers = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5,
            R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10};

    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;
    public ImageView ivFlag;
    /**
     * Sample ids returned by SoundPool.load for the spoken numbers 81 to 90, in that order.
     */
    public int snd_1, snd_2, snd_3, snd_4, snd_5,
            snd_6, snd_7, snd_8, snd_9, snd_10;
    /**
     * sound is the sample for a wrong answer; sound0 to sound3 are the four praise samples chosen
     * by playAudio.
     */
    public int sound, sound0, sound1, sound2, sound3;
    /**
     * aud is the latest praise pick; aud1 and aud2 hold the previous two picks so that they are
     * not repeated.
     */
    public int aud, aud1, aud2;
    public int prev, last, past;
    /**
     * Rotate plays on a wrong tap; scale plays on a correct tap, on a free-mode tap and on the
     * question button.
     */
    public Animation animRotate, animScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //removing the action bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.task_layout);
        // Starts the mobile ads SDK with an empty completion callback, then requests a banner for
        // the layout's adView without waiting for that callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //initialization animation
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        //initialization sound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder().setUsage
                    (AudioAttributes.USAGE_GAME).setContentType
                    (AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib);
            this.sp = builder.build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // Each load is asynchronous, and a returned id can only be played once its loading
        // completes; every sample gets priority 1.
        snd_1 = sp.load(getApplicationContext(), R.raw.as081, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as082, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as083, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as084, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as085, 1);

        snd_6 = sp.load(getApplicationContext(), R.raw.as086, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as087, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as088, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as089, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as090, 1);

        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        // Completion is reported once per sample; the first callback marks the pool as ready for
        // all play calls.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // init must run before any click handler, because every handler uses the tile fields that
        // it fills.
        init();
        // Clearing both history slots means playAudio's first pick is never 0, since 0 then counts
        // as a recent pick.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Binds the ten tiles in order and gives tile k the image for 80 + k, so iv1 shows 81 and iv10
     * shows 90; this tile-to-number link must match the rule values used in the click handlers.
     */
    private void init() {
        iv1 = findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_81);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_82);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_83);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_84);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_85);

        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_86);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_87);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_88);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_89);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_90);

        ivFlag = findViewById(R.id.ivFlag);
    }

    /**
     * Plays one of the four praise samples on a background thread, never repeating either of the
     * previous two picks.
     */
    private void playAudio() {
        Runnable worker = new Runnable() {
            public void run() {
                aud = random.nextInt(4);
                // With four choices and at most two excluded, the loop always ends; for example,
                // with aud1 = 2 and aud2 = 0 only 1 or 3 can be kept.
                while (aud == aud1 || aud == aud2) {
                    aud = random.nextInt(4);
                }
                switch (aud) {
                    case 0: {
                        sp.play(sound0, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 1: {
                        sp.play(sound1, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 2: {
                        sp.play(sound2, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 3: {
                        sp.play(sound3, volume, volume, 1, 0, 1);
                        break;
                    }
                }
                // Shifts the history: the older pick drops out and the new one becomes the most
                // recent.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(worker).start();
    }

    /**
     * Plays the wrong-answer sample on its own thread, so a tap never waits on the sound pool.
     */
    private void playThink() {
        Runnable worker = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(worker).start();
    }

    /**
     * Speaks the sample for rule, reading rule when the worker runs rather than when it is
     * started; for example, rule 85 plays snd_5.
     */
    private void playNumber() {
        Runnable worker = new Runnable() {
            public void run() {
                switch (rule) {
                    case 81: {
                        sp.play(snd_1, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 82: {
                        sp.play(snd_2, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 83: {
                        sp.play(snd_3, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 84: {
                        sp.play(snd_4, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 85: {
                        sp.play(snd_5, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 86: {
                        sp.play(snd_6, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 87: {
                        sp.play(snd_7, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 88: {
                        sp.play(snd_8, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 89: {
                        sp.play(snd_9, volume, volume, 1, 0, 1);
                        break;
                    }
                    case 90: {
                        sp.play(snd_10, volume, volume, 1, 0, 1);
                        break;
                    }
                }
            }
        };
        new Thread(worker).start();
    }

    /**
     * In free mode the tap stores 81 in rule and speaks it only once samples are loaded, while the
     * highlight and animation show either way. In quiz mode a tap matching rule counts as correct:
     * it plays praise, blocks the tiles, marks the tile green, advances with endQuestion and lets
     * number() schedule the next question. Any other tap plays the wrong sound and rotates a red
     * tile, and the question stays open.
     */
    public void onClick_iv1(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 81;
                playNumber();
            }
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        } else {
            if (rule == 81) {
                if (loaded == true) {
                    playAudio();
                }
                // Blocking here stops further taps from being judged against the old rule during
                // number()'s 1200 ms pause, which would otherwise count the same answer twice.
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);
                // endQuestion must come before number(), so that number() reads the index of the
                // next question.
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow as onClick_iv1 for tile 82; before loading completes, a free-mode tap leaves rule
     * unchanged.
     */
    public void onClick_iv2(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 82;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        } else {
            if (rule == 82) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv2.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv2.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 83; in quiz mode rule is only read here, never set.
     */
    public void onClick_iv3(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 83;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        } else {
            if (rule == 83) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv3.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv3.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 84.
     */
    public void onClick_iv4(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 84;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        } else {
            if (rule == 84) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv4.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv4.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 85, which is the first question of a round when option is 0.
     */
    public void onClick_iv5(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 85;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        } else {
            if (rule == 85) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv5.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv5.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 86.
     */
    public void onClick_iv6(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 86;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        } else {
            if (rule == 86) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv6.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv6.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 87.
     */
    public void onClick_iv7(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 87;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        } else {
            if (rule == 87) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv7.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv7.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 88.
     */
    public void onClick_iv8(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 88;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        } else {
            if (rule == 88) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv8.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv8.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 89.
     */
    public void onClick_iv9(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 89;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        } else {
            if (rule == 89) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv9.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv9.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same flow for tile 90, the last tile; its rule value 90 equals max.
     */
    public void onClick_iv10(View view) {
        if (flag == 0) {
            if (loaded == true) {
                rule = 90;
                playNumber();
            }
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        } else {
            if (rule == 90) {
                if (loaded == true) {
                    playAudio();
                }
                blocked();
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv10.startAnimation(animScale);
                endQuestion();
                number();
            } else {
                if (loaded == true) {
                    playThink();
                }
                iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv10.startAnimation(animRotate);
            }
        }
    }

    /**
     * Sleeps 1200 ms on a worker thread, which leaves the last answer's highlight and sound in
     * place for that time. It then clears every tile's highlight on the UI thread, picks the
     * target for index and speaks it, and finally re-enables the tiles.
     */
    private void number() {
        Runnable worker = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Views may only be changed on the UI thread, so the work moves there after the
                // sleep.
                runOnUiThread(new Runnable() {
                    public void run() {
                        for (int i = 0; i < 10; i++) {
                            ImageView iv = findViewById(numbers[i]);
                            iv.setBackgroundResource(R.drawable.style_btn_num);
                        }
                        // Each table is a permutation of 0 to 9, so a round of ten questions asks
                        // every number exactly once; option 0 at index 0 gives cnt 4 and so rule =
                        // 81 + 4 = 85, while option 1 at index 0 gives cnt 0 and rule 81.
                        if (option == 0) {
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
                                // Index 10, reached after the last answer, matches no case, so cnt
                                // keeps its previous value.
                                default:
                                    break;
                            }
                        } else {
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
                                default:
                                    break;
                            }
                        }
                        // rule is still computed after the last question, but flag is already 0 by
                        // then, and a free-mode tap overwrites it.
                        rule = min + cnt;
                        // An index above 9 means the round has just ended: index is reset for the
                        // next round and nothing is spoken.
                        if (index > max - min) {
                            index = 0;
                        } else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded == true && sp != null) {
                                playNumber();
                            }
                        }
                        // Tiles become tappable again in both branches, including after the round
                        // has ended.
                        unblocked();
                    }
                });
            }
        };
        new Thread(worker).start();
    }

    /**
     * During a quiz the button repeats the current number. Otherwise it starts a round: it sets
     * flag to 1, picks a random order, blocks the tiles until number() speaks the first question,
     * and switches the button to the speaker icon. The second test reads flag after the first
     * block, which never changes flag, so one tap takes only one branch.
     */
    public void onClickQuestion(View view) {
        if (flag == 1) {
            if (loaded == true) {
                playNumber();
            }
            ivFlag.startAnimation(animScale);
        }
        if (flag != 1) {
            flag = 1;
            // nextInt(2) returns 0 or 1, one value per order table in number().
            option = random.nextInt(2);
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }

    /**
     * Called after each correct answer. The test reads index before the increment, so the answer
     * to question index 9, the tenth, restores free mode and the question icon; index then becomes
     * 10 until number() resets it.
     */
    public void endQuestion() {
        if (index == max - min) {
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        index++;
    }

    /**
     * Disables every tile so that taps are ignored; unblocked undoes this at the end of number()'s
     * UI step.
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
     * Opens the previous level and releases the sound pool. It nulls sp so that a pending number()
     * step skips playback, then closes this screen with a fade. If any step throws, the handler
     * ends silently and the remaining steps are skipped.
     */
    public void onClickLeft(View v) {
        try {
            Intent intent = new Intent(this, TaskLevel_8.class);
            startActivity(intent);
            this.sp.release();
            this.sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Same sequence as onClickLeft, but it opens the next level.
     */
    public void onClickRight(View v) {
        try {
            Intent intent = new Intent(this, TaskLevel_10.class);
            startActivity(intent);
            this.sp.release();
            this.sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Back opens the main screen instead of the default back navigation, with the same release and
     * fade as the level buttons.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.sp.release();
            this.sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ex) {   }

    }
}
