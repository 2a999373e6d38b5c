/*
 * Runs one screen of a number-learning game for the numbers 51 to 60, shown on ten image tiles
 * with a spoken sample for each. In free mode (flag 0), tapping a tile says its number. Tapping
 * the question tile switches to quiz mode: number() waits 1.2 s, picks the next target, stores it
 * in rule and speaks it, and each tile handler compares its own value with rule. A correct tap
 * plays a praise cue, locks the tiles, advances index through endQuestion and asks for the next
 * number, while a wrong tap plays the think cue and leaves the tiles open. Sounds play from
 * short-lived threads that read the shared fields rule, aud1 and aud2, and the left, right and
 * back actions release the SoundPool before leaving the screen.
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

public class TaskLevel_6 extends AppCompatActivity
{
    /**
     * The ten answer tiles; init gives them the images for 51 to 60 in order, so iv1 stands for 51
     * and iv10 for 60.
     */
    public ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;
    /**
     * animScale marks a tile that was heard or answered correctly, and animRotate marks a wrong
     * answer.
     */
    public Animation animRotate, animScale;
    public ImageView ivFlag;
    public SoundPool sp;
    /**
     * snd_1 to snd_10 hold the SoundPool sample IDs for 51 to 60, sound is the think cue, sound0
     * to sound3 are the four praise cues, and cnt is the offset from min chosen by number().
     */
    public int sound, snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8;
    /**
     * aud is the praise cue just drawn, and aud1 and aud2 are the two cues played before it;
     * playAudio reads all three to avoid repeats.
     */
    public int snd_9, snd_10, cnt, sound0, sound1, sound2, sound3, aud, aud1, aud2;
    public int past, prev, last;
    public float volume = 0.8f;
    /**
     * Set true by the first load-complete callback, whatever its sample or status, and never
     * reset; every sound call in the handlers is gated on it.
     */
    private boolean loaded = false; //Переменная-флаг загрузки звуков
    /**
     * flag is 0 in free mode and 1 during a quiz. rule is the number to find, or the last tile
     * heard in free mode. index is the quiz step from 0 up to 10, option picks one of two question
     * orders, and max - min = 9 is the last step.
     */
    public int flag = 0, rule = 0, index = 0, option = 0, min = 51, max = 60;
    public Random random = new Random();
    /**
     * Tile view IDs in the same order as iv1 to iv10, so number() can reset every tile's
     * background in a loop.
     */
    public int[] numbers = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, as Android requires, so the screen
        // opens without a title bar and in full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);

        // The initialization listener is empty, so the banner request below is sent without
        // waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Both animations are loaded once and reused by every tile and by the question tile.
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);

        // From Lollipop on, the pool is built with game-usage audio attributes; older devices use
        // the legacy constructor, which allows up to three streams at once on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            sp = new SoundPool.Builder().setAudioAttributes(attrs).build();
        } else
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // Each load returns the sample ID that play() later needs, so these fields must be filled
        // before any tap is handled; the last argument is the load priority.
        snd_1 = sp.load(getApplicationContext(), R.raw.as051, 1);
        snd_2 = sp.load(getApplicationContext(), R.raw.as052, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as053, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as054, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as055, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as056, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as057, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as058, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as059, 1);
        snd_10 = sp.load(getApplicationContext(), R.raw.as060, 1);
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        // Registered after the loads are queued; a single completion is enough to open every sound
        // path.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                loaded = true;
            }
        });

        // The views must be found before any click handler runs. aud1 and aud2 start at 0, so the
        // first praise cue drawn is never cue 0.
        init();
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Binds the fields to the layout tiles and sets each tile's number image; ivFlag is the
     * question tile, whose image onClickQuestion and endQuestion swap.
     */
    private void init()
    {
        iv1 = findViewById(R.id.iv1);
        iv1.setImageResource(R.drawable.num_51);
        iv2 = findViewById(R.id.iv2);
        iv2.setImageResource(R.drawable.num_52);
        iv3 = findViewById(R.id.iv3);
        iv3.setImageResource(R.drawable.num_53);
        iv4 = findViewById(R.id.iv4);
        iv4.setImageResource(R.drawable.num_54);
        iv5 = findViewById(R.id.iv5);
        iv5.setImageResource(R.drawable.num_55);
        iv6 = findViewById(R.id.iv6);
        iv6.setImageResource(R.drawable.num_56);
        iv7 = findViewById(R.id.iv7);
        iv7.setImageResource(R.drawable.num_57);
        iv8 = findViewById(R.id.iv8);
        iv8.setImageResource(R.drawable.num_58);
        iv9 = findViewById(R.id.iv9);
        iv9.setImageResource(R.drawable.num_59);
        iv10 = findViewById(R.id.iv10);
        iv10.setImageResource(R.drawable.num_60);
        ivFlag = findViewById(R.id.ivFlag);
    }

    /**
     * Plays one of four praise cues, never the same as either of the two played before.
     */
    private void playAudio()
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                // nextInt(4) gives 0 to 3; the loop redraws until the value differs from both
                // remembered cues. For example, with aud1 = 2 and aud2 = 0, only 1 or 3 can come
                // out.
                aud = random.nextInt(4);

                while (aud == aud1 || aud == aud2) aud = random.nextInt(4);

                switch (aud)
                {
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
                // The history shifts by one, so the cue just played becomes aud1 and the older one
                // becomes aud2 for the next call.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        // Each call starts a new thread that reads the shared fields when it runs, not when
        // playAudio was called.
        new Thread(r).start();
    }

    /**
     * Plays the think cue after a wrong answer, on its own thread like the other sound helpers.
     */
    private void playThink()
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(r).start();
    }

    /**
     * Speaks the number held in rule when the thread runs; any value outside 51 to 60, such as the
     * initial 0, plays nothing.
     */
    private void playNumber()
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                // Maps rule to its sample, so rule 58 plays snd_8, which was loaded from the 58
                // recording.
                switch (rule)
                {
                    case 51:
                        sp.play(snd_1, volume, volume, 1, 0, 1);
                        break;
                    case 52:
                        sp.play(snd_2, volume, volume, 1, 0, 1);
                        break;
                    case 53:
                        sp.play(snd_3, volume, volume, 1, 0, 1);
                        break;
                    case 54:
                        sp.play(snd_4, volume, volume, 1, 0, 1);
                        break;
                    case 55:
                        sp.play(snd_5, volume, volume, 1, 0, 1);
                        break;
                    case 56:
                        sp.play(snd_6, volume, volume, 1, 0, 1);
                        break;
                    case 57:
                        sp.play(snd_7, volume, volume, 1, 0, 1);
                        break;
                    case 58:
                        sp.play(snd_8, volume, volume, 1, 0, 1);
                        break;
                    case 59:
                        sp.play(snd_9, volume, volume, 1, 0, 1);
                        break;
                    case 60:
                        sp.play(snd_10, volume, volume, 1, 0, 1);
                        break;
                }
            }
        };
        new Thread(r).start();
    }
		
		/**
		 * Handles tile 51. In free mode it speaks 51 and highlights the tile. In quiz mode it
		 * either accepts the answer and moves on, or marks the tile red and waits for another try.
		 * The other nine handlers repeat these steps with their own value.
		 */
		public void onClick_iv1(View view)
    {
        if (flag == 0)
        {
            // rule changes only when sounds are ready, so a tap before loading highlights the tile
            // but leaves rule as it was.
            if (loaded) 
						{
						rule = 51;
						playNumber();
						}
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        } else {
            // A match against the number that was asked is the only way to advance the quiz.
            if (rule == 51)
						{
						if (loaded) playAudio();
            // Tiles are locked before the delayed next question, so further taps during the 1.2 s
            // pause cannot be scored against the old rule.
            blocked();
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
            // endQuestion must run before number(): it advances index, and number() uses index to
            // pick the next target or to finish the round.
            endQuestion();
            number();
						}
						else
						{
						// A wrong tap leaves rule, index and the enabled tiles unchanged, so the
						// same number can still be found; the red border stays until number()
						// resets backgrounds.
						if (loaded) playThink();
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv1.startAnimation(animRotate);	
						}
				}	
		}

    /**
     * Same steps as onClick_iv1, with 52 as this tile's value.
     */
    public void onClick_iv2(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 52;
						playNumber();
						}
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        } else {
            if (rule == 52)
						{
						if (loaded) playAudio();
            blocked();
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv2.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 53 as this tile's value.
     */
    public void onClick_iv3(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 53;
						playNumber();
						}
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        } else {
            if (rule == 53)
						{
						if (loaded) playAudio();
            blocked();
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv3.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 54 as this tile's value.
     */
    public void onClick_iv4(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 54;
						playNumber();
						}
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        } else {
            if (rule == 54)
						{
						if (loaded) playAudio();
            blocked();
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv4.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 55 as this tile's value.
     */
    public void onClick_iv5(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 55;
						playNumber();
						}
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        } else {
            if (rule == 55)
						{
						if (loaded) playAudio();
            blocked();
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv5.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 56 as this tile's value.
     */
    public void onClick_iv6(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 56;
						playNumber();
						}
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        } else {
            if (rule == 56)
						{
						if (loaded) playAudio();
            blocked();
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv6.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 57 as this tile's value.
     */
    public void onClick_iv7(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 57;
						playNumber();
						}
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        } else {
            if (rule == 57)
						{
						if (loaded) playAudio();
            blocked();
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv7.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 58 as this tile's value.
     */
    public void onClick_iv8(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 58;
						playNumber();
						}
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        } else {
            if (rule == 58)
						{
						if (loaded) playAudio();
            blocked();
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv8.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 59 as this tile's value.
     */
    public void onClick_iv9(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 59;
						playNumber();
						}
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        } else {
            if (rule == 59)
						{
						if (loaded) playAudio();
            blocked();
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv9.startAnimation(animRotate);
						} 
        }
		}

    /**
     * Same steps as onClick_iv1, with 60 as this tile's value.
     */
    public void onClick_iv10(View view)
    {
        if (flag == 0)
        {
            if (loaded) 
						{
						rule = 60;
						playNumber();
						}
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
        } else {
            if (rule == 60)
						{
						if (loaded) playAudio();
            blocked();
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv10.startAnimation(animScale);
            endQuestion();
            number();
						}
						else
						{
						if (loaded) playThink();
            iv10.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv10.startAnimation(animRotate);
						} 
        }
		}

    /**
     * After a pause, clears all highlights, sets rule to the next question from the fixed order
     * chosen by option, speaks it and unlocks the tiles.
     */
    private void number()
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The pause keeps the green highlight and praise cue visible before the tiles
                    // reset; if the sleep is interrupted, the trace is printed and the next
                    // question follows at once.
                    Thread.sleep(1200);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                // View changes are posted to the UI thread, because Android views may only be
                // touched there.
                TaskLevel_6.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Every tile, including any red ones from wrong tries, goes back to the
                        // plain background.
                        for (int i = 0; i < 10; i++) findViewById(numbers[i]).setBackgroundResource(R.drawable.style_btn_num);
                        
                        // Each order lists the offsets 0 to 9 once, so a round of ten asks every
                        // number exactly once. Option 0 asks 58, 52, 54, 59, 53, 57, 60, 55, 51,
                        // 56, and option 1 asks 52, 58, 55, 53, 51, 54, 59, 56, 60, 57.
                        if (option == 0)
                            switch (index)
                            {
                                case 0:
                                    cnt = 7;
                                    break;
                                case 1:
                                    cnt = 1;
                                    break;
                                case 2:
                                    cnt = 3;
                                    break;
                                case 3:
                                    cnt = 8;
                                    break;
                                case 4:
                                    cnt = 2;
                                    break;
                                case 5:
                                    cnt = 6;
                                    break;
                                case 6:
                                    cnt = 9;
                                    break;
                                case 7:
                                    cnt = 4;
                                    break;
                                case 8:
                                    cnt = 0;
                                    break;
                                case 9:
                                    cnt = 5;
                                    break;
                            }
                        else
                            switch (index)
                            {
                                case 0:
                                    cnt = 1;
                                    break;
                                case 1:
                                    cnt = 7;
                                    break;
                                case 2:
                                    cnt = 4;
                                    break;
                                case 3:
                                    cnt = 2;
                                    break;
                                case 4:
                                    cnt = 0;
                                    break;
                                case 5:
                                    cnt = 3;
                                    break;
                                case 6:
                                    cnt = 8;
                                    break;
                                case 7:
                                    cnt = 5;
                                    break;
                                case 8:
                                    cnt = 9;
                                    break;
                                case 9:
                                    cnt = 6;
                                    break;
                            }
                        // For example, option 0 at index 0 gives cnt 7 and rule 58. At index 10 no
                        // case matches, so cnt keeps the last offset and rule repeats the last
                        // number asked.
                        rule = min + cnt;
                        // After the tenth correct answer, endQuestion has raised index to 10, so
                        // it is reset to 0 here and nothing is announced. Otherwise the new number
                        // is spoken, unless the screen was left in the pause and sp is null.
                        if (index > max - min) index = 0;
                        else if (loaded && sp != null) playNumber();
                        // Tiles reopen even after the round ends, so free-mode taps work again.
                        unblocked();
                    }
                });
            }
        };
        new Thread(r).start();
    }
		
		/**
		 * While a quiz runs, tapping the question tile repeats the current number. Otherwise it
		 * starts a round in a random order, locks the tiles until the first number is spoken and
		 * turns the tile into a speaker.
		 */
		public void onClickQuestion(View view)
    {
        if (flag == 1)
        {
            if (loaded) playNumber();
            ivFlag.startAnimation(animScale);
        }
        if (flag != 1)
        {
            flag = 1;
            // 0 or 1, choosing one of the two question orders in number().
            option = random.nextInt(2);
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }

    /**
     * Advances the quiz by one step. At the last step (index 9 = max - min), it also returns to
     * free mode and restores the question image before index becomes 10, which number() then
     * treats as the end of the round.
     */
    public void endQuestion()
    {
        if (index == max - min)
        {
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        index++;
    }

    /**
     * Disables all ten tiles so their click handlers do not fire; used while a new question is
     * pending.
     */
    private void blocked()
    {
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
     * Re-enables all ten tiles once number() has set the next question.
     */
    private void unblocked()
    {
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
     * Opens the previous level, releases the sound pool and closes this screen; any exception from
     * these steps is swallowed.
     */
    public void onClickLeft(View v)
    {
        try
        {
            Intent intent = new Intent(this, TaskLevel_5.class);
            startActivity(intent);
            // The pool is set to null after release so that a pending number() callback sees it is
            // gone and does not speak.
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {	}
    }

    /**
     * Opens the next level, with the same pool release and fade transition as onClickLeft.
     */
    public void onClickRight(View v)
    {
        try
        {
            Intent intent = new Intent(this, TaskLevel_7.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {	}
    }

    /**
     * Back goes to the main screen instead of the default back action, releasing the pool in the
     * same way.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
            finish();			
        } catch (Exception e) {	}
    }
}
