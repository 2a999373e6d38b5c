/*
 * Runs one round-based subtraction exercise. Each round shows 12 to 20 copies of a random picture,
 * crosses some out from the end, and offers four number images, only one of which matches the
 * count left. onCreate loads the ad, sounds and saved progress, binds the views, and then builds
 * the first round: checkTaskImage sets rez and checkTaskNum puts its image in a random slot
 * recorded in flag. A tap matching flag locks the buttons and adds a point through checkRule.
 * checkEnd then either schedules the next round through fonThread or, at 15 points, raises saved
 * progress to 5 and shows the end dialog.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

/**
 * Implements the DialogEnd listener so the end dialog's button choice comes back through
 * onButtonSelected.
 */
public class AccountLevel_4 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {
    /**
     * Stays null until a load succeeds, and is reset to null on a failed load or after the ad
     * closes, so onButtonSelected can fall back to navigating directly.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Created once in onCreate and shown by checkEnd when the point row is full.
     */
    DialogFragment dlg;
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11, iv_12,
            iv_13, iv_14, iv_15, iv_16, iv_17, iv_18, iv_19, iv_20, iv_21, iv_22, iv_23, iv_24;
    public ImageView
            levelOne, levelTwo, levelThree, levelFour, levelFive,
            ivLevel;
    public TextView tvAcc_1, tvAcc_2, tvAcc_3, tvAcc_4;
    public LinearLayout line0, line00, line000;
    public Animation anim, animRotate;

    /**
     * One pool serves every sound in this screen; navigation paths release it before leaving.
     */
    public SoundPool sp;
    public int sound, sound0, sound1, sound2, sound3;
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;
    public int fanfar, aud, aud1, aud2;
    public float volume = 0.8f;
    /**
     * Set by the load-complete listener; each play call checks it first, so nothing plays before a
     * sample has finished loading.
     */
    private boolean loaded = false;

    public SharedPreferences save;
    /**
     * Highest unlocked level read from preferences; it decides which level buttons checkLevel
     * enables and which level clicks navigate.
     */
    public int levelAccount;

    /**
     * rule indexes the picture set, count is the points earned (0 to 15), flag is the answer slot
     * 0–3, cnt1 is the last picture index, cnt1 - cnt2 gives rez, and prev/last/past hold the
     * three previous rules.
     */
    public int rule = 0, count = 0, flag = 0, min = 11, max = 20, rez, cnt1, cnt2, prev, last, past;

    /**
     * Written by the click handlers just before checkRule reads it.
     */
    public boolean answer;
    public Random random = new Random();
    /**
     * array.images is indexed by rez, and by small offsets from it, to fill the four answer
     * buttons.
     */
    Array array = new Array();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.account_layout);

        // Both outcomes, the ad closing or failing to show, lead to the same move to
        // AccountLevel_5, so the player is not left on this screen.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared so the consumed ad cannot be shown a second time.
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(AccountLevel_4.this, AccountLevel_5.class);
                    // The pool is released before the next activity starts so its audio resources
                    // are not held by a finishing screen.
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) { }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                onAdDismissedFullScreenContent();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the ad is stored only when onAdLoaded fires, and until then
        // onButtonSelected sees null.
        InterstitialAd.load(this,"YOUR_AD_UNIT_ID",adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // Attaching the callback here makes closing the ad continue to level 5.
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // анимация вращения
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // анимация появления
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // SoundPool.Builder needs API 21; older devices use the legacy constructor, capped at 3
        // simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        dlg = new DialogEnd();
        // Not cancelable, so the dialog can only be left through a button that onButtonSelected
        // handles.
        dlg.setCancelable(false);

        save = getSharedPreferences("Save", MODE_PRIVATE);
        // Defaults to 4 when nothing is stored, which makes checkLevel enable buttons 1 to 4.
        levelAccount = save.getInt("levelAccount", 4);

        // load returns sample IDs that later play calls use; the samples finish loading in the
        // background.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The listener fires once per sample and ignores status, so loaded becomes true after the
        // first sample completes, not after all of them.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // Order matters: init must come first because the next calls use the view fields, and
        // checkTaskImage must precede checkTaskNum, which reads the rez it sets.
        init();      // инициализация ID

        checkLevel();    // проверка закрытых или открытых уровней

        checkTaskImage();     // генерация заданий

        checkTaskNum();

        // With both history values at 0, the first playAudio call cannot pick choice 0.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Binds the 20 picture cells, the four answer buttons, the four equation text views and the
     * five level buttons, and hides the three line layouts.
     */
    private void init() {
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
        iv_11 = findViewById(R.id.ivAcc_11);
        iv_12 = findViewById(R.id.ivAcc_12);
        iv_13 = findViewById(R.id.ivAcc_13);
        iv_14 = findViewById(R.id.ivAcc_14);
        iv_15 = findViewById(R.id.ivAcc_15);
        iv_16 = findViewById(R.id.ivAcc_16);
        iv_17 = findViewById(R.id.ivAcc_17);
        iv_18 = findViewById(R.id.ivAcc_18);
        iv_19 = findViewById(R.id.ivAcc_19);
        iv_20 = findViewById(R.id.ivAcc_20);
        iv_21 = findViewById(R.id.ivAcc_21);
        iv_22 = findViewById(R.id.ivAcc_22);
        iv_23 = findViewById(R.id.ivAcc_23);
        iv_24 = findViewById(R.id.ivAcc_24);
        tvAcc_1 = findViewById(R.id.tvAcc_1);
        tvAcc_2 = findViewById(R.id.tvAcc_2);
        tvAcc_3 = findViewById(R.id.tvAcc_3);
        tvAcc_4 = findViewById(R.id.tvAcc_4);
        line0 = findViewById(R.id.line0);
        line0.setVisibility(View.GONE);
        line00 = findViewById(R.id.line00);
        line00.setVisibility(View.GONE);
        line000 = findViewById(R.id.line000);
        line000.setVisibility(View.GONE);

        levelOne = findViewById(R.id.ivAcLevel_1);
        levelTwo = findViewById(R.id.ivAcLevel_2);
        levelThree = findViewById(R.id.ivAcLevel_3);
        levelFour = findViewById(R.id.ivAcLevel_4);
        levelFive = findViewById(R.id.ivAcLevel_5);

    }

    private void checkTaskImage(){

        // 8 matches the length of figures. The loop below redraws until rule differs from the last
        // three rules; since all three start at 0, the first round cannot use picture 0.
        rule = random.nextInt(8);

        // сравниваем с тремя предыдущими правилами, если совпадает, то получаем новое, если нет, то идем дальше
        while (rule == prev || rule == last || rule == past) rule = random.nextInt(8);

        // For example, nextInt(9) = 3 gives cnt1 = 14, so 15 pictures are shown.
        cnt1 = random.nextInt(max - min);     // получаем от 0 до 8
        cnt1 = cnt1 + min;      // плюс min, чтобы получить от 11 до 19

        // Resets the red or green borders left on the answer buttons by the previous round.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        int[] figures = new int[]{R.drawable.cat, R.drawable.banana, R.drawable.bear, R.drawable.hare, R.drawable.rocket, R.drawable.tree, R.drawable.strawberry, R.drawable.samovar};
        int[] imageViewIds = new int[]{R.id.ivAcc_1, R.id.ivAcc_2, R.id.ivAcc_3, R.id.ivAcc_4, R.id.ivAcc_5,
                R.id.ivAcc_6, R.id.ivAcc_7, R.id.ivAcc_8, R.id.ivAcc_9, R.id.ivAcc_10,
                R.id.ivAcc_11, R.id.ivAcc_12, R.id.ivAcc_13, R.id.ivAcc_14, R.id.ivAcc_15,
                R.id.ivAcc_16, R.id.ivAcc_17, R.id.ivAcc_18, R.id.ivAcc_19, R.id.ivAcc_20};

        ImageView ivCurrent;

        // Clears all 20 cells, because the previous round may have drawn more pictures or crosses
        // than this one.
        for (int i = 0; i < imageViewIds.length; i++){
            ivCurrent = findViewById(imageViewIds[i]);
            ivCurrent.setBackgroundResource(0);
            ivCurrent.setImageResource(0);
        }

        // Fills cells 0..cnt1; cnt1 is at most 19, so the index stays inside the 20 ids.
        for (int i = 0; i < cnt1 + 1; i++){
            ivCurrent = findViewById(imageViewIds[i]);
            ivCurrent.setBackgroundResource(figures[rule]);
            ivCurrent.startAnimation(anim);
        }

        tvAcc_1.setText(String.valueOf(cnt1 + 1));
        tvAcc_2.setText("-");

        // After remapping cnt1 to 0, cnt2 lies in 0..cnt1-1, so between 1 and cnt1 pictures are
        // crossed and at least one remains.
        cnt2 = random.nextInt(cnt1 + 1);
        if (cnt2 == cnt1) cnt2 = 0;

        // Crosses out from the last drawn cell backwards, covering indices cnt1 down to cnt1 -
        // cnt2.
        for (int i = 0; i < cnt2 + 1; i++){
            ivCurrent = findViewById(imageViewIds[cnt1 - i]);
            ivCurrent.setImageResource(R.drawable.no);
            ivCurrent.startAnimation(anim);
        }

        tvAcc_3.setText(String.valueOf(cnt2 + 1));
        tvAcc_4.setText("=");

        // Equals shown minus crossed: (cnt1+1) - (cnt2+1). Example: cnt1 = 14 and cnt2 = 5 show 15
        // pictures, cross out cells 14..9, and give rez = 9. rez ranges from 1 to 19.
        rez = (cnt1 - cnt2);

        // Shifts the rule history that the redraw loop at the top of this method checks.
        past = prev;
        prev = last;
        last = rule;

    }

    private void checkTaskNum(){

        // flag 0..3 maps to iv_21..iv_24, and onClick_1..onClick_4 each compare against their own
        // value.
        flag = random.nextInt(4);        // заносим во flag для проверки правильности ответа

        switch (flag){
            case 0:

                // In each branch the three wrong buttons get distinct, non-zero offsets from rez.
                // For rez 1–2 the offsets are upward (largest index 7), for rez 19 downward
                // (smallest 13), and otherwise within rez-2..rez+1, so every index stays within
                // 1..19.
                iv_21.setImageResource(array.images[rez]);

                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 18) {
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

                // Same scheme with the correct value in the second slot; only the offsets used for
                // rez 19 differ.
                iv_22.setImageResource(array.images[rez]);

                if (rez < 3) {
                    iv_21.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 18) {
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

                // Same scheme with the correct value in the third slot.
                iv_23.setImageResource(array.images[rez]);

                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez + 3]);
                    iv_24.setImageResource(array.images[rez + 5]);
                } else if (rez > 18) {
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

                // Same scheme with the correct value in the fourth slot.
                iv_24.setImageResource(array.images[rez]);

                if (rez < 3) {
                    iv_22.setImageResource(array.images[rez + 1]);
                    iv_23.setImageResource(array.images[rez + 3]);
                    iv_21.setImageResource(array.images[rez + 5]);
                } else if (rez > 18) {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez - 2]);
                    iv_21.setImageResource(array.images[rez - 4]);
                } else {
                    iv_22.setImageResource(array.images[rez - 1]);
                    iv_23.setImageResource(array.images[rez + 1]);
                    iv_21.setImageResource(array.images[rez - 2]);
                }

                break;

        }

        // Re-enables the buttons that blocked disabled after the previous correct tap.
        iv_24.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_21.startAnimation(anim);
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);

    }

    /**
     * Plays one of four praise sounds on a new thread, redrawing aud until it differs from both
     * aud1 and aud2.
     */
    private void playAudio() {

        Runnable runnable = () -> {

            aud = random.nextInt(4);

            while (aud == aud1 || aud == aud2) aud = random.nextInt(4);     // сравниваем на не повторение
            if (aud == 0) {sp.play(sound0, volume, volume, 1, 0, 1f);}
            else if (aud == 1) {sp.play(sound1, volume, volume, 1, 0, 1f);}
            else if (aud == 2) {sp.play(sound2, volume, volume, 1, 0, 1f);}
            else if (aud == 3) {sp.play(sound3, volume, volume, 1, 0, 1f);}

        };
        new Thread(runnable).start();

    }

    /**
     * Plays the thinking sound on a separate thread.
     */
    private void playThink() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(runnable).start();    // запуск нового потока
    }
    
    /**
     * Updates the score after an answer and repaints the row of 15 point markers.
     */
    private void checkRule(){

        // 15 markers, the same total checkEnd waits for.
        int[] points = new int[]{R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10,
                R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};

        // Checked before the increment, so the level buttons lock on the call where count arrives
        // as 3 and stay locked for the rest of this screen.
        if (count == 3){
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        if (answer){

            if (loaded) playAudio();

            // Pushes aud into the two-value history that playAudio avoids.
            aud2 = aud1;
            aud1 = aud;

            // Fifteen points fill the row, and the cap keeps points[j] inside the 15 ids.
            if (count < 15) count = count + 1;

                // Resets every marker and then paints the first count green; for example, count =
                // 5 turns points 1–5 green.
                for (int i = 0; i < points.length; i++) {
                    TextView tvCurrent = findViewById(points[i]);
                    tvCurrent.setBackgroundResource(R.drawable.style_points); // обычный фон
                }
            for (int j = 0; j < count; j++){
                TextView tvCurrent = findViewById(points[j]);
                tvCurrent.setBackgroundResource(R.drawable.style_points_green); // зеленый фон
            }

        } else {

            if (loaded) playThink();

            if (count > 0) {
                if (count == 1) {
                    count = count - 1;
                } else count = count - 0;
                for (int i = 0; i < points.length - 1; i++) {
                    TextView tvCurrent = findViewById(points[i]);
                    tvCurrent.setBackgroundResource(R.drawable.style_points); // обычный фон
                }
                for (int i = 0; i < count; i++){
                    TextView tvCurrent = findViewById(points[i]);
                    tvCurrent.setBackgroundResource(R.drawable.style_points_green); // зеленый фон
                }
            }
        }

    }

    /**
     * Waits 500 ms on a worker thread so the green border of the correct answer stays visible,
     * then builds the next round on the UI thread, since views may only be changed there.
     */
    private void fonThread(){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkTaskImage();     // генерация заданий
                        checkTaskNum();
                    }
                });

            }
        };
        new Thread(runnable).start();

    }

    /**
     * Ends the level when the point row is full; otherwise it queues the next round.
     */
    private void checkEnd() {
        if (count == 15){

            // Only raises stored progress, so a saved level of 5 or higher is left untouched.
            if (levelAccount <= 4) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelAccount", 5);
                editor.apply();
            }

            if (loaded) {

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1f);
                    }
                };
                new Thread(runnable).start();
            }

            // Dismissing first keeps show from being called on a fragment that is already
            // attached.
            if (dlg.isAdded()) dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");

        } else fonThread();

    }

    /**
     * Enables the first levelAccount level buttons; for example, levelAccount = 4 enables buttons
     * 1 to 4 and leaves button 5 as the layout defines it.
     */
    public void checkLevel(){

        int[] levels = new int[]{R.id.ivAcLevel_1, R.id.ivAcLevel_2, R.id.ivAcLevel_3, R.id.ivAcLevel_4, R.id.ivAcLevel_5};

            for (int i = 0; i < levelAccount; i++){
                ImageView ivCurrent = findViewById(levels[i]);
                ivCurrent.setBackgroundResource(R.drawable.style_btn_stroke_lev);
                ivCurrent.setEnabled(true);
            }

        // Marks level 4 as the current level.
        levelFour.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);

    }    // проверка закрытых или открытых уровней

    /**
     * Called after a correct tap; buttons stay disabled until checkTaskNum builds the next round.
     */
    public void blocked(){

        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);

    }        // запрет повторного нажатия кнопок ответа

    /**
     * A correct tap marks green, locks the buttons, scores and checks for the end, in that order.
     * A wrong tap only turns red and shakes, leaving the score unchanged and the buttons enabled
     * for another try.
     */
    public void onClick_1(View view) {

        if (flag == 0){
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        }
        else {
            answer = false;
            if (loaded) playThink();
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);
        }

    }

    /**
     * Same as onClick_1 for slot 1.
     */
    public void onClick_2(View view) {

        if (flag == 1){
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        }
        else {
            answer = false;
            if (loaded) playThink();
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);
        }

    }

    /**
     * Same as onClick_1 for slot 2.
     */
    public void onClick_3(View view) {

        if (flag == 2){
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        }
        else {
            answer = false;
            if (loaded) playThink();
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_23.startAnimation(animRotate);
        }

    }

    /**
     * Same as onClick_1 for slot 3.
     */
    public void onClick_4(View view) {

        if (flag == 3){
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        }
        else {
            answer = false;
            if (loaded) playThink();
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_24.startAnimation(animRotate);
        }

    }

    /**
     * Navigates only if level 1 is unlocked; otherwise the tap does nothing.
     */
    public void onClickAcLevel_1(View view) {

        if (levelAccount >= 1) {
            try {
                Intent intent = new Intent(this, AccountLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) { }
        }

    }        // нажатие на первый уровень

    /**
     * Navigates only if level 2 is unlocked.
     */
    public void onClickAcLevel_2(View view) {

        if (levelAccount >= 2) {
            try {
                Intent intent = new Intent(this, AccountLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) { }
        }

    }        // нажатие на второй уровень

    /**
     * Navigates only if level 3 is unlocked.
     */
    public void onClickAcLevel_3(View view) {

        if (levelAccount >= 3) {
            try {
                Intent intent = new Intent(this, AccountLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) { }
        }

    }        // нажатие на третий уровень

    /**
     * Empty because this is already level 4.
     */
    public void onClickAcLevel_4(View view) {

    }        // нажатие на четвертый уровень

    /**
     * Navigates only when progress has reached 5.
     */
    public void onClickAcLevel_5(View view) {

        if (levelAccount >= 5) {
            try {
                Intent intent = new Intent(this, AccountLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) { }
        }

    }        // нажатие на пятый уровень

    /**
     * Button 1 restarts this level as a fresh activity; button 2 moves to level 5, showing a
     * loaded interstitial first when there is one.
     */
    @Override
    public void onButtonSelected(int button) {
        switch (button){

            case 1:
                try {
                    Intent intent = new Intent(this, AccountLevel_4.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) { }
                break;

            case 2:

                // When the ad is shown, its callback does the navigation after the ad closes or
                // fails to show.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    try {
                        Intent intent = new Intent(this, AccountLevel_5.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) { }
                }

                break;

        }
    }        // диалоговое окно

    /**
     * Returns to MainActivity and releases the sound pool before finishing.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            finish();
        } catch (Exception e) { }
    } // нажатие на кнопку назад

}
