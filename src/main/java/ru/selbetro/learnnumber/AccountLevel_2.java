/*
 * Runs one subtraction drill screen: each round shows one to ten copies of a picture, crosses out
 * some of them from the end, writes "N - M =" and offers four number images, one of which is the
 * difference. onCreate sets up the views, sounds, level bar and an interstitial ad, then builds
 * the first round with checkTaskImage followed by checkTaskNum, which reads the rez value the
 * first one sets. A correct tap runs blocked, checkRule and checkEnd in turn. checkEnd either
 * schedules the next round after 600 ms or, at 15 correct answers, saves the unlocked level and
 * shows the end dialog, whose choice comes back through onButtonSelected.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class AccountLevel_2 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {
    /**
     * aud is the praise sound just picked by playAudio; aud1 and aud2 hold the picks before it, so
     * the next pick avoids repeating either of them.
     */
    public int aud, aud1, aud2;
    public SharedPreferences save;
    /**
     * Number of unlocked levels, read from the "Save" preferences; it decides which level buttons
     * work and is raised to 3 when this screen is completed.
     */
    public int levelAccount;
    /**
     * Set by each answer tap; true only when the tapped slot matches flag.
     */
    public boolean answer;
    public TextView tvAcc_1, tvAcc_2, tvAcc_3, tvAcc_4;
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_21, iv_22, iv_23, iv_24;
    public ImageView  levelOne, levelTwo, levelThree, levelFour, levelFive, ivLevel;
    public LinearLayout line3, line4;
    public int rule = 0; // это задает выбор правила по которому генерится изображение
    /**
     * Correct answers so far on this screen, kept between 0 and 15; reaching 15 ends the screen in
     * checkEnd and it also sets how many of the 15 point marks are green.
     */
    public int count = 0;
    /**
     * cnt1 and cnt2 are zero-based: cnt1 + 1 pictures are shown and cnt2 + 1 of them are crossed
     * out, so rez = cnt1 - cnt2 is the answer.
     */
    public int cnt1, cnt2, rez;
    public Animation animRotate, anim;
    /**
     * Index 0..3 of the answer slot (iv_21..iv_24) that holds the correct number; the onClick_n
     * handlers compare against it.
     */
    public int flag = 0;
    Array array = new Array();
    public Random random = new Random();
    public int sound0, sound1, sound2, sound3;
    /**
     * The three most recent picture choices, shifted on every round so that a new rule differs
     * from all of them. All start at 0, so the very first round never uses picture 0.
     */
    public int prev, last, past;
    public int fanfar;
    DialogFragment dlg;

    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;

    public SoundPool sp;
    public int sound;

    public float volume =0.8f;

    public InterstitialAd mInterstitialAd;

    /**
     * Becomes true once the SoundPool reports any finished sample load; every play call is guarded
     * by it so nothing is played before loading completes.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so the title removal and
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.account_layout);

        // Shared by the loaded ad: both closing the ad and failing to show it lead to
        // AccountLevel_3, so the player moves on whether or not the ad appears.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {

                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(AccountLevel_2.this, AccountLevel_3.class);
                    // The SoundPool is released and cleared before leaving, because this activity
                    // finishes and will not play sounds again.
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };

        // The ad is only stored when loading succeeds; onButtonSelected shows it if
        // mInterstitialAd is non-null and otherwise moves on directly.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        mInterstitialAd = null;
                    }
                });

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use the
        // deprecated constructor with up to three simultaneous streams.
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

        dlg = new DialogEnd();
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", MODE_PRIVATE);
        levelAccount = save.getInt("levelAccount", 2);

        // sp.load returns a sample id right away, but the sound becomes playable only after the
        // load-complete callback below.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 =sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded=true;
            }
        });

        // Order matters: init fills the view fields that checkLevel and the round builders use,
        // and anim must already be loaded because the builders start it on each view.
        init();

        checkLevel();


        checkTaskImage();
        checkTaskNum();

        // Both previous picks are set to 0, so the first praise sound comes only from indices
        // 1..3.
        aud1 = 0;
        aud2 = 0;

    }

    private void init()
    {
        iv_1 = findViewById(R.id.ivAcc_1);
        iv_2 = findViewById(R.id.ivAcc_2);
        iv_3 = findViewById(R.id.ivAcc_3);
        iv_4 = findViewById(R.id.ivAcc_4);
        iv_5 = findViewById(R.id.ivAcc_5);
        iv_6 = findViewById(R.id.ivAcc_6);
        iv_7 = findViewById(R.id.ivAcc_7);
        iv_8 = findViewById(R.id.ivAcc_8);
        iv_9 = findViewById(R.id.ivAcc_9);
        iv_10 = findViewById(R.id.ivAcc_10);
        iv_21 = findViewById(R.id.ivAcc_21);
        iv_22 = findViewById(R.id.ivAcc_22);
        iv_23 = findViewById(R.id.ivAcc_23);
        iv_24 = findViewById(R.id.ivAcc_24);

        line3 = findViewById(R.id.line3);
        // The third and fourth rows of this layout are hidden; this screen uses only the first ten
        // picture slots.
        line3.setVisibility(View.GONE);
        line4 = findViewById(R.id.line4);
        line4.setVisibility(View.GONE);

        tvAcc_1 = findViewById(R.id.tvAcc_1);
        tvAcc_2 = findViewById(R.id.tvAcc_2);
        tvAcc_3 = findViewById(R.id.tvAcc_3);
        tvAcc_4 = findViewById(R.id.tvAcc_4);

        levelOne = findViewById(R.id.ivAcLevel_1);
        levelTwo = findViewById(R.id.ivAcLevel_2);
        levelThree = findViewById(R.id.ivAcLevel_3);
        levelFour = findViewById(R.id.ivAcLevel_4);
        levelFive = findViewById(R.id.ivAcLevel_5);
    }


    /**
     * Builds the picture half of a round and sets rez. Example: cnt1 = 6 and cnt2 = 2 show 7
     * pictures, cross out slots 6, 5 and 4, display "7 - 3 =" and give rez = 4.
     */
    private void checkTaskImage() {

        rule = random.nextInt(8);
        // Repeats the draw until the picture differs from the last three; at most three of the
        // eight values are excluded, so the loop ends.
        while (rule == prev || rule == last || rule ==past) {
            rule = random.nextInt(8);
        }
        past = prev;
        prev = last;
        last = rule;
        cnt1 = random.nextInt(10); // получаем количество объектов
        // Clears the green or red outline left on the answer slots by the previous round.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);
        int [] background = {R.drawable.cat, R.drawable.banana, R.drawable.bear, R.drawable.hare,
                R.drawable.rocket, R.drawable.tree, R.drawable.strawberry, R.drawable.samovar};

        int [] ide = {R.id.ivAcc_1, R.id.ivAcc_2, R.id.ivAcc_3, R.id.ivAcc_4, R.id.ivAcc_5, R.id.ivAcc_6,
                R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9, R.id.ivAcc_10};
        // All ten slots are emptied first so that pictures and crosses from a larger previous
        // round do not remain.
        for (int j = 0; j < 10; ++j) {
            ImageView ivA = findViewById(ide[j]);
            ivA.setBackgroundResource(0);
            ivA.setImageResource(0);
        }
        for (int i = 0; i < cnt1 + 1; ++i) {
            ImageView ivA = findViewById(ide[i]);
            ivA.setBackgroundResource(background[rule]);
            ivA.startAnimation(anim);
        }

        tvAcc_1.setText(String.valueOf(cnt1 + 1));
        tvAcc_2.setText("-");

        // cnt2 is drawn from 0..cnt1 and a draw equal to cnt1 is moved to 0, so at least one
        // picture is left uncrossed whenever cnt1 > 0. With cnt1 = 0, one picture is shown, it is
        // crossed out, and rez = 0.
        cnt2 = random.nextInt(cnt1 + 1); // зачеркиваем количество объектов
        if (cnt2 == cnt1)
        {
            cnt2 = 0;
        }
        // Crosses count back from the last filled slot (ide[cnt1]) so the uncrossed pictures stay
        // together at the start.
        for (int i = 0; i < cnt2 + 1; ++i) {
            ImageView ivA = findViewById(ide[cnt1 - i]);
            ivA.setImageResource(R.drawable.no);
            ivA.startAnimation(anim);
        }
        tvAcc_3.setText(String.valueOf(cnt2 + 1));
        tvAcc_4.setText("=");

        // rez falls in 0..9: it is 0 only when cnt1 = 0 and reaches 9 when cnt1 = 9 and cnt2 = 0.
        rez = cnt1 - cnt2; // тут высчитаем и запишем результат
    }

    /**
     * Places the answer image in a random slot and fills the other three slots with nearby values.
     * The offsets depend on rez: below 3 they go upward, at 9 they go downward, and otherwise they
     * straddle rez. Example: rez = 5 and flag = 0 give 5, 4, 6, 3 in slots 21 to 24.
     */
    private void checkTaskNum() {
        flag = random.nextInt(4); // флаг где лежит результат
        switch (flag) {
            case 0:
                iv_21.setImageResource(array.images[rez]); // сюда подставим разультат
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]); // это достаточно спорный момент и можно все по другому сделать)))
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 3]);
                    iv_24.setImageResource(array.images[rez - 4]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez + 1]);
                    iv_24.setImageResource(array.images[rez - 2]);
                }
                break;
            case 1:
                iv_22.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_21.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 4]);
                    iv_24.setImageResource(array.images[rez - 6]);
                } else {
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez - 1]);
                    iv_24.setImageResource(array.images[rez - 2]);
                }
                break;
            case 2:
                iv_23.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_21.setImageResource(array.images[rez - 4]);
                    iv_24.setImageResource(array.images[rez - 5]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_24.setImageResource(array.images[rez - 2]);
                }
                break;
            case 3:
                iv_24.setImageResource(array.images[rez]);
                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_21.setImageResource(array.images[rez + 5]);
                } else if (rez > 8) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 2]);
                    iv_21.setImageResource(array.images[rez - 4]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez - 2]);
                }
        }
        iv_21.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_24.startAnimation(anim);
        // Re-enables the four slots that blocked() switched off after the previous correct answer.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }

   /**
    * Picks one of four praise sounds, avoiding aud1 and aud2, and plays it on a new thread.
    */
   private void playAudio()
    {
       Runnable runnable = () -> {

           aud = random.nextInt(4);

           while (aud == aud1 || aud == aud2) {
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
           }
        };

        new Thread(runnable).start();
   }

   private void playThink()
    {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound,volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Called only after a correct tap: it updates count and repaints the row of 15 point marks,
     * resetting them all to grey and then colouring the first count of them green.
     */
    private void checkRule() {
        int[] points = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6, R.id.point7,
                R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12, R.id.point13, R.id.point14,
                R.id.point15};
        // When this runs with three correct answers already counted, the level buttons are
        // switched off for the rest of the screen.
        if(count == 3)
        {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        if (answer) {
            if (loaded) {
                playAudio();
            }
            // Shifts the history of praise sounds so playAudio avoids repeating either of the last
            // two.
            aud2 = aud1;
            aud1 = aud;

            if (count < 15) {
                ++count;
            }
            for (int j = 0; j < 15; ++j) {
                TextView tvPoints = findViewById(points[j]);
                tvPoints.setBackgroundResource(R.drawable.style_points);
            }
            for (int j = 0; j < count; ++j) {
                TextView tvPoints = findViewById(points[j]);
                tvPoints.setBackgroundResource(R.drawable.style_points_green);
            }

        } else {
            if (loaded) {
                playThink();
            }
            if (count > 0) {
                if (count == 1) {
                    count = 0;
                } else {
                    count = count - 0;
                }
                for (int j = 0; j < 14; ++j) {
                    TextView tvPoints = findViewById(points[j]);
                    tvPoints.setBackgroundResource(R.drawable.style_points);
                }
                for (int j = 0; j < count; ++j) {
                    TextView tvPoints = findViewById(points[j]);
                    tvPoints.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Waits 600 ms off the UI thread so the green highlight of a correct tap stays visible, then
     * builds the next round on the UI thread, since views can only be changed there.
     */
    private void fonThread() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkTaskImage();
                        checkTaskNum();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    private void checkEnd() {

        // Only the first completion unlocks level 3; if levelAccount is already above 2 it is left
        // unchanged.
        if (count == 15) {
            if(levelAccount <= 2) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelAccount", 3);
                editor.apply();
            }

            if (loaded) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(runnable).start();
            }
            // Dismisses the dialog first if it is already attached, so it is never added twice.
            if (dlg.isAdded()) {
                dlg.dismiss();
            }
            dlg.show(getSupportFragmentManager(), "dlg");
        } else {
            fonThread();
        }
    }

    /**
     * Called before checkRule on a correct tap, so further taps cannot add points during the 600
     * ms pause; checkTaskNum re-enables the slots.
     */
    public void blocked() {
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);
    }

    public void checkLevel()
    {
        int[] ids = {R.id.ivAcLevel_1, R.id.ivAcLevel_2, R.id.ivAcLevel_3,
                R.id.ivAcLevel_4, R.id.ivAcLevel_5};


        // Enables and outlines the first levelAccount level buttons; with the default of 2, levels
        // one and two are active.
        for(int i = 0; i < levelAccount; ++i)
        {
            ImageView levelAcc = findViewById(ids[i]);
            levelAcc.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            levelAcc.setEnabled(true);
        }

        // Marks level two as the current screen.
        levelTwo.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * The four answer handlers are identical except for their slot index. A wrong tap only marks
     * the slot red, spins it and plays the thinking sound; count is unchanged and the slots stay
     * enabled, so the player can try again.
     */
    public void onClick_1(View view) {

       if (flag == 0) {
           iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
           answer = true;
           blocked();
           checkRule();
           checkEnd();
       } else {
           answer = false;
           if (loaded) {
               playThink();
           }
           iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
           iv_21.startAnimation(animRotate);
       }
    }

    public void onClick_2(View view) {

        if (flag == 1) {
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) {
                playThink();
            }
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);
        }
    }

    public void onClick_3(View view) {

        if (flag == 2) {
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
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

    public void onClick_4(View view) {

        if (flag == 3) {
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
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

    public void onClickAcLevel_1(View view) {

        // The level buttons navigate only to levels already unlocked; any exception while
        // switching screens is swallowed.
        if (levelAccount >= 1) {
            try {
                Intent intent = new Intent(this, AccountLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Has no body, because level two is this screen.
     */
    public void onClickAcLevel_2(View view) {
    }

    public void onClickAcLevel_3(View view) {

        if (levelAccount >= 3) {
            try {
               Intent  intent = new Intent(this, AccountLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ex) {
            }
        }
    }

    public void onClickAcLevel_4(View view) {

        if (levelAccount >= 4) {
            try {
                Intent intent = new Intent(this, AccountLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ex) {
            }
        }
    }

    public void onClickAcLevel_5(View view) {

        if (levelAccount >= 5) {
            try {
                Intent intent = new Intent(this, AccountLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Receives the end dialog's choice: 1 restarts this level as a fresh activity, and 2 goes on
     * to level three, showing the interstitial ad first when one has loaded.
     */
    @Override
    public void onButtonSelected(int button) {
        switch(button)
        {
            case 1:
                try {
                    Intent intent = new Intent(this, AccountLevel_2.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
            break;

            case 2:
                if (mInterstitialAd != null) {
                    // Navigation for this branch happens in fullScreenContentCallback, after the
                    // ad is closed or fails to show.
                    mInterstitialAd.show(AccountLevel_2.this);
                }
                else
                {
                    try {
                        Intent intent = new Intent(this, AccountLevel_3.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {
                    }
                }
            break;

        }
    }

    /**
     * Back returns to MainActivity rather than to whichever screen opened this one, and finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {

        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            finish();
        } catch (Exception e) {
        }
    }
}
